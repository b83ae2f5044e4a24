package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;

/**
 * 按人员获取签到信息的统计
 */
public class TrackByTeamResponse extends BaseResponse<TrackByTeamDataEntity, String> {

}
