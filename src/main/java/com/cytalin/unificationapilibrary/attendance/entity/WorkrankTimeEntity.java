/*
 * Describes one time period of a shift: its start and end times, ordering, type, owning root
 * organization, record ids and flexible-time settings. Every field is a String, including minute
 * counts and on/off flags, so callers compare flags by string value and parse numbers themselves.
 * All fields are private and start null, and the getters and setters only store and return them.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 班次时间集合
 */
public class WorkrankTimeEntity extends BaseEntity {
    private String keyId;//主键ID
    /**
     * 版本控制
     */
    private String createId; //记录创建id
    private String updateId; //记录更新id
    /**
     * 弹性时间参数集合
     */
    private String flextimeFlag; //是否启用考勤弹性时间  0：不启用 1：启用
    private String flextimeRule; //考勤弹性时间规则  0：根据设置时间进行弹性  1：允许前后15分钟打卡
    /**
     * Stored as text. Integer.parseInt turns "10" into 10 but throws NumberFormatException on null
     * or on an empty string, so check for those before parsing.
     */
    private String flextimeCheckIn; //上午签到弹性时间（单位分钟）
    private String flextimeCheckOut; //下午签退弹性时间
    /**
     * The start and end are plain strings, so comparing them as text gives the right order only
     * when both use the same zero-padded layout. For example, "9:00" sorts after "10:00" as text.
     */
    private String strTimeStart;//班次时间段开始值
    private String strTimeEnd;//班次时间段结束值
    //班次公共参数
    private String organRootId;  //根机构ID
    private String duration; //时间段类型
    /**
     * Also text, so a text sort puts "10" before "2".
     */
    private String orderNo;  //设置顺序
    private String timeType;

    public String getOrganRootId() {
        return organRootId;
    }

    public void setOrganRootId(String organRootId) {
        this.organRootId = organRootId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getFlextimeFlag() {
        return flextimeFlag;
    }

    public void setFlextimeFlag(String flextimeFlag) {
        this.flextimeFlag = flextimeFlag;
    }

    public String getFlextimeRule() {
        return flextimeRule;
    }

    public void setFlextimeRule(String flextimeRule) {
        this.flextimeRule = flextimeRule;
    }

    public String getFlextimeCheckIn() {
        return flextimeCheckIn;
    }

    public void setFlextimeCheckIn(String flextimeCheckIn) {
        this.flextimeCheckIn = flextimeCheckIn;
    }

    public String getFlextimeCheckOut() {
        return flextimeCheckOut;
    }

    public void setFlextimeCheckOut(String flextimeCheckOut) {
        this.flextimeCheckOut = flextimeCheckOut;
    }

    public String getStrTimeStart() {
        return strTimeStart;
    }

    public void setStrTimeStart(String strTimeStart) {
        this.strTimeStart = strTimeStart;
    }

    public String getStrTimeEnd() {
        return strTimeEnd;
    }

    public void setStrTimeEnd(String strTimeEnd) {
        this.strTimeEnd = strTimeEnd;
    }
}
