/*
 * Binds BaseResponse to a List of AttendLeaveTypeEntity and to String, adding no members of its
 * own.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;

import java.util.List;

public class LeaveTypeResponse extends BaseResponse<List<AttendLeaveTypeEntity>, String> {

}
