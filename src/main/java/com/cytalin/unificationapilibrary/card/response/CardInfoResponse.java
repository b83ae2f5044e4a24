package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;

/**
 * description 卡片数据详情dataResponse
 **/

public class CardInfoResponse extends BaseResponse<CardInfo,String> {
}
