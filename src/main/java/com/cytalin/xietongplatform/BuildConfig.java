package com.cytalin.xietongplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cytalin.partyplatform";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "party_release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final String CONFIG_IN_APP = "config/party_config.properties";
}
