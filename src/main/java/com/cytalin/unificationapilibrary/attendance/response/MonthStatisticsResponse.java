package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MonthStatisticDataEntity;

/**
 * 获取一个月考勤详情
 */
public class MonthStatisticsResponse extends BaseResponse<MonthStatisticDataEntity, String> {

}
