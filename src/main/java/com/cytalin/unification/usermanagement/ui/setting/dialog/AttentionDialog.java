/*
 * Shows a centered two-button notice. One button opens the system Settings screen and then closes
 * the dialog. The other only closes it. The window is sized to three quarters of the screen width,
 * with its height following the content.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class AttentionDialog extends BaseDialog {

    private TextView text_ignore, text_goto_set;

    public AttentionDialog(Context mContext) {
        super(mContext,
                R.layout.attention_activity,
                R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER,
                false,
                true
        );
    }

    @Override
    public void initView(View view) {
        text_ignore = (TextView) view.findViewById(R.id.text_ignore);
        text_goto_set = (TextView) view.findViewById(R.id.text_goto_set);
        // Listeners are attached only after both views are looked up, since setListener
        // dereferences both fields.
        setListener();
    }

    private void setListener() {
        text_goto_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings.ACTION_SETTINGS opens the device's main settings page rather than any
                // app-specific page. The dialog closes right after the start request.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mContext.startActivity(intent);
                tipClose();
            }
        });
        text_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a screen 1080 px wide gives a width of 810 px. The cast truncates any
        // fraction.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
