package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.DayInfoDataEntity;

/**
 * 获取一天考勤详情
 */
public class DayInfoResponse extends BaseResponse<DayInfoDataEntity, String> {

}
