package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoDataEntity;

/**
 * 具体月或天的考勤信息
 */
public class StatisticsAttendInfoResponse extends BaseResponse<StatisticsAttendInfoDataEntity, String> {

}
