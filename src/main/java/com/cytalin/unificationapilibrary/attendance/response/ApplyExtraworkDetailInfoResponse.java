package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyExtraworkDetailInfoEntity;

/***
 *加班申请详情
 *
 */
public class ApplyExtraworkDetailInfoResponse extends BaseResponse<ApplyExtraworkDetailInfoEntity, String> {

}
