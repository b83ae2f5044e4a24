/*
 * Read-only holder for an overtime application's details, filled by field name during
 * deserialisation. Date, times and duration are all kept as strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 加班申请详情.
 */
public class ApplyExtraworkDetailInfoEntity extends BaseEntity {
    private String extraworkDate;
    private String startTime;
    private String endTime;
    private String locationName;
    private String reason;
    /**
     * The duration is split into two strings, hours and minutes; for example, two and a half hours
     * is 2 and 30.
     */
    private String usedHour;
    private String usedMinute;

    public String getExtraworkDate() {
        return extraworkDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getReason() {
        return reason;
    }

    public String getUsedHour() {
        return usedHour;
    }

    public String getUsedMinute() {
        return usedMinute;
    }
}
