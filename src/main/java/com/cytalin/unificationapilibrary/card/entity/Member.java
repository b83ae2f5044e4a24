package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片成员. userType is the member's role on the card. Two members are equal when name and
 * role match, which the identity screen relies on to add one header row per role.
 */
public class Member extends BaseEntity {
    private String userId;
    private String userName;
    private String userPhoto;
    private String userType;
    private String identityId;
    private String taskUserId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getTaskUserId() {
        return taskUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Member)) {
            return false;
        }
        Member member = (Member) o;
        // Only userName and userType count. Members with the same name and role but different
        // userId compare equal, so a Set keeps just one.
        return (userName == null ? member.userName == null : userName.equals(member.userName))
                && (userType == null ? member.userType == null : userType.equals(member.userType));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal members share a hash. For example, a null
        // name and a null type give 31*0+0 = 0.
        int result = userName == null ? 0 : userName.hashCode();
        return 31 * result + (userType == null ? 0 : userType.hashCode());
    }
}
