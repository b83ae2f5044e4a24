/*
 * Shows a centred dialog with a title, a single input field and an OK button, and returns whatever
 * was typed through tipCloseAndReturn. The constructor stores the label, hint and input kind.
 * initView opens the soft keyboard, applies these values, then wires the button.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.app.BaseIApplicationImp;

/**
 * 单行的input输入框弹框dialog
 */
public class SingleTxtInputDialog extends BaseDialog {
    private TextView tv_input_ok;
    private TextView tv_title;
    private EditText et_text;
    private String label;
    /**
     * Shown only as hint text, not as a prefilled value, so pressing OK with nothing typed returns
     * an empty string.
     */
    private String value;
    /**
     * "1" selects plain text input; any other value, null included, selects number input.
     */
    private String valueType;

    public SingleTxtInputDialog(Context context, String label, String value, String valueType) {
        super(context, R.layout.dail_dialog_kuang, R.style.unification_uilibrary_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
        this.label = label;
        this.value = value;
        this.valueType = valueType;
    }

    @Override
    public void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_input_ok = view.findViewById(R.id.tv_input_ok);
        et_text = view.findViewById(R.id.et_text);
        BaseIApplicationImp.getAppImp().showSoftKeyboard(et_text);
        setData();
        setListener();
    }

    private void setData(){
        tv_title.setText(label);
        et_text.setHint(value);
        if("1".equals(valueType)){
            et_text.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private void setListener(){
        tv_input_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is returned as typed, without any check, and may be empty.
                tipCloseAndReturn(et_text.getText().toString());
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog takes 90% of the screen width from DisplayUtil, and its height fits the
        // content.
        params.width = (int) (DisplayUtil.widthPixels * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
