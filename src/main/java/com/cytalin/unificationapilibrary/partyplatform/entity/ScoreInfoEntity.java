/*
 * Holds the user's available, total and used scores as strings. Code that computes with them has
 * to parse them and handle null or non-numeric text.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 我的积分: available, total and used score.
 */
public class ScoreInfoEntity extends BaseEntity {
    private String availableScore;
    private String totalScore;
    private String usedScore;

    public String getAvailableScore() {
        return availableScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getUsedScore() {
        return usedScore;
    }
}
