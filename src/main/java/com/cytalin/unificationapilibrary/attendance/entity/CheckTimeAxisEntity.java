/*
 * Holds one row of an attendance timeline that carries either leave-request data or check-in data,
 * with the string codes for check type, location type and status declared as constants.
 * listItemType tells a list which kind of row this is, and it starts as leave data. Most members
 * are plain properties. getTimeStr is the one computed value: it chooses checkinTime, or else
 * startTime or endTime according to startOrEndFlag, and caches that choice in timeStr. clone gives
 * a copy through super.clone for callers that need a separate row object.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class CheckTimeAxisEntity extends BaseEntity implements Cloneable {
    /**
     * Check type codes are strings compared by value, and their order differs from the declaration
     * order: "1" is check-in and "2" is check-out.
     */
    public static final String CHECK_TYPE_XIABAN = "2";//下班
    public static final String CHECK_TYPE_SHANGBAN = "1";//上班
    public static final String CHECK_TYPE_SIGN = "3";//打卡签到

    /**
     * Codes for how a check-in location is identified: "1" by address, "2" by WiFi.
     */
    public static final String CHECK_LOCATION_TYPE_WIFI = "2";
    public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";

    public static final String CHECK_STATUS_NORMAL = "1";//正常
    public static final String CHECK_STATUS_LATER = "2";//迟到
    public static final String CHECK_STATUS_EARLY_OUT = "3";//早退
    public static final String CHECK_STATUS_QUEKA = "4";//缺卡
    public static final String CHECK_STATUS_NO = "0";//未打卡
    private String checkinTime;// 签到时间
    private String applyStatus;// 审核结果
    private String cardId;// 卡机编号
    /**
     * This is an int, unlike most fields here, so an unset value reads as 0 rather than null.
     */
    private int bgColorId;//背景图片
    private String leaveType;// 请假类型
    private String createPhoto;// 创建者头像
    private String createUser;// 创建者用户ID
    private String rangeType;
    private String checkinType;
    /**
     * Meant to hold a CHECK_STATUS_* code; besides the three in the note, the class also defines
     * "0" and "4".
     */
    private String checkinStatus;// 1正常，2迟到，3早退
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through this entity.
     */
    private List<OutsideAttachment> signinPhotoList;//签到照片列表
    private String attendanceTime;//种类剩余假期
    private String startTime;// 起始时间
    private String taskId;// 任务ID
    private String createTime;// 创建时间
    private String reason;// 请假事由
    private String endTime;// 结束时间
    private String createName;// 创建者名称
    private String remarks;
    private String memberName;
    private String approverMemberId;//审批人ID
    /**
     * The default marks the row as leave data. It names a constant declared further down, which is
     * legal because static constants are set before any instance initializer runs.
     */
    private int listItemType = LIST_ITEM_TYPE_SHOW_LEAVE_DATA;// ListView中item的类型，0代表显示请假数据，1代表显示打卡数据
    private String location;//位置
    private String wifiName;
    private String locationLat;// 打卡纬度
    private String locationLon;// 打卡经度
    private String recordFlag;//疑似考勤标志0正常1疑似
    private String applyStatusName;
    private String leaveTypeName;// 请假类型名称
    private String photoPath;//照片路径
    private String approverMemberName;//审批人姓名
    /**
     * getTimeStr matches only the exact lowercase strings "start" and "end"; any other value,
     * including null, leaves timeStr untouched.
     */
    private String startOrEndFlag;//上班和下班标志，start上班end下班
    private String keyId;
    private String days;//假期天数
    private String photoId;//	签到照片ID
    /**
     * Has no setter and no initial value; only getTimeStr writes it, so it keeps the last computed
     * value between calls.
     */
    private String timeStr;

    /**
     * Values for listItemType: 0 for leave rows and 1 for check-in rows.
     */
    public static final int LIST_ITEM_TYPE_SHOW_LEAVE_DATA = 0;
    public static final int LIST_ITEM_TYPE_SHOW_DAKA_DATA = 1;
    public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;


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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getApproverMemberId() {
        return approverMemberId;
    }

    public void setApproverMemberId(String approverMemberId) {
        this.approverMemberId = approverMemberId;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCreatePhoto() {
        return createPhoto;
    }

    public void setCreatePhoto(String createPhoto) {
        this.createPhoto = createPhoto;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getApproverMemberName() {
        return approverMemberName;
    }

    public void setApproverMemberName(String approverMemberName) {
        this.approverMemberName = approverMemberName;
    }

    public String getStartOrEndFlag() {
        return startOrEndFlag;
    }

    public void setStartOrEndFlag(String startOrEndFlag) {
        this.startOrEndFlag = startOrEndFlag;
    }

    /**
     * Copies via super.clone and casts the result. If CloneNotSupportedException is thrown, the
     * stack trace is printed and null is returned, so callers should check for null before using
     * the copy.
     */
    @Override
    public Object clone() {
        CheckTimeAxisEntity o = null;
        try {
            o = (CheckTimeAxisEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    /**
     * Picks the display time by priority and also stores it in timeStr, so calling this getter
     * changes the object. A checkinTime that StringUtils.isEmpty reports as non-empty always wins;
     * otherwise startOrEndFlag selects startTime for "start" or endTime for "end". For example,
     * checkinTime "08:55" with flag "end" yields "08:55", while an empty checkinTime with flag
     * "end" and endTime "18:00" yields "18:00". When nothing matches, the previous timeStr is
     * returned, which is null on a new object.
     */
    public String getTimeStr() {
        if (!StringUtils.isEmpty(checkinTime)) {
            timeStr = checkinTime;
        } else if ("start".equals(startOrEndFlag)) {//开始时间
            timeStr = startTime;
        } else if ("end".equals(startOrEndFlag)) {//结束时间
            timeStr = endTime;
        }
        return timeStr;
    }
}
