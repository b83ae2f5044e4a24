/*
 * Shows the company's organization tree so the user can add a friend from it, and filters the
 * loaded members by name as the user types. onCreate wires the tree adapter, the search adapter
 * and the listeners. It picks the no-company view or the tree from the locally stored user, then
 * calls getOrganList last. The server response goes from contactSuccess to initData, which loads
 * mAdapter. The same mAdapter feeds both the tree and the name search, so search results depend on
 * what has been loaded. Tapping a member leaf or a search hit opens the profile screen with that
 * member's userId.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.view.NoCompanyView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SearchUserInOrganAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.AddFriendinOrganAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 从组织架构中添加好友
 */
public class AddFriendFromOrganActivity extends BaseActivity{
	/**
	 * Tree adapter for the organization list. Its node set is also the source for the name search.
	 */
	private AddFriendinOrganAdapter mAdapter;

	private NetStatusView net_status_view;
	private LinearLayout linear_organ_data;
	private NoCompanyView no_company_view;
	//树形列表
	private ListView listview_organ;
	private ListView search_user_in_organ;
	private ClearEditText query;

	/**
	 * Holds the filtered OrganEntity matches shown instead of the tree while the query is
	 * non-empty.
	 */
	private SearchUserInOrganAdapter searchUserInOrganAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_in_organ_activity);
        setImmergeState(R.id.linear_bar);
		setActionBarTitle("添加朋友", R.id.title);
		// onclickListener is a field initializer, so it already exists when onCreate passes it
		// here.
		setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);

		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		linear_organ_data = (LinearLayout) findViewById(R.id.linear_organ_data);
		no_company_view = (NoCompanyView) findViewById(R.id.no_company_view);

		listview_organ = (ListView) findViewById(R.id.listview_organ);
		try {
			mAdapter = new AddFriendinOrganAdapter(listview_organ,this);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		listview_organ.setAdapter(mAdapter);

		query = (ClearEditText) findViewById(R.id.et_search_record);
		search_user_in_organ = (ListView) findViewById(R.id.search_user_in_organ);

		searchUserInOrganAdapter = new SearchUserInOrganAdapter(this);
		search_user_in_organ.setAdapter(searchUserInOrganAdapter);

		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each change reruns the search over every node in mAdapter, not only the visible
				// ones, and swaps the search list in for the tree. Emptying the box restores the
				// tree.
				if(s.length() > 0){
					search_user_in_organ.setVisibility(View.VISIBLE);
					listview_organ.setVisibility(View.GONE);
					searchUserInOrganAdapter.clear();
					searchUserInOrganAdapter.addData(search(query.getText().toString(),(List<OrganEntity>) mAdapter.getmAllNodes()));
				}else{
					search_user_in_organ.setVisibility(View.GONE);
					listview_organ.setVisibility(View.VISIBLE);
					searchUserInOrganAdapter.clear();
				}
			}
		});

		search_user_in_organ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganEntity userInfoEntity = (OrganEntity) parent.getAdapter().getItem(position);
				Intent intent = StartActivityTools.getActivityIntent(AddFriendFromOrganActivity.this,"UserProfileActivity");
				intent.putExtra("userId", userInfoEntity.getUserId());
				startActivity(intent);
			}
		});

		//条目点击事件
		mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener(){
			@Override
			public void onClick(Node node, int position) {
				// Only leaf nodes whose type is "2" open a profile. Clicks on any other node do
				// nothing here.
				if(node.isLeaf() && "2".equals(node.getType())){
					OrganEntity organEntity = (OrganEntity) node;
					Intent intent = StartActivityTools.getActivityIntent(AddFriendFromOrganActivity.this,"UserProfileActivity");
					intent.putExtra("userId", organEntity.getUserId());
					startActivity(intent);
				}
			}
		});

		// The stored user is looked up with the current login name and password. If no record
		// matches, the no-company view is shown, the same as for a user without the join flag.
		DbUser dbUser = DbUserService.getInstance(this, DbUser.class).getUser(
				ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
		if(null != dbUser){
			if(dbUser.isJoinCompanyFlag()){
				no_company_view.setVisibility(View.GONE);
				linear_organ_data.setVisibility(View.VISIBLE);
			}else{
				no_company_view.setVisibility(View.VISIBLE);
				linear_organ_data.setVisibility(View.GONE);
			}
		}else{
			no_company_view.setVisibility(View.VISIBLE);
			linear_organ_data.setVisibility(View.GONE);
		}

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				// Shows the loading state before the request is repeated.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getOrganList();
			}
		});
		// Runs after every listener is attached, so the callback always finds a configured adapter
		// and status view.
		getOrganList();
	}
	/**
	 * Returns the nodes whose names contain the keyword, in list order. Pattern.quote makes the
	 * match literal and case-sensitive, so "a.b" matches "xa.by" but not "axb". Nodes with null or
	 * empty names are skipped.
	 */
	private List<OrganEntity> search(String keyword, List<OrganEntity> list) {
		List<OrganEntity> nList = new ArrayList<OrganEntity>();
		// 关键字按字面匹配
		Pattern pattern = Pattern.compile(Pattern.quote(keyword));
		for (OrganEntity user : list) {
			String n = user.getName();
			if (!StringUtils.isEmpty(n) && pattern.matcher(n).find()) {
				nList.add(user);
			}
		}
		return nList;
	}

	private void getOrganList() {
		ImOrganRequestApi.getOrganList(ImApplication.getAppImp().getHeader(),new RequestListener<ImOrganListResponse>() {
			@Override
			public void requestCallBack(ImOrganListResponse response) {
				contactSuccess(response);
			}
		});
	}

	/**
	 * A null response and a response that fails isVaild both show the failure state.
	 */
	private void contactSuccess(ImOrganListResponse response) {
		if (response != null) {
			if (response.isVaild()) {
				initData((List) response.getData());
			} else {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
			}
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
		}
	}

	private void initData(List<? extends Node> organList) {
		//获取成功后，填充数据
		try {
			mAdapter.setData(organList,10);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// The status comes from the adapter's count after loading, not from the size of the raw
		// list.
		if(mAdapter.getCount()>0){
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
		}else{
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}

	//添加点击事件
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.left_icon) {
				finish();
			}
		}
	};
}
