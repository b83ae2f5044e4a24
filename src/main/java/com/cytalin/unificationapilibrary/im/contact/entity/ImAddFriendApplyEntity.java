/*
 * Read-only friend request: its id, the applicant's id, name and photo, the status, and the
 * target's name and photo.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 好友申请. applyStatus: 0 未处理, 1 同意, 2 拒绝.
 */
public class ImAddFriendApplyEntity extends BaseEntity {
    private String id;
    private String applyUserId;
    private String applyUserName;
    private String applyUserPhoto;
    /**
     * Held as a string, so a status must be tested as "1" rather than as the number 1.
     */
    private String applyStatus;
    private String targetUserName;
    private String targetUserPhoto;

    public String getId() {
        return id;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyUserPhoto() {
        return applyUserPhoto;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserPhoto() {
        return targetUserPhoto;
    }
}
