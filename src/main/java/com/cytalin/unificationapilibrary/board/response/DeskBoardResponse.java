/*
 * Concrete BaseResponse typed with one BoardDeskDataEntity and String, with no members of its own.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardDeskDataEntity;

public class DeskBoardResponse extends BaseResponse<BoardDeskDataEntity, String> {


}
