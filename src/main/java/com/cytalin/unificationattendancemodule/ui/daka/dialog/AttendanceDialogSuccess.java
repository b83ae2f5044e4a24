/*
 * Centered dialog shown after a successful clock-in. It displays whether the clock-in was for
 * starting or ending work, along with the check time from a DakaResultEntity. The OK button only
 * closes it. setData writes into views looked up in initView, so it must be called after initView
 * has run.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.entity.DakaResultEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 打卡成功
 */

public class AttendanceDialogSuccess extends BaseDialog {


    private TextView tv_daka_type;
    private TextView tv_daka_time;

    public AttendanceDialogSuccess(Context context) {
        super(context, R.layout.attendancedialog_success, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }


    @Override
    public void initView(View view) {
        tv_daka_type = (TextView) view.findViewById(R.id.tv_daka_type);
        tv_daka_time = (TextView) view.findViewById(R.id.tv_daka_time);
        // 确定
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    // 标记（ 1：上班 2：下班）
    public void setData(DakaResultEntity entity) {
        // Comparing against the literal means a null type falls to the else branch and clears the
        // label instead of throwing.
        String type = entity.getCheckType();

        if ("1".equals(type)) {
            tv_daka_type.setText("上班");

        } else if ("2".equals(type)) {
            tv_daka_type.setText("下班");
        } else {
            tv_daka_type.setText("");
        }
        // Shows the server's check time string unformatted.
        tv_daka_time.setText(entity.getCheckTime());
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses 70% of the screen width, the same as the clock-in confirmation dialog.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        return params;
    }
}
