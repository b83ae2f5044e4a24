/*
 * Read-only card comment: its key, the author's id, name and photo, the text and the time, each a
 * string exposed by a getter only.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片评论.
 */
public class Comment extends BaseEntity {
    /**
     * Identifies the comment itself, unlike memberId, which identifies its author.
     */
    private String keyId;
    private String memberId;
    private String memberName;
    private String memberPhoto;
    private String commentContent;
    private String commentTime;

    public String getKeyId() {
        return keyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
