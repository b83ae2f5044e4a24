/*
 * Lets the user choose a new password for the mobile number passed in the launching intent. The
 * submit button is marked selected only while both the password and confirmation fields hold text,
 * and an eye icon toggles whether the first field is masked. On submit the two fields must match
 * exactly; the new password and the mobile are then sent as JSON through
 * CommonRequestApi.setPassword. A valid response broadcasts the same finish event string that
 * RegistUserActivity posts and listens for, then closes this activity, which never subscribes to
 * the bus itself.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {
    private LinearLayout linear_back;
    private ClearEditText et_pwd;
    private ClearEditText et_queren_pwd;
    private ImageView iv_pwd;
    private TextView tv_set_pwd;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_layout);
        setImmergeState(R.color.white, R.id.linear_bar);
        // Null when the intent has no "mobile" extra; the value is put into the request as it is.
        mobile=getIntent().getStringExtra("mobile");
        initView();
        setListener();
    }

    private void initView(){
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        et_pwd= (ClearEditText) findViewById(R.id.et_pwd);
        // Masking is set explicitly so that the reference comparison in the eye-icon listener
        // finds the PasswordTransformationMethod instance on the first click and switches the
        // field to plain text.
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_queren_pwd= (ClearEditText) findViewById(R.id.et_queren_pwd);
        iv_pwd= (ImageView) findViewById(R.id.iv_pwd);
        tv_set_pwd= (TextView) findViewById(R.id.tv_set_pwd);
    }

    private void setListener(){
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The click reaches setPassword whatever the selected state of the button is.
        tv_set_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });

        iv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both transformation methods come from getInstance, so == identifies the current
                // mode: masked becomes plain with the pwd_show icon, and anything else becomes
                // masked with pwd_hide. Only et_pwd is toggled.
                if(et_pwd.getTransformationMethod()== PasswordTransformationMethod.getInstance()){
                    iv_pwd.setImageResource(R.drawable.pwd_show);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_pwd.setImageResource(R.drawable.pwd_hide);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers evaluate the same condition on both fields rather than using s, so
                // an edit in either field recomputes the selected state from the full current
                // contents.
                if(et_pwd.getText().length()>0&&et_queren_pwd.getText().length()>0){
                    tv_set_pwd.setSelected(true);
                }else{
                    tv_set_pwd.setSelected(false);
                }
            }
        });

        et_queren_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(et_pwd.getText().length()>0&&et_queren_pwd.getText().length()>0){
                    tv_set_pwd.setSelected(true);
                }else{
                    tv_set_pwd.setSelected(false);
                }
            }
        });

    }

    /**
     * 设置密码
     */
    private void setPassword() {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        // Exact comparison without trimming; on a mismatch a short toast is shown and nothing is
        // sent.
        if(!et_pwd.getText().toString().equals(et_queren_pwd.getText().toString())){
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new LinkedMap();
        // Only the first field is sent; the confirmation field must match it.
        params.put("newPassword", et_pwd.getText().toString());
        params.put("mobile", mobile);
        JSONObject jObj = new JSONObject(params);
        CommonRequestApi.setPassword(headers, jObj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse model) {
                // A null or invalid response is dropped silently and the screen stays open.
                if(model!=null&&model.isVaild()){
                    // Posted before finish so that any subscriber, such as an open
                    // RegistUserActivity, can close on the same success.
                    EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                    finish();
                }
            }
        });
    }
}
