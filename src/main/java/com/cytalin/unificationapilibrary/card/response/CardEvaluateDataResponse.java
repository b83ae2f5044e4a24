/*
 * Fixes BaseResponse's type arguments to CardEvaluateDataEntity and String, giving one concrete
 * class to parse into.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.CardEvaluateDataEntity;

public class CardEvaluateDataResponse extends BaseResponse<CardEvaluateDataEntity,String> {
}
