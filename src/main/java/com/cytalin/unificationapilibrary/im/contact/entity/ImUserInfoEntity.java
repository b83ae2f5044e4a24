/*
 * Read-only user profile: name, mobile number and photo, all strings exposed through getters only.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 用户资料.
 */
public class ImUserInfoEntity extends BaseEntity {
    private String userName;
    /**
     * Held as text, so leading zeros and a plus sign are kept.
     */
    private String mobile;
    private String userPhoto;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
