/*
 * Holds a WorkRank, a WorkRankTime and three String ids, each in a private field with a plain
 * getter and setter. No setter checks or copies its argument, so any value, null included, is
 * stored by reference and returned as given.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.WorkRank;
import com.cytalin.unificationapilibrary.attendance.entity.WorkRankTime;

/**
 * Extends BaseResponse with no type arguments, so its own data lives only in the fields declared
 * here.
 */
public class WorkRankResponse extends BaseResponse{
    private WorkRank workrank;
    private WorkRankTime workrankTime;
    /**
     * These ids are set separately from the workrank and workrankTime objects, and nothing in this
     * class keeps the two in step.
     */
    private String workrankId;
    private String workrankTimeId;
    private String attendanceId;

    public WorkRank getWorkrank() {
        return workrank;
    }

    public void setWorkrank(WorkRank workrank) {
        this.workrank = workrank;
    }

    public WorkRankTime getWorkrankTime() {
        return workrankTime;
    }

    public void setWorkrankTime(WorkRankTime workrankTime) {
        this.workrankTime = workrankTime;
    }

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getWorkrankTimeId() {
        return workrankTimeId;
    }

    public void setWorkrankTimeId(String workrankTimeId) {
        this.workrankTimeId = workrankTimeId;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }
}
