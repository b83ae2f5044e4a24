/*
 * Bundles a system time, a work duration, a reminder setting, an attendance group and a list of
 * SchedulingEntity check entries.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class SchedulingDataEntity extends BaseEntity {
    public String systemTime;
    public String workDuration;
    public String checkinRemind;
    public AttendanceGroupEntity attendgroup;
    public List<SchedulingEntity> checkList;
}
