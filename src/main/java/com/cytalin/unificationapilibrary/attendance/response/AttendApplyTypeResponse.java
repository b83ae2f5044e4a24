/*
 * Binds BaseResponse to a List of AttendApplyType and to String, adding no members of its own.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;

import java.util.List;

public class AttendApplyTypeResponse extends BaseResponse<List<AttendApplyType>, String> {

}
