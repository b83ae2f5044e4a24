/*
 * Holds one of the user's own leave records as a string-only row, filled during deserialisation.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 我的请假记录 (for 销假).
 */
public class AttendMyLeaveEntity extends BaseEntity {
    private String id;
    private String applyDate;
    private String leaveTypeName;
    /**
     * leaveUnit tells which of hours or days describes this leave's length.
     */
    private String leaveUnit;
    private String hours;
    private String days;

    public String getId() {
        return id;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getLeaveUnit() {
        return leaveUnit;
    }

    public String getHours() {
        return hours;
    }

    public String getDays() {
        return days;
    }
}
