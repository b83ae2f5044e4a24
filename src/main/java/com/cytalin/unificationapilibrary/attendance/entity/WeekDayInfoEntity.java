/*
 * Holds one weekday's settings within an attendance group: the weekday value and its display text,
 * whether it is a working day, the shift id, the group id and a key id. It is a plain bean whose
 * fields all start null and are read and written only through getters and setters.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class WeekDayInfoEntity extends BaseEntity {

    /**
     * weekday; 星期
     * strWeekday;星期展示
     * workdayFlag;工作日标记 (0=休息日,1=上班)
     * workrankId;班次id
     * attendgroupId;考勤组id
     */

    private String weekday;
    private String strWeekday;
    /**
     * Unlike the workdayFlag in WeekDayEntity, this field has no default, so it is null until set.
     */
    private String workdayFlag;
    private String workrankId;
    private String attendgroupId;
    private String keyId;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getStrWeekday() {
        return strWeekday;
    }

    public void setStrWeekday(String strWeekday) {
        this.strWeekday = strWeekday;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getAttendgroupId() {
        return attendgroupId;
    }

    public void setAttendgroupId(String attendgroupId) {
        this.attendgroupId = attendgroupId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
