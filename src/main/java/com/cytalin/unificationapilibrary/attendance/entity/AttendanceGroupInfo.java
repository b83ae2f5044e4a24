/*
 * Holds the configuration of an attendance group: identifying strings, coded flags, and lists of
 * WiFiEntity, AttOrganList, WeekDayInfoEntity, LocationEntity, AttMemberList and TeshuDateEntity
 * items. Most fields are private and have getter and setter pairs. extraworkRule is instead a
 * public field with no accessors, so it is read and written directly.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class AttendanceGroupInfo extends BaseEntity{
    private String attendgroupName;
    /**
     * attendType, outworkCheckFlag and legalHolidaysFlag hold numeric codes as strings. Compare
     * them with equals, for example "1".equals(getOutworkCheckFlag()), which also stays false on
     * null; == compares references, and numeric parsing fails on null.
     */
    private String attendType; //1为打卡  2为总分组设置3为部门分组4为个人分组
    private String workrankName; //完整班次名称
    private String outworkCheckFlag; //外勤是否打卡 1 是 2否
    private String legalHolidaysFlag; //法定假日是否休息 1 是 2否
    private String workrankId; //班次id
    private String keyId; //考勤组id

    private List<WiFiEntity> wifiList;  //wifi列表
    private List<AttOrganList> organList;  // 考勤组部门
    private List<WeekDayInfoEntity> weekdayList; // 周期班次
    private List<LocationEntity> locationList; // 位置
    private List<AttMemberList> userList; //用户列表
    /**
     * checkList and checknoList share the element type TeshuDateEntity and are told apart only by
     * field name; a date placed in the wrong list is not detected here.
     */
    private List<TeshuDateEntity> checkList;
    /**
     * Public and without a getter or setter, unlike the other fields, so code can reach it only by
     * direct field access.
     */
    public ExtraworkRule extraworkRule; //标准加班时间规则

    private List<TeshuDateEntity> checknoList;
    /**
     * userList, managerList and usernoList all hold AttMemberList items, and nothing here stops
     * the same member from appearing in more than one of them.
     */
    private List<AttMemberList> managerList; //用户列表
    private List<AttMemberList> usernoList; //用户列表

    /**
     * getWifiList sits apart from setWifiList but is an ordinary pair over the same field.
     */
    public List<WiFiEntity> getWifiList() {
        return wifiList;
    }

    public String getAttendgroupName() {
        return attendgroupName;
    }

    public void setAttendgroupName(String attendgroupName) {
        this.attendgroupName = attendgroupName;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setWifiList(List<WiFiEntity> wifiList) {
        this.wifiList = wifiList;
    }

    public List<AttOrganList> getOrganList() {
        return organList;
    }

    public void setOrganList(List<AttOrganList> organList) {
        this.organList = organList;
    }

    public List<WeekDayInfoEntity> getWeekdayList() {
        return weekdayList;
    }

    public void setWeekdayList(List<WeekDayInfoEntity> weekdayList) {
        this.weekdayList = weekdayList;
    }

    public List<LocationEntity> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationEntity> locationList) {
        this.locationList = locationList;
    }

    public List<AttMemberList> getUserList() {
        return userList;
    }

    public void setUserList(List<AttMemberList> userList) {
        this.userList = userList;
    }

    public List<AttMemberList> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<AttMemberList> managerList) {
        this.managerList = managerList;
    }

    public String getAttendType() {
        return attendType;
    }

    public void setAttendType(String attendType) {
        this.attendType = attendType;
    }

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getWorkrankName() {
        return workrankName;
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }

    public String getOutworkCheckFlag() {
        return outworkCheckFlag;
    }

    public void setOutworkCheckFlag(String outworkCheckFlag) {
        this.outworkCheckFlag = outworkCheckFlag;
    }

    public String getLegalHolidaysFlag() {
        return legalHolidaysFlag;
    }

    public void setLegalHolidaysFlag(String legalHolidaysFlag) {
        this.legalHolidaysFlag = legalHolidaysFlag;
    }

    public List<AttMemberList> getUsernoList() {
        return usernoList;
    }

    public void setUsernoList(List<AttMemberList> usernoList) {
        this.usernoList = usernoList;
    }

    public List<TeshuDateEntity> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<TeshuDateEntity> checkList) {
        this.checkList = checkList;
    }

    public List<TeshuDateEntity> getChecknoList() {
        return checknoList;
    }

    public void setChecknoList(List<TeshuDateEntity> checknoList) {
        this.checknoList = checknoList;
    }
}
