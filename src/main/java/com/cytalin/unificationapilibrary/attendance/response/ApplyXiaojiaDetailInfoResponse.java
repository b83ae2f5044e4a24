package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyXiaojiaDetailInfoEntity;

/***
 * 销假详情
 *
 */
public class ApplyXiaojiaDetailInfoResponse extends BaseResponse<ApplyXiaojiaDetailInfoEntity, String> {

}
