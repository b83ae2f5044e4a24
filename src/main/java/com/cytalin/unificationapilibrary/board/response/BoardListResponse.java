/*
 * Binds BaseResponse to a list of BoardEntity plus String, and adds no members of its own.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

import java.util.List;

public class BoardListResponse  extends BaseResponse<List<BoardEntity>, String> {
}
