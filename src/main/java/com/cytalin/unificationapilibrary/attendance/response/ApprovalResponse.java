/*
 * Binds BaseResponse to ApprovalEntityData and String as its type arguments, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ApprovalEntityData;

public class ApprovalResponse extends BaseResponse<ApprovalEntityData,String> {

}
