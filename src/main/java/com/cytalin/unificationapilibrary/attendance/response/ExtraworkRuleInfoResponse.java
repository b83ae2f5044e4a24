/*
 * Binds BaseResponse to ExtraworkRule and String as its type arguments, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRule;

public class ExtraworkRuleInfoResponse extends BaseResponse<ExtraworkRule, String> {

}
