package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.ApplyCardInstantTraceDataEntity;

/**
 * 类描述：预约订单获取即时追踪dataResponse
 */

public class ApplyCardInstantTraceResponse extends BaseResponse<ApplyCardInstantTraceDataEntity,String> {
}
