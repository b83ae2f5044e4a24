/*
 * List view for picking users from contacts, with rows supplied by PickUserInContractAdapter. A
 * caller first runs initData, which stores the mode and builds the adapter. It then calls
 * getContractList, which chooses one of two contact requests by operType and loads the reply into
 * that adapter.
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInContractAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Collection;
import java.util.Map;

public class PickUserFromContractView extends LinearLayout {

	private ListView listview_pick_user_from_contract;
	private String operType;
	private String bussinessType;
	private PickUserInContractAdapter pickUserInContractAdapter;

	public PickUserFromContractView(Context context) {
		super(context);
		// Each constructor inflates the layout, so the list exists whether the view is created in
		// code or from XML.
		initView();
	}

	public PickUserFromContractView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PickUserFromContractView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.pick_user_incontract_layout, this);
		listview_pick_user_from_contract = (ListView) findViewById(R.id.listview_pick_user_from_contract);
	}

	public void initData(String bussinessType, String operType, boolean multChoice) {
		this.bussinessType = bussinessType;
		this.operType = operType;
		// A new adapter is built on every call, dropping whatever the previous one held.
		pickUserInContractAdapter = new PickUserInContractAdapter(getContext(), bussinessType, operType, multChoice);
		listview_pick_user_from_contract.setAdapter(pickUserInContractAdapter);
	}

	/**
	 * Needs initData to run first, because the callbacks use the adapter it creates. An operType
	 * other than "normal" or "identity", including null, sends no request and leaves the list as
	 * it is.
	 */
	public void getContractList() {
		Map<String, String> headMap = ModuleBridgeAppImp.getAppImp().getHeader();
		if ("normal".equals(operType)) {
			ImContactRequestApi.getContractList(headMap, new RequestListener<ImContactResponse>() {
				@Override
				public void requestCallBack(final ImContactResponse response) {
					if (response != null && response.isVaild()) {
						// Clears and then adds, so repeated loads replace the rows. A null or
						// invalid reply leaves the old rows in place.
						pickUserInContractAdapter.clear();
						pickUserInContractAdapter.addData((Collection) response.getData());
					}
				}
			});
		} else if ("identity".equals(operType)) {
			ImContactRequestApi.getContractListByIdentity(headMap, new RequestListener<ImContactResponse>() {
				@Override
				public void requestCallBack(final ImContactResponse response) {
					if (response != null && response.isVaild()) {
						pickUserInContractAdapter.clear();
						pickUserInContractAdapter.addData((Collection) response.getData());
					}
				}
			});
		}
	}
}
