/*
 * Groups the lists behind a time-axis view with the attendance group they belong to. Plain getters
 * and setters return the stored references.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class AxisDataEntity extends BaseEntity {

    private List<CheckTimeAxisEntity> timeAxisList;
    /**
     * leaveList reuses CheckTimeAxisEntity, the element type of timeAxisList, while tripList and
     * outList each have their own types.
     */
    private List<CheckTimeAxisEntity> leaveList;//请假
    private List<TripTimeAxisEntity> tripList;//出差
    private List<OutTimeAxisEntity> outList;//外勤
    /**
     * Unlike the list fields, this holds a single AttendanceGroupEntity. It and each list stay
     * null until set.
     */
    private AttendanceGroupEntity attendgroup;


    public List<CheckTimeAxisEntity> getTimeAxisList() {
        return timeAxisList;
    }

    public void setTimeAxisList(List<CheckTimeAxisEntity> timeAxisList) {
        this.timeAxisList = timeAxisList;
    }

    public List<CheckTimeAxisEntity> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<CheckTimeAxisEntity> leaveList) {
        this.leaveList = leaveList;
    }

    public List<TripTimeAxisEntity> getTripList() {
        return tripList;
    }

    public void setTripList(List<TripTimeAxisEntity> tripList) {
        this.tripList = tripList;
    }

    public List<OutTimeAxisEntity> getOutList() {
        return outList;
    }

    public void setOutList(List<OutTimeAxisEntity> outList) {
        this.outList = outList;
    }

    public AttendanceGroupEntity getAttendgroup() {
        return attendgroup;
    }

    public void setAttendgroup(AttendanceGroupEntity attendgroup) {
        this.attendgroup = attendgroup;
    }
}
