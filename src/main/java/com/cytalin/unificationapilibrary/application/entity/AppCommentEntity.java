package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 应用评论. score is a number kept as a string (the list parses it as a float).
 */
public class AppCommentEntity extends BaseEntity {
    private String commentByPhoto;
    private String commentTitle;
    private String commentContent;
    private String commentTime;
    /**
     * A string, not a number, so parse it before use ("4.5" → 4.5f). Null or non-numeric text
     * fails to parse.
     */
    private String score;

    public String getCommentByPhoto() {
        return commentByPhoto;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getScore() {
        return score;
    }
}
