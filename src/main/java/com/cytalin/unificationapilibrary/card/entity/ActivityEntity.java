/*
 * Read-only card activity entry: the member's photo, the content text and the time, all strings
 * with getters only.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 卡片动态.
 */
public class ActivityEntity extends BaseEntity {
    private String memberPhoto;
    private String content;
    /**
     * The time is kept as a string; nothing here parses it or checks its format.
     */
    private String activityTime;

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getActivityTime() {
        return activityTime;
    }
}
