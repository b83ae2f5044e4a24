/*
 * Holds the logged-in user's profile within one enterprise: personal data (name, photo, sex code,
 * mobile, signature), the enterprise, organisation and post, and two membership flags. Every field
 * is read through a getter and none can be set from outside.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 用户信息. id is the user's identity in the current enterprise; userSex is "1" 男, "2" 女.
 */
public class UserInfoEntity extends BaseEntity {
    private String id;
    /**
     * A separate value from id, which is scoped to the current enterprise. Do not use the two
     * interchangeably when matching users.
     */
    private String userId;
    private String userName;
    private String userPhoto;
    private String userSex;
    private String mobile;
    private String signature;
    private String enterpriseId;
    private String enterpriseName;
    private String organName;
    private String postName;
    /**
     * Both flags are false unless set from the data. A missing value therefore reads as "not
     * joined" or "not in an organisation".
     */
    private boolean joinCompanyFlag;
    /**
     * The getter isInOraganFlag follows this field's spelling. Renaming one without the other
     * breaks the pairing.
     */
    private boolean inOraganFlag;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSignature() {
        return signature;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getOrganName() {
        return organName;
    }

    public String getPostName() {
        return postName;
    }

    public boolean isJoinCompanyFlag() {
        return joinCompanyFlag;
    }

    public boolean isInOraganFlag() {
        return inOraganFlag;
    }
}
