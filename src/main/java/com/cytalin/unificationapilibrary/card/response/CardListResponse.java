package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.CardListEntity;

/**
 * description 卡片列表response
 **/

public class CardListResponse extends BaseResponse<CardListEntity,String> {
}
