/*
 * A centered input dialog. It shows a label as its title and the current value as the hint of one
 * text field, and valueType picks a text or numeric keyboard for that field. The constructor only
 * stores the three strings. initView then looks up the views, asks the application to show the
 * soft keyboard for the field, applies the strings and wires the confirm button. That button hands
 * whatever was typed to tipCloseAndReturn.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

public class SingleTxtInputDialog extends BaseDialog {

    private TextView tv_title, tv_input_ok;
    private EditText et_text;
    private String label, value, valueType;

    public SingleTxtInputDialog(Context mContext, String label, String value, String valueType) {
        super(mContext, R.layout.dail_dialog_kuang, R.style.unification_xietong_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
        this.label = label;
        this.value = value;
        this.valueType = valueType;
    }

    @Override
    public void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_input_ok = view.findViewById(R.id.tv_input_ok);
        et_text = view.findViewById(R.id.et_text);
        XietongApplication.getAppImp().showSoftKeyboard(et_text);
        // setData must run after the findViewById calls, because it writes into the views just
        // looked up.
        setData();
        this.setListener();
    }

    private void setData() {
        tv_title.setText(label);
        // The value is set as a hint, not as text, so confirming an untouched field passes an
        // empty string.
        et_text.setHint(value);
        // Only the exact string "1" selects plain text; null or any other value falls through to
        // the numeric keyboard.
        if ("1".equals(valueType)) {
            //文本
            et_text.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private void setListener() {
        tv_input_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn(et_text.getText().toString());
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 90 percent of DisplayUtil.widthPixels, truncated by the int cast: 1080
        // gives 972. The height follows the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
