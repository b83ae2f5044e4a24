/*
 * Pairs a list of timeline records with the attendance group they belong to. Both fields are
 * private and reached only through getter and setter pairs, which store and return the references
 * as given without copying them.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class StatisticsAttendInfoDataEntity extends BaseEntity {
    private List<StatisticsAttendInfoEntity> timeAxisList;
    private AttendanceGroupEntity attendgroup;

    public List<StatisticsAttendInfoEntity> getTimeAxisList() {
        return timeAxisList;
    }

    public void setTimeAxisList(List<StatisticsAttendInfoEntity> timeAxisList) {
        this.timeAxisList = timeAxisList;
    }

    public AttendanceGroupEntity getAttendgroup() {
        return attendgroup;
    }

    public void setAttendgroup(AttendanceGroupEntity attendgroup) {
        this.attendgroup = attendgroup;
    }
}
