/*
 * Holds one user's reminder settings as strings: an on/off flag, a reminder type and the user id.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 打卡提醒配置
 */
public class RemindUserConfigEntity extends BaseEntity {
    /**
     * Not checked here, so any value other than the two noted codes is stored as given; compare it
     * as text, not as a number.
     */
    private String reminderFlag;////0关，1开
    private String remindeType;
    private String userId;

    public String getReminderFlag() {
        return reminderFlag;
    }

    public void setReminderFlag(String reminderFlag) {
        this.reminderFlag = reminderFlag;
    }

    public String getRemindeType() {
        return remindeType;
    }

    public void setRemindeType(String remindeType) {
        this.remindeType = remindeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
