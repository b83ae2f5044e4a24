/*
 * Asks the user to confirm clearing the cache. Confirming closes the dialog through
 * tipCloseAndReturn with the string "clear", which the caller has to check for. Cancelling closes
 * it through tipClose without passing a value. The window is 80% of the screen width, with its
 * height following the content.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class ClearCacheDialog extends BaseDialog {

    private TextView cancel, determine;

    public ClearCacheDialog(Context mContext) {
        super(mContext,
                R.layout.clearcache_dialog,
                R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER,
                false,
                true
        );
    }

    @Override
    public void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.cancel);
        determine = (TextView) view.findViewById(R.id.determine);
        setListener();
    }

    private void setListener() {
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "clear" is the only value this dialog ever returns, so a caller can test for
                // that exact string.
                tipCloseAndReturn("clear");

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a screen 1080 px wide gives 864 px.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
