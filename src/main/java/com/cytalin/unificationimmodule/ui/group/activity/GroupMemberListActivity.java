/*
 * Shows the members of one group in a grid and refetches them from the server each time the screen
 * resumes. onCreate reads sessionId and userSessionId from the intent and builds the adapter with
 * them. It then wires the back icon and the reload hook. Each fetch goes through
 * getMemListByGroup, whose callback replaces the adapter's data, sets the NetStatusView state and
 * writes the member count into the title.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 群组成员列表
 * 
 */
public class GroupMemberListActivity extends BaseActivity {
	/** 网络状态视图 */
	private NetStatusView net_status_view;
	private GroupMemListAdapter adapter;
	private String sessionId, userSessionId;
	private GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_list_layout);
		setImmergeState(R.id.linear_bar);
		// Both extras are read before initView because the adapter is constructed with them.
		userSessionId = getIntent().getStringExtra("userSessionId");
		sessionId = getIntent().getStringExtra("sessionId");
		initView();
		setListener();
	}

	private void initView() {
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		gridview = (GridView) findViewById(R.id.gridview);

		adapter = new GroupMemListAdapter(this, sessionId, userSessionId);
		gridview.setAdapter(adapter);
	}

	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				// Show the loading state first; the request callback later replaces it with a
				// has-data, no-data or failed state.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getMemListByGroup();
			}
		});

	}

	/** 获取群组成员列表 */
	private void getMemListByGroup() {
		Map<String, String> headers = ImApplication.getAppImp().getHeader();

		Map<String, String> requestParams = new LinkedMap();
		// The screen's sessionId is sent as the groupId parameter.
		requestParams.put("groupId", sessionId);

		ImGroupRequestApi.getMemListByGroup(headers, requestParams, new RequestListener<ImGroupMemResponse>() {

			@Override
			public void requestCallBack(ImGroupMemResponse response) {
				if (response != null) {
					if (response.isVaild()) {
						// Clear before adding so that a repeated fetch, such as the one on every
						// onResume, replaces the members instead of appending duplicates.
						adapter.clear();
						adapter.addData((Collection) response.getData());
						if (adapter.getCount() > 0) {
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
				// Runs on success and on failure; since the list is cleared only on a valid
				// response, a failed fetch keeps showing the previous count. The count is the raw
				// member list, not getCount, which adds two button cells.
				setActionBarTitle("群成员(" + adapter.getList().size() + ")人", R.id.title);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the members whenever the screen comes back
		// to the front, for example after the add or delete screens that the adapter opens.
		getMemListByGroup();
	}
}
