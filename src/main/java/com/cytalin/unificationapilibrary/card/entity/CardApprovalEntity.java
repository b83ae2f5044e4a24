/*
 * Read-only record of one approval step on a card: who approved, with name and photo, when, the
 * content and opinion text, and ids for an attached file and a picture. approvalId has no getter,
 * so code using this class directly cannot read it.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片审批记录.
 */
public class CardApprovalEntity extends BaseEntity {
    /** Read by the approval list through MapUtil as "approvalId" (CardDelApproveDialog). */
    private String approvalId;
    private String identityName;
    private String identityPhoto;
    private String approvalTime;
    private String approvalContent;
    private String approvalOpinion;
    /**
     * Only an id string; this class holds no file data.
     */
    private String attachmentId;
    /**
     * Only an id string for the picture, kept apart from attachmentId.
     */
    private String pictureId;

    public String getIdentityName() {
        return identityName;
    }

    public String getIdentityPhoto() {
        return identityPhoto;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public String getApprovalContent() {
        return approvalContent;
    }

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getPictureId() {
        return pictureId;
    }
}
