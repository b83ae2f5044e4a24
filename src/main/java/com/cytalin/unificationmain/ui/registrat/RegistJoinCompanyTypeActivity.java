/*
 * Offers two ways to join an existing company, by name or by code, and forwards the realName and
 * mobile it received to the search screen. Both rows start JoinCompanySearchCompanyActivity and
 * differ only in the searchByField extra. The activity stays registered with EventBus from
 * onCreate to onDestroy. It finishes itself when a "finish_regist_next_ui_activity_when_success"
 * event arrives, which lets a later step close it.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 短信登录后如果需要认证则需要加入企业，此界面为加入公司/注册公司界面。
 */
public class RegistJoinCompanyTypeActivity extends BaseActivity {

    private LinearLayout linear_back;

    private String realName;
    private String mobile;

    private LinearLayout linear_join_company_by_name;//输入公司名字加入注册公司
    private LinearLayout linear_join_company_by_code;//输入公司编码加入注册公司

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_join_company_layout);
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);

        // Either extra may be null; each is passed on unchanged to the search screen.
        realName = getIntent().getStringExtra("realName");
        mobile = getIntent().getStringExtra("mobile");

        initView();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化联查控件
     */
    private void initView() {
        linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);

        linear_join_company_by_name = (LinearLayout) findViewById(R.id.linear_join_company_by_name);
        linear_join_company_by_code = (LinearLayout) findViewById(R.id.linear_join_company_by_code);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linear_join_company_by_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(RegistJoinCompanyTypeActivity.this, "JoinCompanySearchCompanyActivity");
                // The searchByField value tells the search screen which field to match: this row
                // sends "search_company_by_name" and the code row sends "search_company_by_code".
                intent.putExtra("searchByField", "search_company_by_name");
                intent.putExtra("realName", realName);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        });

        linear_join_company_by_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(RegistJoinCompanyTypeActivity.this, "JoinCompanySearchCompanyActivity");
                intent.putExtra("searchByField", "search_company_by_code");
                intent.putExtra("realName", realName);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件订阅者
     * :finish_regist_next_ui_activity_when_success关闭本界面
     */
    public void onEventMainThread(EventBusObject object) {
        // The onEventMainThread name makes EventBus deliver on the main thread; any other event
        // type is ignored and the screen stays open.
        if ("finish_regist_next_ui_activity_when_success".equals(object.getType())) {
            finish();
        }
    }
}
