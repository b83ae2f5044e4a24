/*
 * Tree view for picking users by organization, loaded one level at a time. initData builds the
 * tree adapter, hooks node clicks and fetches the top-level enterprises. Clicking an expanded
 * organ node fetches that organ's sub-organs and users. Every reply goes through dealData, which
 * merges it into the flat allDataList and hands the whole list back to the adapter.
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInOrganAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserFromOrganView extends LinearLayout {

	private ListView listview_pick_user_from_organ;
	private PickUserInOrganAdapter pickUserInOrganAdapter;
	/**
	 * Flat list of every loaded entity across all levels. Each child carries its parent's id in
	 * pId.
	 */
	private List<OrganEntity> allDataList = new ArrayList<>();

	public PickUserFromOrganView(Context context) {
		super(context);
		initView();
	}

	public PickUserFromOrganView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PickUserFromOrganView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.pick_user_inorgan_layout, this);
		listview_pick_user_from_organ = (ListView) findViewById(R.id.listview_pick_user_from_organ);
		allDataList.clear();
	}

	public void initData(String bussinessType, String operType, boolean multChoice) {
		pickUserInOrganAdapter = new PickUserInOrganAdapter(listview_pick_user_from_organ, getContext(), bussinessType, operType, multChoice);
		listview_pick_user_from_organ.setAdapter(pickUserInOrganAdapter);
		pickUserInOrganAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
			@Override
			public void onClick(Node node, int position) {
				// Only type "1" nodes load children, and only while the node reports itself
				// expanded, so collapsing a node sends no request.
				if ("1".equals(node.getType())) {
					if (node.isExpand()) {
						getOrganAndUserList(node);
					}
				}
			}
		});
		// The top level is requested right away, so initData must be the first call made on this
		// view.
		getOrganData();
	}

	public void getOrganData() {

		Map<String, String> headMap = ModuleBridgeAppImp.getAppImp().getHeader();
		ImOrganRequestApi.getUserEnterpriseList(headMap, new RequestListener<ImOrganListResponse>() {
			@Override
			public void requestCallBack(final ImOrganListResponse response) {
				if (response != null && response.isVaild()) {
					List<OrganEntity> organEntities = (List) response.getData();
					for (OrganEntity organEntity : organEntities) {
						// type "1" marks an expandable organ node
						organEntity.setType("1");
					}
					// A null node tells dealData that this is a fresh top level, which replaces
					// everything loaded before.
					dealData(null, organEntities);
				}
			}
		});
	}

	private void getOrganAndUserList(final Node node) {
		Map<String, String> headMap = ModuleBridgeAppImp.getAppImp().getHeader();
		Map<String, String> params = new LinkedMap();
		params.put("organId", node.getId());
		ImOrganRequestApi.getOrganAndUserListByOrgan(headMap, params, new RequestListener<ImOrganListResponse>() {
			@Override
			public void requestCallBack(final ImOrganListResponse response) {
				if (response != null && response.isVaild() && response.getData() != null) {
					List<OrganEntity> organUserCommuseEntities = (List) response.getData();
					for (OrganEntity organUserCommuseEntity : organUserCommuseEntities) {
						// Each child gets the clicked node's id as its parent id, which ties it to
						// that node in the flat list.
						organUserCommuseEntity.setpId(node.getId());
					}
					dealData(node, organUserCommuseEntities);
				}

			}
		});
	}

	@SuppressWarnings("unchecked")
	private void dealData(Node node, List<OrganEntity> organUserCommuseEntities) {
		// For a child load, the node's current children are removed first, so expanding the same
		// node again does not add duplicates. For a top-level load, the whole list is dropped.
		if (node != null) {
			allDataList.removeAll(node.getChildrenNode());
		} else {
			allDataList.clear();
		}
		allDataList.addAll(organUserCommuseEntities);

		// Every entity's child list is emptied before setData, so only the flat list and its pId
		// links are handed to the adapter.
		for (OrganEntity organEntity : allDataList) {
			organEntity.getChildrenNode().clear();
		}
		try {
			pickUserInOrganAdapter.setData(allDataList, 10);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws the rows without reloading data; initData must already have created the adapter.
	 */
	public void notifyDataChanged() {
		pickUserInOrganAdapter.notifyDataSetChanged();
	}
}
