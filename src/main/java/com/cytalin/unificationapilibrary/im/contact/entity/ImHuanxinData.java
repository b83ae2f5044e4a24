/*
 * Read-only org and app names for the Huanxin service, nested in ImAccountEntity.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 环信 settings.
 */
public class ImHuanxinData extends BaseEntity {
    private String orgName;
    private String appName;

    public String getOrgName() {
        return orgName;
    }

    public String getAppName() {
        return appName;
    }
}
