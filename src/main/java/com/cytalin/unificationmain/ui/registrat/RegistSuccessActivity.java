/*
 * Shows the registered real name and mobile number passed in as extras, and offers one button to
 * continue. Depending on the module_type value in the app config file, the button either opens
 * RegistTypeActivity with the name and mobile, or posts a login_api event carrying the mobile and
 * password. In the second case it then posts the event that closes the registration screens, this
 * one included.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 注册成功界面
 */

public class RegistSuccessActivity extends BaseActivity {
    private LinearLayout linear_back;
    private TextView tv_realname, tv_mobile, tv_title_regist, tv_regist_login;
    private String mobile, password, realName;
    private ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_success);
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);
        shareInfo = ShareInfo.newInstance(this);
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        realName = getIntent().getStringExtra("realName");
        initView();
        // initView must run before setData and setListener, because both use the views it looks
        // up.
        setData();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_title_regist = (TextView) findViewById(R.id.tv_title_regist);
        tv_regist_login = (TextView) findViewById(R.id.tv_regist_login);
    }

    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_regist_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "module_cold" takes the RegistTypeActivity path. Any other
                // value, or a null one, goes through the event bus instead.
                if("module_cold".equals(PropertiesUtil.readData(RegistSuccessActivity.this, "module_type", BaseApplication.config_file_path))){
                    Intent intent = StartActivityTools.getActivityIntent(RegistSuccessActivity.this, "RegistTypeActivity");
                    intent.putExtra("realName",realName);
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);

                }else{
                    Map map = new LinkedMap();
                    map.put("mobile", mobile);
                    map.put("password", password);
                    // The login event is posted first, then the finish event. The finish event
                    // closes RegistNextActivity, RegistTypeActivity and this activity, whichever
                    // of them are currently registered.
                    EventBus.getDefault().post(new EventBusObject("login_api", map));
                    EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                }
            }
        });
    }

    private void setData() {
        tv_realname.setText(realName);
        tv_mobile.setText(mobile);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This activity receives its own finish event, so it closes right after its login button posts
     * that event.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_regist_next_ui_activity_when_success".equals(eventBusObject.getType())) {
            finish();
        }
    }
}
