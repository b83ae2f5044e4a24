/*
 * Edits the personal signature. The text passed in as "signature" is shown in an EditText with a
 * live length counter. The confirm action returns the edited text as "text" with RESULT_OK, while
 * the back icon closes without setting a result, so the caller sees a cancel.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

/**
 * Description: 个性签名
 */
public class MySignatureActivity extends BaseActivity {
    private String signature;
    private TextView tv_view;
    private EditText et_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mysignature);
        setImmergeState(R.id.linear_bar);

        // Null when the caller passes no extra; setText then shows an empty field.
        signature = getIntent().getStringExtra("signature");

        initView();
        setData();
        setListener();
    }

    private void initView() {
        tv_view = (TextView) findViewById(R.id.tv_view);
        et_view = (EditText) findViewById(R.id.et_signature);
    }

    private void setData() {
        et_view.setText(signature);
        // The counter is computed from the field rather than from signature, so a null signature
        // shows "0/25".
        tv_view.setText(et_view.getText().length() + "/25");
    }

    private void setListener() {
        setActionBarTitle("个性签名", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        setTextViewVisibily("确定", R.id.right_text, onclickListener);
        et_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter in step with each edit; for example, 12 characters show
                // "12/25". The count is only displayed, and input is not cut at 25 here.
                tv_view.setText(s.length() + "/25");
            }
        });
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.right_text) {
                setrelute();
            }
        }
    };

    /**
     * 把回值出给上级界面
     */
    private void setrelute() {
        // Empty input is refused with a toast and the screen stays open, so the caller never
        // receives an empty signature from here.
        if (StringUtils.isEmpty(et_view.getText().toString())) {
            ToastUtil.getInstance(this).show("内容不能为空");
            return;
        }
        Intent intnet = new Intent();
        intnet.putExtra("text", et_view.getText().toString());
        // MySettingActivity checks for RESULT_OK before reading "text".
        setResult(RESULT_OK, intnet);
        finish();
    }

}
