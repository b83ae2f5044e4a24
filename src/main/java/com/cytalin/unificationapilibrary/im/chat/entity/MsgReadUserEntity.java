/*
 * Read-only name and photo strings with no id, so two users with the same name cannot be told
 * apart here.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * A reader (or non-reader) of a message.
 */
public class MsgReadUserEntity extends BaseEntity {
    private String userName;
    private String userPhoto;

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
