/*
 * Centered dialog that asks when a rule change should take effect. Tapping "immediately" returns
 * "1" through tipCloseAndReturn, "next day" returns "2", and cancel closes without returning a
 * value.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 当前规则生效选择
 */

public class AttendGroupTakeEffectDialog extends BaseDialog {
    public AttendGroupTakeEffectDialog(Context context) {
        super(context, R.layout.attendgroup_take_effect_dialog, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_rule_take_effect_nextday = (TextView) view.findViewById(R.id.tv_rule_take_effect_nextday);
        TextView tv_rule_take_effect_immediately = (TextView) view.findViewById(R.id.tv_rule_take_effect_immediately);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        tv_rule_take_effect_nextday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" is the value the caller receives for the next-day option, and "1" is the
                // value for the immediate option below.
                tipCloseAndReturn("2");
            }
        });
        tv_rule_take_effect_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("1");
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses 80% of the screen width; on a 1080-pixel-wide screen that is 864 pixels. The height
        // is left as the window already has it.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        return params;
    }
}
