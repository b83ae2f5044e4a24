/*
 * Binds BaseResponse to MyLeaveBalanceEntity and String as its type arguments, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;

public class MyLeaveBalanceResponse extends BaseResponse<MyLeaveBalanceEntity, String> {

}
