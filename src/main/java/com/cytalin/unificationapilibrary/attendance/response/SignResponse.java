/*
 * Binds BaseResponse to SignDataEntity and String, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;

public class SignResponse extends BaseResponse<SignDataEntity, String> {

}
