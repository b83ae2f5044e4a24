/*
 * Holds one row of an attendance timeline, which is a check-in or sign-in with its time, status,
 * place and photos, a leave record, or a time header row. listItemType tells the header row apart
 * from the data rows. Fields are private behind getter and setter pairs. clone gives callers a
 * separate object to modify, and getTimeStr picks the time text for the row, preferring
 * checkinTime.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 签到记录实体类
 */
public class StatisticsAttendInfoEntity extends BaseEntity implements Cloneable {
    /**
     * Codes for checkinType. They are Strings, so compare them with equals, not ==.
     */
    public static final String CHECK_TYPE_SHANGBAN = "1";
    public static final String CHECK_TYPE_XIABAN = "2";
    public static final String CHECK_TYPE_SIGN = "3";
    /**
     * Codes for checkinStatus, matched by string value like the type codes above.
     */
    public static final String CHECK_STATUS_NO = "0";
    public static final String CHECK_STATUS_NORMAL = "1";
    public static final String CHECK_STATUS_LATER = "2";
    public static final String CHECK_STATUS_EARLY_OUT = "3";
    public static final String CHECK_STATUS_QUEKA = "4";
    /**
     * Values for listItemType. Leave and check rows both use 1, and time headers use 0.
     */
    public static final int LIST_ITEM_TYPE_SHOW_LEAVE_DATA = 1;
    /**
     * Because this equals LIST_ITEM_TYPE_SHOW_LEAVE_DATA, listItemType alone cannot separate a
     * leave row from a check row, so code that needs the difference has to look at other fields
     * such as keyId or startOrEndFlag.
     */
    public static final int LIST_ITEM_TYPE_SHOW_DAKA_DATA = 1;
    public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;
    public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";// 地址
    public static final String CHECK_LOCATION_TYPE_WIFI = "2";// wifi
    private String attendanceTime; // 年月日 yyyy-MM-dd
    private String checkinTime; // 打卡时间 HH:mm
    private String checkinType; //打卡类型 1上班 2下班 3签到
    private String checkinStatus; //打卡状态 0未打卡 1正常 2迟到 3早退 4缺卡
    private String photoId;//关联照片（多个逗号分隔（,））
    private String remarks;//备注
    private String recordFlag;//考勤标记
    private String location;//打卡地址
    private String locationLat; //纬度
    private String locationLon;//经度
    private String wifiName;
    private String rangeType;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * this entity.
     */
    private List<OutsideAttachment> signinPhotoList;
    /**
     * An int, so it reads 0 until a setter runs.
     */
    private int bgColorId;

    //以上字段是集合需要的参数  cloneable返回对象副本
    //下面是自定义参数
    private String timeStr;//解析时间
    private String keyId; //主键ID（当记录是请假信息时有值）

    private String startOrEndFlag; //开始和结束标志（请假专用 start  end）

    private int listItemType; //0 是时间item 1 是请假 或者 打卡  数据

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getCheckinType() {
        return checkinType;
    }

    public void setCheckinType(String checkinType) {
        this.checkinType = checkinType;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCheckinStatus() {
        return checkinStatus;
    }

    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getRecordFlag() {
        return recordFlag;
    }

    public void setRecordFlag(String recordFlag) {
        this.recordFlag = recordFlag;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public List<OutsideAttachment> getSigninPhotoList() {
        return signinPhotoList;
    }

    public void setSigninPhotoList(List<OutsideAttachment> signinPhotoList) {
        this.signinPhotoList = signinPhotoList;
    }

    public int getBgColorId() {
        return bgColorId;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getStartOrEndFlag() {
        return startOrEndFlag;
    }

    public void setStartOrEndFlag(String startOrEndFlag) {
        this.startOrEndFlag = startOrEndFlag;
    }

    /**
     * Returns the result of super.clone() cast to this type. If that call throws
     * CloneNotSupportedException, the stack trace is printed and null is returned, so callers get
     * null rather than an exception and should not assume a non-null copy.
     */
    @Override
    public Object clone() {
        StatisticsAttendInfoEntity o = null;
        try {
            o = (StatisticsAttendInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return o;
    }

    /**
     * When checkinTime is non-empty according to StringUtils.isEmpty, it is copied into timeStr
     * and returned. Otherwise the value last stored there is returned, and that value is null if
     * no earlier call stored one. For example, with checkinTime "08:55" this returns "08:55" and
     * keeps it. If checkinTime is later set to "", it still returns "08:55". No setter for timeStr
     * exists, so this method is its only writer.
     */
    public String getTimeStr() {
        if (!StringUtils.isEmpty(checkinTime)) {
            timeStr = checkinTime;
        }
        return timeStr;
    }


}
