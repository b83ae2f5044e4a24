package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 身份信息 of the user behind an instant trace entry.
 */
public class IdentityMetaEntity extends BaseEntity {
    /**
     * Both fields are read-only here and null until filled.
     */
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
