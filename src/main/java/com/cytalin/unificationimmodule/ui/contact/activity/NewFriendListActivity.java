/*
 * Lists incoming friend applications in a pull-to-refresh list whose rows swipe open to a single
 * red delete action. Pull down, pull up, the NetStatusView reload, the adapter's friendupdate
 * callback and a finished delete all call getlist. getlist always requests page 1 with 100
 * entries, and success replaces the adapter contents with the result. success first stops the
 * refresh indicator, then maps the response onto the NetStatusView states.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyData;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAddFriendApplyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.NewFriendAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.NetStatus;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class NewFriendListActivity extends BaseActivity implements NewFriendAdapter.Onupdatelistener{
	private NetStatusView net_status_view;
	private NewFriendAdapter adapter;
	private PullToRefreshListMenuView pullToRefreshListMenuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newfriendslist_activity);
		setImmergeState(R.id.linear_bar);
		initview();
		setListMenuView();
		getlist();
	}

	private void initview(){
		setActionBarTitle("新朋友", R.id.title);
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);

		pullToRefreshListMenuView = (PullToRefreshListMenuView) findViewById(R.id.PullToRefreshListMenuView);
		// Both pull directions are enabled, but each calls getlist with the same fixed parameters,
		// so pulling up reloads page 1 instead of fetching a next page.
		pullToRefreshListMenuView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListMenuView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				getlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				getlist();
			}
		});
		// The menu click listener goes on the inner SwipeMenuListView, which reports the row
		// position and the index of the tapped menu item.
		pullToRefreshListMenuView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				menuItemClick(position,index);
			}
		});
		adapter = new NewFriendAdapter(context);
		// Registers this activity so the adapter can ask for a reload through friendupdate.
		adapter.setOnupdatelistener(this);
		pullToRefreshListMenuView.setAdapter(adapter);

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
				getlist();
			}
		});

	}
	private void setListMenuView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenu(menu);
			}

			// Adds exactly one item, so its index is 0, the only index menuItemClick acts on.
			private void createMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem item2 = new SwipeMenuItem(
						NewFriendListActivity.this);
				item2.setBackground(new ColorDrawable(Color.RED));
				item2.setTitle("删除");
				item2.setTitleColor(Color.WHITE);
				item2.setTitleSize(15);
				// Converts 90dp to pixels so the button keeps the same physical width on every
				// screen density.
				item2.setWidth(DisplayUtil.dip2px(NewFriendListActivity.this, 90));
				menu.addMenuItem(item2);
			}

			@Override
			public void getView(int position, SwipeMenu menu) {

			}
		};
		// set creator
		pullToRefreshListMenuView.getRefreshableView().setMenuCreator(creator);
	}
	private void menuItemClick(int position,int index){
		// The swipe position is used directly as the adapter index.
		ImAddFriendApplyEntity applyEntity = adapter.getItem(position);
		switch (index){
			case 0:
				delete(applyEntity.getId());

				break;
		}

	}

	 private void  delete(String ID){
		 Map<String,String> header = ImApplication.getAppImp().getHeader();
		 // LinkedMap is the commons-collections insertion-ordered map, used here as a raw type and
		 // filled with the single "id" entry.
		 Map<String,String> param = new LinkedMap();
		 param.put("id",ID);
		 ImContactRequestApi.deleteApplyAddFriend(header, param, new RequestListener() {
			 @Override
			 public void requestCallBack(Object response) {
				 // Reloads whatever the response holds, so the list is fetched again even when the
				 // delete did not succeed.
				 getlist();
			 }
		 });
	 }

	private void  getlist(){
		Map<String,String > header = ImApplication.getAppImp().getHeader();
		Map<String,String> param = new LinkedMap();
		// Both values are fixed, so every refresh asks for the same first 100 applications.
		param.put("pageNum","1");
		param.put("pageSize","100");
		ImContactRequestApi.getAddFriendApplyList(header, param, new RequestListener<ImAddFriendApplyResponse>() {
			@Override
			public void requestCallBack(ImAddFriendApplyResponse response) {
					success(response);
			}
		});
	}

	private  void  success(ImAddFriendApplyResponse response){
		// Called before any checks so the refresh indicator stops on success, on failure and on
		// empty data alike.
		pullToRefreshListMenuView.onRefreshComplete();
		if(response != null){
            if(response.isVaild()){
                if(response.getData() != null){
                	if(response.getData().getList() != null) {
						// Clearing before adding makes each response replace the rows; a null list
						// instead leaves the old rows and shows the empty state.
						adapter.clear();
						adapter.addData(response.getData().getList());
						if (adapter.getCount() > 0) {
							net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
						} else {
							net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
						}
					}else{
						net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
					}
                }else{
                	net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                }
            }else{
            	net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
            }
        }else{
        	net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
        }
	}

	@Override
	public void friendupdate() {
		// Runs when the adapter reports a change, reloading the list from page 1.
		getlist();
	}
}
