package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticUserDataEntity;

/***
 * 统计人员列表
 *
 */
public class StatisticsUserResponse  extends BaseResponse<StatisticUserDataEntity, String> {

}
