/*
 * Loads the leave types from the server each time the dialog view is built, lists them in a bottom
 * picker and pre-selects the type whose holiday type matches the one passed in. The constructor
 * stores the previous choice and the adapter. initView wires the cancel button, runs the base
 * setup and then sends the request. The list is only filled when the request's callback reaches
 * leaveTypeSuccess, so the dialog is empty until the response arrives.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationapilibrary.attendance.response.LeaveTypeResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendLeaveTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Collection;

public class AttendLeaveTypeListDialog extends OneColumnSelectDialog<AttendLeaveTypeEntity> {

    /**
     * Previously chosen leave type, compared to the loaded rows by holiday type. When null, no row
     * is pre-selected.
     */
    private AttendLeaveTypeEntity selectAttendGroup;

    public AttendLeaveTypeListDialog(Context mContext, AttendLeaveTypeEntity selectAttendGroup) {
        super(mContext, R.layout.select_attendgroup_dialog, "请假类型", Gravity.BOTTOM);
        this.selectAttendGroup = selectAttendGroup;
        // This adapter receives the server's leave types in leaveTypeSuccess.
        adapter = new AttendLeaveTypeListAdapter(this.mContext);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
        super.initView(view);
        getAttendLeaveType();
    }

    private void getAttendLeaveType() {
        // The request carries the app's shared header; its result is passed to leaveTypeSuccess
        // through RequestListener.requestCallBack.
        AttendanceRequestApi.getLeaveTypeList(
                AttendanceApplication.getAppImp().getHeader(),
                new RequestListener<LeaveTypeResponse>() {
                    @Override
                    public void requestCallBack(LeaveTypeResponse response) {
                        leaveTypeSuccess(response);
                    }
                }
        );
    }

    private void leaveTypeSuccess(LeaveTypeResponse response) {
        // Cleared before the validity check, so a null or invalid response leaves an empty list
        // rather than rows from an earlier load.
        adapter.clear();
        if (response != null && response.isVaild()) {
            // The response data is passed to addData through a raw Collection cast, which is an
            // unchecked conversion.
            adapter.addData((Collection) response.getData());
        }

        // -1 means no match. The loop stops at the first row with an equal holiday type, so if two
        // rows share a type, the earlier one is selected.
        int index = -1;

        if (selectAttendGroup != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                AttendLeaveTypeEntity attendGroup = adapter.getItem(i);
                if (selectAttendGroup.getHolidayType().equals(attendGroup.getHolidayType())) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            setSelectItem(index);
        }

    }


    @Override
    public WindowManager.LayoutParams getParams() {
        // The dialog spans DisplayUtil.widthPixels, and its height wraps the list.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
