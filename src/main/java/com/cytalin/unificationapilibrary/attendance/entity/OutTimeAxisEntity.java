package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 外勤 on the time axis. Each record is shown twice (start and end row), told apart by startOrEndFlag.
 */
public class OutTimeAxisEntity extends BaseEntity implements Cloneable {
    private String startTime;
    private String endTime;
    private String reason;
    private String locationName;
    /**
     * Set on each copy to mark it as the start or end row of the same record.
     */
    private String startOrEndFlag;
    /**
     * The row kind for the list, set together with the flag.
     */
    private int listItemType;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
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
        OutTimeAxisEntity o = null;
        try {
            // Fields are copied, not deep-cloned; setters then change only the copy's own fields.
            o = (OutTimeAxisEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            e.printStackTrace();
        }
        return o;
    }
}
