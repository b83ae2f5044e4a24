/*
 * Binds BaseResponse to AttendanceGroupInfo and String as its type arguments, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;

public class AttendanceGroupInfoResponse extends BaseResponse<AttendanceGroupInfo, String> {
}
