/*
 * Read-only holder for a leave-cancellation request's details, filled by field name during
 * deserialisation. All values are kept as strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 销假申请详情.
 */
public class ApplyXiaojiaDetailInfoEntity extends BaseEntity {
    /**
     * leaveId and leaveApplyDate identify the leave record the request refers to. Days or hours
     * below repeat that leave's length.
     */
    private String leaveId;
    private String leaveApplyDate;
    private String leaveTypeName;
    private String days;
    private String hours;
    private String startTime;
    private String endTime;
    private String reason;

    public String getLeaveId() {
        return leaveId;
    }

    public String getLeaveApplyDate() {
        return leaveApplyDate;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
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
