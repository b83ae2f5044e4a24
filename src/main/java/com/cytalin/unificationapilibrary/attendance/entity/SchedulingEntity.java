package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤打卡信息
 */
public class SchedulingEntity extends BaseEntity {
    /**
     * Check type, location type and check status codes share values such as "1" and "2", so a code
     * only has meaning next to the field it is compared with.
     */
    public static final String CHECK_TYPE_SHANGBAN = "1";
    public static final String CHECK_TYPE_XIABAN = "2";
    public static final String CHECK_LOCATION_TYPE_ADDRESS = "1";// 地址
    public static final String CHECK_STATUS_NO = "0";
    public static final String CHECK_STATUS_NORMAL = "1";
    public static final String CHECK_LOCATION_TYPE_WIFI = "2";// wifi
    public static final String CHECK_STATUS_LATER = "2";
    public static final String CHECK_STATUS_EARLY_OUT = "3";
    public static final String CHECK_STATUS_QUEKA = "4";
    /**
     * Sent back as received. Nothing in this class reads or sets it.
     */
    public String currentDataUpdate;
    public String attendanceId;  //返回的考勤ID
    public String attendanceLogId;		// 返回的打卡成功的考勤日志ID(考勤状态不为空时才有值)
    public String attendanceTime; 		// 返回的打卡时间(考勤状态不为空时才有值)
    public String showDaka;		//是否显示打卡 1:显示 0:不显示
    public String repairId;		//补卡ID
    public String repairFlag;		//补卡标识 (0未补卡 1已补卡) （考勤状态不为空或补卡状态不为空时才有值）
    public String repairStatus;		//补卡状态 (0未选补卡时间(未补卡) 1弹窗提醒(打卡成功且迟到早退) 2提交班主任待审核 3班主任已同意 4班主任已拒绝 5提交人事待审核 6人事已同意 7人事已拒绝)（考勤状态和补卡状态不为空，切补卡状态不为7时才有值）
    public String checkType;	// 1上班 2下班
    public String checkTime;	// 规定打卡时间（HH:mm）
    public String recordFlag;	// 打卡标记 (UP:上班打卡 DOWN:下班打卡)
    /**
     * Compare against the CHECK_STATUS_* constants. "0" means not yet checked in, which is not the
     * same as an empty status.
     */
    public String checkStatus;		// 考勤状态 (0:未打卡 1:正常 2:迟到 3:早退 4:缺卡)
    public String remarks; 	// 考勤说明 (打卡成功后有值，否则为空)
    public String attendanceOutTime;		// 打卡时间(考勤状态不为空时才有值)
    public String photoId;		// 打卡照片Id，没有传空
    public String locationType;	// 定位类型 (1：地址 2：Wi-Fi)
    public String locationName;	// 地址名称
    public String locationLat;	// 纬度
    public String locationLon;	// 经度
    public String flextimeFlag; //标记是否是弹性时间的打卡
    public String workrankId; //班次id
    public String workrankTimeId; //班次时间段id
}
