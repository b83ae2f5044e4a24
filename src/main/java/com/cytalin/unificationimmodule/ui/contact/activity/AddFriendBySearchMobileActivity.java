/*
 * Lets the user look up one user by an exact 11-character mobile number and open that user's
 * profile. onCreate inflates the layout, then initView binds the views and adapter, which must
 * happen before setListener attaches handlers to them. Typing only shows or hides the result list.
 * The IME search key and the network reload button both call searchUserInOrgan, whose asynchronous
 * callback refills the adapter and sets the status view.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SearchUserInOrganListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 按手机号搜索添加好友
 */
public class AddFriendBySearchMobileActivity extends BaseActivity{
	/**
	 * Result list that shows a single user. It is visible only while the search box holds
	 * non-blank text.
	 */
	private ListView listview_search_in_organ;
	private ClearEditText et_search_record;
	private NetStatusView net_status_view;

	/**
	 * Holds at most one entry, because every search callback clears it before adding a user.
	 */
	private SearchUserInOrganListAdapter searchUserInOrganListAdapter;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_layout);
        setImmergeState(R.id.linear_bar);
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("添加朋友", R.id.title);
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		et_search_record = (ClearEditText) findViewById(R.id.et_search_record);
		et_search_record.setHint("请输入手机号");
		// Makes the keyboard show a search key, whose action id is handled by the editor action
		// listener in setListener.
		et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		listview_search_in_organ = (ListView) findViewById(R.id.listview_search_in_organ);
		searchUserInOrganListAdapter = new SearchUserInOrganListAdapter(this);
		listview_search_in_organ.setAdapter(searchUserInOrganListAdapter);
	}

	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview_search_in_organ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is the UserInfoEntity that the search callback added to the
				// adapter.
				UserInfoEntity userInfoEntity = (UserInfoEntity) parent.getAdapter().getItem(position);
				Intent intent = StartActivityTools.getActivityIntent(AddFriendBySearchMobileActivity.this,"UserProfileActivity");
				intent.putExtra("userId", userInfoEntity.getUserId());
				// The profile screen, resolved by class name, receives both the user id and this
				// entity's inOraganFlag.
				intent.putExtra("inOraganFlag", userInfoEntity.isInOraganFlag());
				startActivity(intent);
			}
		});

		et_search_record.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing never sends a request. It only toggles visibility, and clearing the box
				// also empties the adapter so an old result does not reappear.
				if (!StringUtils.isBlank(et_search_record.getText().toString())) {
					listview_search_in_organ.setVisibility(View.VISIBLE);
				} else {
					listview_search_in_organ.setVisibility(View.GONE);
					searchUserInOrganListAdapter.clear();
				}
			}
		});

		et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true for the search action consumes it. Any other action returns false
				// so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!StringUtils.isBlank(et_search_record.getText().toString())) {
						// Only the raw character count is checked. For example, a 10-digit entry
						// shows the toast and sends no request.
						if (et_search_record.getText().toString().length()==11){
							searchUserInOrgan();
						}else{
							ToastUtil.showToast(AddFriendBySearchMobileActivity.this, "请输入11位手机号");
						}
					} else {
						ToastUtil.showToast(AddFriendBySearchMobileActivity.this, "请输入11位手机号");
					}
					return true;
				}
				return false;
			}
		});

		// A reload repeats the search with whatever text is in the box now, and skips the
		// 11-character check.
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				searchUserInOrgan();
			}
		});
	}

	private void searchUserInOrgan() {
		// Common request headers come from the application, and the typed text is sent as the
		// "keyWord" parameter.
		Map<String, String> request = ImApplication.getAppImp().getHeader();
		Map data = new LinkedMap();
		data.put("keyWord", et_search_record.getText().toString());
		ImContactRequestApi.getUserByMobile(request, data, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				// Clearing first means a failed or empty response also removes the previous
				// result.
				searchUserInOrganListAdapter.clear();
				if (response != null) {
					if (response.isVaild()) {
						Map<String, String> data = response.getData();
						if (data != null && !data.isEmpty()) {
							// The response data is a flat string map that is converted into one
							// UserInfoEntity.
							UserInfoEntity userInfoEntity = MapUtil.convertMapToObj(data, UserInfoEntity.class);
							searchUserInOrganListAdapter.addData(userInfoEntity);
							net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
						} else {
							net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
						}
					} else {
						net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
					}

				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
				}

			}
		});
	}
}
