/*
 * Shows a menu of three ways to add a friend: search by mobile number, the phone's contact list,
 * or the organization tree. Each row starts its screen by class name through StartActivityTools,
 * and the back icon closes the menu.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.R;

public class AddFriendSelectTypeActivity extends BaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_select_type_layout);
		setImmergeState(R.id.linear_bar);
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("添加朋友", R.id.title);
	}

	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each target screen is named by a string, so it is resolved when the row is tapped rather
		// than linked as a class reference.
		findViewById(R.id.itemview_addfriend_search_mobile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivityTools.startActivity(AddFriendSelectTypeActivity.this, "AddFriendBySearchMobileActivity");
			}
		});
		findViewById(R.id.itemview_addfriend_tongxunlu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivityTools.startActivity(AddFriendSelectTypeActivity.this, "MobileContactListActivity");
			}
		});
		findViewById(R.id.itemview_addfriend_organ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivityTools.startActivity(AddFriendSelectTypeActivity.this, "AddFriendFromOrganActivity");
			}
		});
	}
}
