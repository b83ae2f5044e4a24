/*
 * Holds attendance counters as public String fields with no accessors. Values stay as text, so
 * callers must parse them before doing any arithmetic, and an unset counter reads as null rather
 * than zero.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class DayStatistic extends BaseEntity {
    public String leaveCount;               //月请假天数
    public String absenCount;               //月缺勤天数
    public String attendanceCount;          //应该出勤天数
    public String outCount;
    public String attendanceOutCount;        //出勤天数 包括外出天数
    public String signinCount;              //签到天数
    public String nocheckCount;          //月未打卡天数
    public String totalCount;
    public String travelCount;          //月出差天数
    public String lateCount;            //月迟到天数
    public String lackCount;            //月缺卡天数
    public String earlyCount;           //月早退天数


}
