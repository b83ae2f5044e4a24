/*
 * Fixes BaseResponse's type arguments to BoardConfigInfoEntity and String, giving one concrete
 * class to parse into.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.BoardConfigInfoEntity;

public class BoardConfigInfoResponse extends BaseResponse<BoardConfigInfoEntity,String>{
}
