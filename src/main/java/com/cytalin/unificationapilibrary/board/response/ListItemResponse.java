/*
 * Concrete BaseResponse typed with a list of ListItemEntity and String, adding no fields or
 * methods.
 */
package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;

import java.util.List;

public class ListItemResponse extends BaseResponse<List<ListItemEntity>, String> {


}
