/*
 * Friend record with the friend's user id, name and photo, the identity id, name and photo, the
 * group id and a remark name, all read-only. sortLetters is the only settable field.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 好友. sortLetters is worked out locally from the name, for the index bar.
 */
public class ImFriendEntity extends BaseEntity {
    private String friendUserId;
    private String friendGroupId;
    private String friendUserName;
    private String friendUserPhoto;
    private String friendIdentityId;
    private String friendIdentityName;
    private String friendIdentityPhoto;
    /**
     * Separate from friendUserName; nothing here falls back from one to the other, so a caller
     * choosing a display name decides which to prefer.
     */
    private String remarkName;
    /**
     * Null until setSortLetters runs, so any sort on it must run after it is filled or must handle
     * null.
     */
    private String sortLetters;

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getFriendGroupId() {
        return friendGroupId;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public String getFriendUserPhoto() {
        return friendUserPhoto;
    }

    public String getFriendIdentityId() {
        return friendIdentityId;
    }

    public String getFriendIdentityName() {
        return friendIdentityName;
    }

    public String getFriendIdentityPhoto() {
        return friendIdentityPhoto;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
