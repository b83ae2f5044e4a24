/*
 * Holds a punch result: its check type and time, both as strings from deserialisation.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 打卡结果.
 */
public class DakaResultEntity extends BaseEntity {
    private String checkType;
    private String checkTime;

    public String getCheckType() {
        return checkType;
    }

    public String getCheckTime() {
        return checkTime;
    }
}
