/*
 * Read-only IM account record: an account id, an IM username and password, and two nested settings
 * objects.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * IM账号. The Huanxin and Openfire settings come nested.
 */
public class ImAccountEntity extends BaseEntity {
    private String accountId;
    private String imUsername;
    /**
     * A plain string field that its getter returns as is.
     */
    private String imPassword;
    /**
     * Nested objects, not strings, so reading orgName or appName needs a null check on this field
     * first.
     */
    private ImHuanxinData ldspHuanXinMeta;
    private ImOpenFireData ldspOpenfireMeta;

    public String getAccountId() {
        return accountId;
    }

    public String getImUsername() {
        return imUsername;
    }

    public String getImPassword() {
        return imPassword;
    }

    public ImHuanxinData getLdspHuanXinMeta() {
        return ldspHuanXinMeta;
    }

    public ImOpenFireData getLdspOpenfireMeta() {
        return ldspOpenfireMeta;
    }
}
