/*
 * Response type whose data payload is an AppCommentDataEntity, with String as BaseResponse's
 * second type argument.
 */
package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppCommentDataEntity;

public class AppCommentResponse extends BaseResponse<AppCommentDataEntity,String> {
}
