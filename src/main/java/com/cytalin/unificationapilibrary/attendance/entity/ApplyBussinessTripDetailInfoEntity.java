/*
 * Read-only holder for a business trip application's details, filled by field name during
 * deserialisation. Every value, days included, arrives as a string, so callers parse any number
 * they need.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 出差申请详情.
 */
public class ApplyBussinessTripDetailInfoEntity extends BaseEntity {
    private String locationName;
    private String days;
    private String startTime;
    private String endTime;
    private String reason;

    public String getLocationName() {
        return locationName;
    }

    public String getDays() {
        return days;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }
}
