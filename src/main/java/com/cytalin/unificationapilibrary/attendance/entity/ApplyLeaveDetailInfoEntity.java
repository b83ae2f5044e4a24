/*
 * Read-only holder for a leave application's details, filled by field name during deserialisation.
 * All values are kept as strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 请假申请详情. days is shown for day-unit leave, hours for hour-unit leave.
 */
public class ApplyLeaveDetailInfoEntity extends BaseEntity {
    /**
     * leaveType is the type's code and leaveTypeName its display text; both are stored so the name
     * can be shown without a look-up.
     */
    private String leaveType;
    private String leaveTypeName;
    private String startTime;
    private String endTime;
    private String days;
    private String hours;
    private String reason;

    public String getLeaveType() {
        return leaveType;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
    }

    public String getReason() {
        return reason;
    }
}
