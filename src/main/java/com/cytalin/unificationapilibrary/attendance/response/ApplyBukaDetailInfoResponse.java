/*
 * Binds BaseResponse to ApplyBukaDetailInfoEntity and String as its two type arguments, adding no
 * members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyBukaDetailInfoEntity;

public class ApplyBukaDetailInfoResponse extends BaseResponse<ApplyBukaDetailInfoEntity, String> {

}
