package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 企业注册结果. Passed on as the "regist_data" extra, hence Serializable.
 */
public class RegistDataEntity extends BaseEntity {
    private String enterpriseName;
    /**
     * Fields must stay Serializable types, or passing regist_data as an extra fails.
     */
    private String registryCode;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getRegistryCode() {
        return registryCode;
    }
}
