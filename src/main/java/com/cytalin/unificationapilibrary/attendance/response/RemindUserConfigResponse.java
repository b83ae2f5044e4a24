/*
 * Binds BaseResponse to RemindUserConfigEntity and String as its two type arguments, adding no
 * members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.RemindUserConfigEntity;

public class RemindUserConfigResponse extends BaseResponse<RemindUserConfigEntity, String> {

}
