/*
 * Binds BaseResponse to a List of AttendanceGroupInfo and to String, adding no members of its own.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;

import java.util.List;

public class AttendanceSettingListResponse extends BaseResponse<List<AttendanceGroupInfo>, String> {

}
