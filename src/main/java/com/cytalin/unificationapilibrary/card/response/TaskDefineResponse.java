/*
 * Fixes BaseResponse's type arguments to TaskDefineEntity and String for use as a parse target.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.TaskDefineEntity;

public class TaskDefineResponse extends BaseResponse<TaskDefineEntity,String> {
}
