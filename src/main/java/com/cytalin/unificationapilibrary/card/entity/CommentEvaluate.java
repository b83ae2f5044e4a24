/*
 * Read-only evaluation of a card: its id, who gave it, the text, the time and a score.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片评价.
 */
public class CommentEvaluate extends BaseEntity {
    private String id;
    private String userName;
    private String evaluateContent;
    private String evaluateTime;
    /**
     * The score stays a string; a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String score;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getScore() {
        return score;
    }
}
