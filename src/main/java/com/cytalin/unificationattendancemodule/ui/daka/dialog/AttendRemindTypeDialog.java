/*
 * Bottom dialog that lists two reminder types, clock in/out reminders or exception-only
 * (late/early) reminders, for single selection through the inherited list. The constructor
 * installs the adapter. initView wires cancel, runs the parent setup, then loads the two items.
 * Unlike the other selectors here, nothing is preselected.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒类型选择
 */

public class AttendRemindTypeDialog extends OneColumnSelectDialog<FunctionItem> {
    private TextView save;

    public AttendRemindTypeDialog(Context context) {
        super(context, R.layout.select_attendgroup_dialog, "提醒", Gravity.BOTTOM);
        // The adapter must exist before initView, because initData clears and fills it there.
        adapter = new FunctionAdapter(mContext);
    }

    private void initData() {

        List<FunctionItem> datas = new ArrayList<>();
        datas.add(new FunctionItem(-1, "上/下班打卡", 1));
        datas.add(new FunctionItem(-1, "只异常提醒(迟到/早退)", 2));
        // Clearing before adding means a repeated initView still shows exactly the two entries.
        adapter.clear();
        adapter.addData(datas);

    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        save = (TextView) view.findViewById(R.id.save);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        // The parent prepares the list first; initData then supplies its items.
        super.initView(view);
        initData();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
