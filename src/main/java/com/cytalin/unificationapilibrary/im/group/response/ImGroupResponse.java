/*
 * Typed response binding BaseResponse's payload to a list of ImGroupEntity, with String as the
 * second type argument.
 */
package com.cytalin.unificationapilibrary.im.group.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupEntity;

import java.util.List;

public class ImGroupResponse extends BaseResponse<List<ImGroupEntity>, String> {
}
