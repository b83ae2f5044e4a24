package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * One key/value row of a system message's business content; built locally.
 */
public class SystemMsgBusinessEntity extends BaseEntity {
    /**
     * key and value are free strings with setters. Neither is checked, so either may be null.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
