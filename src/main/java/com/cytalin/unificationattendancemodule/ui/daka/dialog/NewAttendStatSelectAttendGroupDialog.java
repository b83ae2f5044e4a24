/*
 * Bottom dialog that lets the statistics page choose an attendance group. initView wires cancel,
 * runs the parent setup, then requests the group list using the application's auth headers. The
 * callback rebuilds the list as a synthetic "全部" (all) entry followed by the server's groups. It
 * then preselects the entry whose keyId matches the group passed in, so selection happens only
 * after the response arrives.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

/**
 * 新统计页面选择考勤组
 */

public class NewAttendStatSelectAttendGroupDialog extends OneColumnSelectDialog<AttendanceGroupInfo> {
    private AttendanceGroupInfo selectAttendGroup;

    public NewAttendStatSelectAttendGroupDialog(Context context, AttendanceGroupInfo selectAttendGroup) {
        super(context, R.layout.select_attendgroup_dialog, "选择考勤组", Gravity.BOTTOM);
        this.selectAttendGroup = selectAttendGroup;
        // Installed before initView, because the parent setup and the request callback both work
        // on this adapter.
        this.adapter = new AttendGroupListAdapter(mContext);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        super.initView(view);
        // The request is issued on every initView, and each callback clears and rebuilds the list,
        // so repeated loads do not accumulate entries.
        getAttendGroupList();
    }

    /**
     * 获取考勤组列表信息
     */
    private void getAttendGroupList() {
        Map<String, String> authorization = AttendanceApplication.getAppImp().getHeader();
        AttendanceRequestApi.getAttendGroupList(authorization, new RequestListener<AttendanceSettingListResponse>() {
            @Override
            public void requestCallBack(AttendanceSettingListResponse response) {
                attendGroupSuccess(response);
            }
        });
    }

    private void attendGroupSuccess(AttendanceSettingListResponse response) {
        //给列表加入全部
        adapter.clear();
        // The synthetic entry with keyId "attend_group_all" is always at index 0, even when the
        // request fails. This gives the caller a recognisable "all groups" choice.
        AttendanceGroupInfo info = new AttendanceGroupInfo();
        info.setKeyId("attend_group_all");
        info.setAttendgroupName("全部");
        adapter.addDataNotUpdate(0, info);

        // A null or invalid response leaves only the "all" entry in the list.
        if (response != null && response.isVaild()) {
            adapter.addData(response.getData());
        }

        // Matching is by keyId. A group passed in with "attend_group_all" selects index 0. Because
        // the "all" entry occupies index 0, the server's third group sits at index 3. No match
        // leaves nothing selected.
        int position = -1;
        if (selectAttendGroup != null) {
            for (int j = 0; j < adapter.getList().size(); j++) {
                AttendanceGroupInfo groupInfo = adapter.getItem(j);
                if (selectAttendGroup.getKeyId().equals(groupInfo.getKeyId())) {
                    position = j;
                    break;
                }
            }
        }
        if (position != -1) {
            setSelectItem(position);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width, with the height sized to the content, like the other bottom
        // selectors.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
