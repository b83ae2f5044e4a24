/*
 * Typed response binding BaseResponse's payload to a list of ImGroupMemEntity, with String as the
 * second type argument.
 */
package com.cytalin.unificationapilibrary.im.group.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;

import java.util.List;

public class ImGroupMemResponse extends BaseResponse<List<ImGroupMemEntity>, String> {
}
