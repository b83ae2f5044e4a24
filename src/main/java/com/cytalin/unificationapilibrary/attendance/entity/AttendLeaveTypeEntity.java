/*
 * Describes one leave type: its id, name and type code, plus its unit and the smallest amount
 * allowed. All are strings filled during deserialisation.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 假期类型.
 */
public class AttendLeaveTypeEntity extends BaseEntity {
    private String id;
    private String holidayName;
    private String holidayType;
    /**
     * leaveUnit is a code and leaveUnitName its text, so screens can branch on the code and show
     * the name.
     */
    private String leaveUnit;
    private String leaveUnitName;
    private String minLeaveUnit;

    public String getId() {
        return id;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public String getHolidayType() {
        return holidayType;
    }

    public String getLeaveUnit() {
        return leaveUnit;
    }

    public String getLeaveUnitName() {
        return leaveUnitName;
    }

    public String getMinLeaveUnit() {
        return minLeaveUnit;
    }
}
