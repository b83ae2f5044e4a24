/*
 * List view for picking users from friends, backed by PickUserInFriendAdapter. initData must run
 * before getContractList, because it stores the mode and creates the adapter that the request
 * callbacks fill. getContractList sends the plain friend request for "normal" or the identity
 * request for "identity".
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInFriendAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Collection;
import java.util.Map;

public class PickUserFromFriendView extends LinearLayout {

	private ListView listview_pick_user_from_friend;
	private String operType;
	private String bussinessType;
	private PickUserInFriendAdapter pickUserInFriendAdapter;

	public PickUserFromFriendView(Context context) {
		super(context);
		// Every constructor inflates the layout and finds the list before any data call.
		initView();
	}

	public PickUserFromFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PickUserFromFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.pick_user_infriend_layout, this);
		listview_pick_user_from_friend = (ListView) findViewById(R.id.listview_pick_user_from_friend);
		setListener();
	}

	public void initData(String bussinessType, String operType, boolean multChoice) {
		this.bussinessType = bussinessType;
		this.operType = operType;
		// Rebuilt on each initData call, so earlier rows are discarded along with the old adapter.
		pickUserInFriendAdapter = new PickUserInFriendAdapter(getContext(), bussinessType, operType, multChoice);
		listview_pick_user_from_friend.setAdapter(pickUserInFriendAdapter);
	}

	public void getContractList() {
		Map<String, String> headMap = ModuleBridgeAppImp.getAppImp().getHeader();

		// Only these two modes send a request; any other operType, or null, does nothing.
		if ("normal".equals(operType)) {
			ImContactRequestApi.getContactList(headMap, new RequestListener<ImFriendResponse>() {
				@Override
				public void requestCallBack(final ImFriendResponse response) {
					if (response != null && response.isVaild()) {
						// The reply replaces the rows wholesale, with getData passed through as a
						// raw collection. A null or invalid reply keeps the current rows.
						pickUserInFriendAdapter.clear();
						pickUserInFriendAdapter.addData((Collection) response.getData());
					}
				}
			});
		} else if ("identity".equals(operType)) {
			ImContactRequestApi.getContactFindIdentityList(headMap, new RequestListener<ImFriendResponse>() {
				@Override
				public void requestCallBack(final ImFriendResponse response) {
					if (response != null && response.isVaild()) {
						pickUserInFriendAdapter.clear();
						pickUserInFriendAdapter.addData((Collection) response.getData());
					}
				}
			});
		}
	}

	private void setListener() {

	}

}
