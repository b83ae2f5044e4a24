/*
 * Holds the cold-chain service base address as a shared compile-time constant.
 */
package com.cytalin.unificationapilibrary.coldchain.config;

/**
 * Description :冷链接口地址
 */

public class ColdChainHttpConfig {

    public static final String COLD_CHAIN_BASE_URL = "http://www.coldchain-service.example";

}
