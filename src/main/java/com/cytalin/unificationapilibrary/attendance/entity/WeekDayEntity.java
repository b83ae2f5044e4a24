/*
 * Pairs a day of the week with the shift assigned to it, a workday flag and a sort number. The
 * constructor sets week, weekDay, banci and orderNo, and workdayFlag starts at "1" until it is
 * changed.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class WeekDayEntity extends BaseEntity {

    /**
     * banci	班次
     * weekDay	星期几
     * workdayFlag	工作日
     */

    private String weekDay;
    private String week;
    private BanCiEntity banci;
    private String workdayFlag = "1";  //0=节假日不上班 1=节假日上班
    private String orderNo;  //排序号

    /**
     * The arguments run week, weekDay, banci, orderNo, with week first. Swapping the two day
     * strings still compiles, since both are String. No no-argument constructor exists.
     */
    public WeekDayEntity(String week, String weekDay, BanCiEntity banci, String orderNo) {
        this.week = week;
        this.weekDay = weekDay;
        this.banci = banci;
        this.orderNo = orderNo;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public BanCiEntity getBanci() {
        return banci;
    }

    public void setBanci(BanCiEntity banci) {
        this.banci = banci;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
