/*
 * Holds a business trip row for the time axis. Each record is cloned so that one copy can show the
 * start and the other the end. The copies share every string and differ only in the flag and item
 * type set afterwards.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 出差 on the time axis. Each record is shown twice (start and end row), told apart by startOrEndFlag.
 */
public class TripTimeAxisEntity extends BaseEntity implements Cloneable {
    private String startTime;
    private String endTime;
    private String days;
    private String reason;
    private String locationName;
    private String startOrEndFlag;
    /**
     * listItemType has only a setter; each copy is given its own value after cloning.
     */
    private int listItemType;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDays() {
        return days;
    }

    public String getReason() {
        return reason;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getStartOrEndFlag() {
        return startOrEndFlag;
    }

    public void setStartOrEndFlag(String startOrEndFlag) {
        this.startOrEndFlag = startOrEndFlag;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    /**
     * Shallow copy; returns null if cloning fails.
     */
    @Override
    public Object clone() {
        // super.clone copies every field, so both copies hold the same string objects until the
        // setters change them.
        TripTimeAxisEntity o = null;
        try {
            o = (TripTimeAxisEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning throws, the trace is printed and null is returned, so callers must handle
            // a null copy.
            e.printStackTrace();
        }
        return o;
    }
}
