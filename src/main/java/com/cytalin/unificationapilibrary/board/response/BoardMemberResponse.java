/*
 * Concrete BaseResponse typed with a list of BoardMemberEntity and String; it declares nothing
 * further.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;

import java.util.List;

public class BoardMemberResponse extends BaseResponse<List<BoardMemberEntity>, String> {
}
