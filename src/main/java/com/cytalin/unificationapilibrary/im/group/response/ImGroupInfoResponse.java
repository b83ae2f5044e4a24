/*
 * Typed response binding BaseResponse's payload to a single ImGroupInfoEntity, with String as the
 * second type argument.
 */
package com.cytalin.unificationapilibrary.im.group.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupInfoEntity;

public class ImGroupInfoResponse extends BaseResponse<ImGroupInfoEntity,String> {
}
