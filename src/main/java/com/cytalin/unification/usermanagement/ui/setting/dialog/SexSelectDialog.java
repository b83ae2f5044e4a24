/*
 * Lets the user pick a sex code, "1" for the boy button or "2" for the girl button. It starts with
 * the button matching the code passed in checked. Any other value leaves both unchecked. The first
 * change of selection closes the dialog and hands the chosen code back through tipCloseAndReturn.
 * The window is 90% of the screen width.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class SexSelectDialog extends BaseDialog {

    private RadioGroup rg_group;
    private RadioButton boy,girl;
    private String userSex;
    public SexSelectDialog(Context mContext,String userSex) {
        super(mContext,
                R.layout.sexdialog,
                com.cytalin.commonunification.R.style.unification_uilibrary_module_transparentFrameWindowStyle,
                Gravity.CENTER,
                false,
                true
        );
        this.userSex=userSex;
    }

    @Override
    public void initView(View view) {
        rg_group=(RadioGroup)view.findViewById(R.id.rd_group);
        boy=(RadioButton) view.findViewById(R.id.boy);
        girl=(RadioButton)view.findViewById(R.id.girl);
        // initData runs before setListener so that checking the initial button does not fire the
        // listener and close the dialog at once.
        initData();
        setListener();
    }

    private void initData() {
        boy.setChecked("1".equals(userSex));
        girl.setChecked("2".equals(userSex));
    }

    private void setListener() {
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The code stays "" if neither button is checked when the listener fires. That
                // empty string is still returned.
                String sex="";
                if (rg_group.getCheckedRadioButtonId() == R.id.boy){
                    sex="1";
                }else if (rg_group.getCheckedRadioButtonId() == R.id.girl){
                    sex="2";

                }
                tipCloseAndReturn(sex);
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, 1080 px wide gives 972 px.
        params.width = (int) (DisplayUtil.widthPixels * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
