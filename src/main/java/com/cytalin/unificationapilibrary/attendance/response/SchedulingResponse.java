package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingDataEntity;

/**
 * 排班
 */
public class SchedulingResponse extends BaseResponse<SchedulingDataEntity, String> {

}
