/*
 * Read-only holder for a going-out application's details, filled by field name during
 * deserialisation. All values are kept as strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 外出申请详情.
 */
public class ApplyOutDetailInfoEntity extends BaseEntity {
    private String outDate;
    private String locationName;
    private String startTime;
    private String endTime;
    /**
     * The time spent is split into hours and minutes strings; for example, 1 hour 45 minutes is 1
     * and 45.
     */
    private String usedHour;
    private String usedMinute;
    private String reason;

    public String getOutDate() {
        return outDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUsedHour() {
        return usedHour;
    }

    public String getUsedMinute() {
        return usedMinute;
    }

    public String getReason() {
        return reason;
    }
}
