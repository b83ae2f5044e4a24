/*
 * Loads the current user's leave applications from the server when the dialog view is built, lists
 * them in a bottom picker and pre-selects the entry with the same id as the one passed in. The
 * constructor keeps the previous entry and the adapter. initView wires the cancel button, runs the
 * base setup and then sends the request. The response arrives through requestCallBack into
 * leaveTypeSuccess, which rebuilds the rows and restores the selection.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationapilibrary.attendance.response.AttendMyLeaveResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendMyLeaveListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Collection;

public class AttendMyLeaveListDialog extends OneColumnSelectDialog<AttendMyLeaveEntity> {

    /**
     * Previously chosen leave entry, matched to the loaded rows by id. When null, no row is
     * pre-selected.
     */
    private AttendMyLeaveEntity myLeaveEntity;

    public AttendMyLeaveListDialog(Context mContext, AttendMyLeaveEntity myLeaveEntity) {
        super(mContext, R.layout.select_attendgroup_dialog, "我的请假", Gravity.BOTTOM);
        this.myLeaveEntity = myLeaveEntity;
        // This adapter is cleared and refilled on each response in leaveTypeSuccess.
        adapter = new AttendMyLeaveListAdapter(this.mContext);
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
        getAttendMyLeave();
    }

    private void getAttendMyLeave() {
        // The shared header from the app implementation goes with the request, and its response is
        // handed to leaveTypeSuccess.
        AttendanceRequestApi.getMyApplyLeaveList(
                AttendanceApplication.getAppImp().getHeader(),
                new RequestListener<AttendMyLeaveResponse>() {
                    @Override
                    public void requestCallBack(AttendMyLeaveResponse response) {
                        leaveTypeSuccess(response);
                    }
                }
        );
    }

    private void leaveTypeSuccess(AttendMyLeaveResponse response) {
        // Cleared up front, so an invalid or null response shows an empty list instead of rows
        // from an earlier load.
        adapter.clear();
        if (response != null && response.isVaild()) {
            // Raw Collection cast hands the response data to addData without a generic type check.
            adapter.addData((Collection) response.getData());
        }

        // Stays -1 when no loaded row has the same id. Otherwise it holds the first matching row,
        // which then gets selected.
        int index = -1;

        if (myLeaveEntity != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                AttendMyLeaveEntity leaveEntity = adapter.getItem(i);
                if (myLeaveEntity.getId().equals(leaveEntity.getId())) {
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
        // Width is DisplayUtil.widthPixels, and height wraps content.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
