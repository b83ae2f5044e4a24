/*
 * Registers a personal account for the mobile number handed over in the launching intent. Three
 * text watchers keep the submit button selected only while the name, password and confirmation
 * fields are all non-empty. A click on the button compares password and confirmation, then posts
 * mobile, password and realName through CommonRequestApi.registUser. On a valid response it opens
 * RegistSuccessActivity with the same values, broadcasts a finish event over EventBus and closes.
 * The activity is subscribed to EventBus from onCreate to onDestroy and finishes itself whenever
 * that finish event arrives, whoever posted it.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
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

public class RegistUserActivity extends BaseActivity {
    /**
     * Read once in onCreate from the "mobile" extra and sent unchanged both to the server and to
     * the success screen; it is null when the launching intent carries no such extra.
     */
    private String mobile;
    private LinearLayout linear_back;
    private ClearEditText et_join_company_user_name;
    private ClearEditText et_join_company_pwd;
    private ClearEditText et_join_company_queren_pwd;
    private TextView tv_join_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_user);
        setImmergeState(R.color.white, R.id.linear_bar);
        mobile = getIntent().getStringExtra("mobile");
        initView();
        setListener();
        // Registered last, after the views and listeners exist, and paired with the unregister in
        // onDestroy so the bus drops its reference when the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    private void initView(){
        linear_back= (LinearLayout) findViewById(R.id.linear_back);
        et_join_company_user_name= (ClearEditText) findViewById(R.id.et_join_company_user_name);
        et_join_company_pwd= (ClearEditText) findViewById(R.id.et_join_company_pwd);
        et_join_company_queren_pwd= (ClearEditText) findViewById(R.id.et_join_company_queren_pwd);
        tv_join_company= (TextView) findViewById(R.id.tv_join_company);
    }

    private void setListener(){
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The click always reaches joinCompanyregistUserInfo; this listener does not look at the
        // selected state that the text watchers set.
        tv_join_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompanyregistUserInfo();
            }
        });

        et_join_company_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers applies the same all-three-non-empty rule, testing
                // its own field through s and the other two directly, so the selected state
                // follows whichever field changed last; for example, clearing the confirmation
                // field deselects the button even while name and password are filled.
                if(s.length()>0&&et_join_company_pwd.getText().length()>0&&et_join_company_queren_pwd.getText().length()>0){
                    tv_join_company.setSelected(true);
                }else{
                    tv_join_company.setSelected(false);
                }
            }
        });

        et_join_company_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0&&et_join_company_user_name.getText().length()>0&&et_join_company_queren_pwd.getText().length()>0){
                    tv_join_company.setSelected(true);
                }else{
                    tv_join_company.setSelected(false);
                }
            }
        });

        et_join_company_queren_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0&&et_join_company_user_name.getText().length()>0&&et_join_company_pwd.getText().length()>0){
                    tv_join_company.setSelected(true);
                }else{
                    tv_join_company.setSelected(false);
                }
            }
        });


    }

    /**
     * Sends mobile, password and realName as a JSON body. Nothing is sent when the confirmation
     * field differs from the password.
     */
    private void joinCompanyregistUserInfo()
    {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        // LinkedMap iterates in insertion order, so the map holds mobile, password and realName in
        // that order when it is copied into the JSONObject.
        Map<String, String> params = new LinkedMap();
        String mainUserName = et_join_company_user_name.getText().toString();
        String mainPwd = et_join_company_pwd.getText().toString();
        // The comparison is exact and case-sensitive with no trimming, and it runs before any
        // request is built; an empty password with an empty confirmation passes it.
        if (!mainPwd.equals(et_join_company_queren_pwd.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        params.put("mobile", mobile);
        params.put("password", mainPwd);
        params.put("realName", mainUserName);

        JSONObject jObj = new JSONObject(params);

        CommonRequestApi.registUser(headers,jObj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse model) {
                // A null or invalid response is ignored: no message is shown and the user stays on
                // this screen with the fields intact.
                if(model!=null&&model.isVaild()){
                    Intent intent = StartActivityTools.getActivityIntent(RegistUserActivity.this, "RegistSuccessActivity");
                    intent.putExtra("registType","regist_personal");
                    intent.putExtra("mobile",mobile);
                    // These extras re-read the text fields when the response arrives instead of
                    // reusing mainPwd and mainUserName, so they equal what was sent only if the
                    // fields were not edited while the request was pending.
                    intent.putExtra("password",et_join_company_pwd.getText().toString());
                    intent.putExtra("realName",et_join_company_user_name.getText().toString());
                    startActivity(intent);
                    // Posted before finish; because this activity is still registered, its own
                    // onEventMainThread also receives the event and calls finish, alongside any
                    // other subscriber that handles this type.
                    EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                    finish();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscriber method that EventBus delivers on the main thread; any event whose type is a
     * different string is ignored.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("finish_regist_next_ui_activity_when_success"
                .equals(object.getType())) {
            finish();
        }
    }
}
