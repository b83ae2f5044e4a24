/*
 * Describes one day entry: start and end markers, a type, day and month strings, a month offset
 * and a selection flag, all set and read through plain accessors.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class BuKaDateEntity extends BaseEntity {
    private String isStartTime;
    private String isEndTime;
    private String type;
    private String currentDay;
    /**
     * As a primitive int, it reads 0 until setNo is called, so an unset entry falls into the first
     * case of the scheme beside it.
     */
    private int no; //0上个月 1本月 2下个月
    private String currentMonth;//当前月份

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String day;
    /**
     * This is a wrapper Boolean, so it is null until set. Using getIsSelect() directly in an if
     * throws NullPointerException when it is null; Boolean.TRUE.equals(getIsSelect()) avoids that.
     */
    private Boolean IsSelect;

    public Boolean getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        // The parameter differs from the field only in case, so the assignment needs no this
        // prefix.
        IsSelect = isSelect;
    }

    public String getIsStartTime() {
        return isStartTime;
    }

    public void setIsStartTime(String isStartTime) {
        this.isStartTime = isStartTime;
    }

    public String getIsEndTime() {
        return isEndTime;
    }

    public void setIsEndTime(String isEndTime) {
        this.isEndTime = isEndTime;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
