/*
 * Lets the user pick the category to move a task into. The category list is loaded when the screen
 * is created and again from the status view's reload. Entries are marked when their id matches the
 * "currentCategoryId" extra, and then handed to the adapter. Tapping the right-hand confirm text
 * posts the adapter's selected category on the default EventBus under the key
 * "compass_get_selected_category" and closes the screen.
 */
package com.cytalin.compasscenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassSelectCategoryListAdapter;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class MoveTaskSelectCategoryActivity extends BaseActivity {
	private NetStatusView net_status_view;
	//找档
	private CompassSelectCategoryListAdapter compassSelectCategoryListAdapter;
	//当前档id
	private String currentCategoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_category_layout);
		setImmergeState(R.id.linear_bar);
		// The task's present category is only compared against the loaded ids to mark it; it is
		// never sent with the request.
		currentCategoryId = getIntent().getStringExtra("currentCategoryId");

		initView();
		setListener();
		getCompassCategoryList();
	}

	private void initView() {
		setActionBarTitle("选择分类", R.id.title);
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		ListView listview_select_board = (ListView) findViewById(R.id.listview_select_board);
		compassSelectCategoryListAdapter = new CompassSelectCategoryListAdapter(this);
		listview_select_board.setAdapter(compassSelectCategoryListAdapter);
	}

	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is whatever the adapter reports. It is posted under the key
				// compass_get_selected_category, and the screen closes right after posting,
				// without waiting for a receiver.
				CompassCategory compassCategory = compassSelectCategoryListAdapter.getSelectedCategory();
				EventBus.getDefault().post(new EventBusObject("compass_get_selected_category", compassCategory));
				finish();
			}
		});
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getCompassCategoryList();
			}
		});
	}

	/**
	 * 获取分类列表
	 */
	private void getCompassCategoryList() {
		// Setting the loading state here means the first load shows progress too, not only a
		// reload.
		net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
		Map<String, String> reqHeader = CompassApplication.getAppImp().getHeader();
		CompassRequestApi.getCompassCategoryList(reqHeader, new RequestListener<CompassCategoryResponse>() {
			@Override
			public void requestCallBack(CompassCategoryResponse t) {
				if (t != null) {
					if (t.isVaild()) {
						// The reply data is cast to a list of categories before the entries are
						// marked and shown.
						boardlistSuccess((List<CompassCategory>) t.getData());
					} else {
						net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
					}
				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
				}
			}
		});
	}

	/**
	 * 分类列表获取成功，标记当前所在分类
	 */
	private void boardlistSuccess(List<CompassCategory> list) {
		for (CompassCategory compassCategory : list) {
			// equals is called on each category's own id with the current id as its argument, so
			// only matching entries get the flag and all others are reset to false.
			if(compassCategory.getCategoryId().equals(currentCategoryId)){
				compassCategory.setExitInCategory(true);
			}else{
				compassCategory.setExitInCategory(false);
			}
		}
		// Whether data is shown follows the adapter's count after adding, so an empty list from
		// the server shows the no-data state.
		compassSelectCategoryListAdapter.addData(list);
		if (compassSelectCategoryListAdapter.getCount() > 0) {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}
}
