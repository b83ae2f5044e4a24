/*
 * Lets the user choose how to continue: register a company, join one, or view a list of
 * applications. Each choice opens a screen by name and passes the mobile number; joining also
 * passes the real name. In the module_cold mode the company registration option is hidden. The
 * screen closes on back or when the shared registration finish event arrives.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 *
 * 注册类型activity
 */

public class RegistTypeActivity extends BaseActivity{
	private LinearLayout linear_back,linear_regist_company,linear_join_company,linear_apply_list;
	private String mobile, realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);
		setImmergeState(com.anthonycr.grant.R.color.white,R.id.linear_bar);
		mobile = getIntent().getStringExtra("mobile");
		realName = getIntent().getStringExtra("realName");
		initView();
		setListener();
		EventBus.getDefault().register(this);
		// Runs after initView so that linear_regist_company exists. GONE also removes the option's
		// space from the layout, so the remaining options move up.
		if("module_cold".equals(PropertiesUtil.readData(RegistTypeActivity.this, "module_type", BaseApplication.config_file_path))){
			linear_regist_company.setVisibility(View.GONE);
		}else{
			linear_regist_company.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		linear_back=(LinearLayout)findViewById(com.cytalin.compasscenter.R.id.linear_back);
		linear_regist_company=(LinearLayout)findViewById(R.id.linear_regist_company);
		linear_join_company=(LinearLayout)findViewById(R.id.linear_join_company);
		// linear_back and linear_apply_list are looked up through the compasscenter R class; the
		// other two come from this module's R.
		linear_apply_list=(LinearLayout)findViewById(com.cytalin.compasscenter.R.id.linear_apply_list);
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
		linear_regist_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=StartActivityTools.getActivityIntent(RegistTypeActivity.this, "RegistCompanyActivity");
				intent.putExtra("mobile",mobile);
				startActivity(intent);
			}
		});
		linear_join_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=StartActivityTools.getActivityIntent(RegistTypeActivity.this, "JoinCompanySearchCompanyActivity");
				intent.putExtra("realName",realName);
				intent.putExtra("mobile",mobile);
				startActivity(intent);
			}
		});
		linear_apply_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=StartActivityTools.getActivityIntent(RegistTypeActivity.this, "ApplyCompanyListActivity");
				intent.putExtra("mobile",mobile);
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
	 * Listens for the same finish event as the other registration screens, so a single post closes
	 * them together.
	 */
	public void onEventMainThread(EventBusObject eventBusObject) {
		if ("finish_regist_next_ui_activity_when_success".equals(eventBusObject.getType())) {
			finish();
		}
	}
}
