/*
 * The number given to the constructor is shown, dialled and returned through tipCloseAndReturn.
 * The window spans DisplayUtil.widthPixels and wraps its height.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 拨打电话弹框：显示号码，"呼叫" 打开拨号界面并带上该号码，"取消" 关闭。
 */
public class CallPhoneDialog extends BaseDialog {
    private String phone;

    public CallPhoneDialog(Context context, String phone) {
        super(context, R.layout.call_phone_dialog, R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.BOTTOM, true, true);
        this.phone = phone;
    }

    @Override
    public void initView(View view) {
        TextView tv_phone_number = (TextView) view.findViewById(R.id.tv_phone_number);
        TextView tv_call_phone = (TextView) view.findViewById(R.id.tv_call_phone);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_phone_number.setText(phone);
        tv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so nothing is
                // called until the user confirms there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets startActivity succeed even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Runs after the dialer has been started, handing the number back as the dialog's
                // result.
                tipCloseAndReturn(phone);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width from DisplayUtil.widthPixels; height follows the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
