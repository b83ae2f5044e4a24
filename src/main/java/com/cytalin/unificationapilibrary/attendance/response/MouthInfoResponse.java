package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MouthInfoDataEntity;

/**
 * 获取月考勤统计
 */
public class MouthInfoResponse extends BaseResponse<MouthInfoDataEntity, String> {

}
