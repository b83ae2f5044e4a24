/*
 * Fixes BaseResponse's type arguments to one BoardInfoEntity and String, giving a concrete
 * response type with no members.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardInfoEntity;

public class BoardInfoResponse extends BaseResponse<BoardInfoEntity, String> {


}
