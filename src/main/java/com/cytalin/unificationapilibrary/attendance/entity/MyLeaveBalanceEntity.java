/*
 * Holds a leave count, a balance and a unit, all as strings.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class MyLeaveBalanceEntity extends BaseEntity {

    private String fCount;
    private String fBalance;

    private String leaveUnit;

    /**
     * Maps the exact string "0" to an empty string so a zero count shows blank; any other value,
     * including null or "0.0", passes through unchanged. fBalance gets no such mapping.
     */
    public String getfCount() {
        return "0".equals(fCount) ? "" : fCount;
    }

    public void setfCount(String fCount) {
        this.fCount = fCount;
    }

    public String getfBalance() {
        return fBalance;
    }

    public void setfBalance(String fBalance) {
        this.fBalance = fBalance;
    }

    public String getLeaveUnit() {
        return leaveUnit;
    }

    public void setLeaveUnit(String leaveUnit) {
        this.leaveUnit = leaveUnit;
    }
}
