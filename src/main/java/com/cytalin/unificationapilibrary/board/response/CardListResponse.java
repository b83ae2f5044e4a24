/*
 * Concrete BaseResponse typed with a single CardListEntity and String, adding no members.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.CardListEntity;

public class CardListResponse extends BaseResponse<CardListEntity, String> {


}
