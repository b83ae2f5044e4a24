/*
 * Carries a single key string, read-only here since the class offers no setter.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 工作板公告.
 */
public class BoardAnn extends BaseEntity {
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
