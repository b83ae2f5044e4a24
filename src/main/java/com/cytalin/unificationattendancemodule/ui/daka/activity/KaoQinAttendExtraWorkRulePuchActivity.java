/*
 * Shows a paged, pull-to-refresh list of overtime (jiaban) rules and hands the one the user picks
 * back through EventBus. onCreate sets up the list with both pull directions and loads page 1;
 * pull-down resets the page counter and reloads, while pull-up requests the next page. Each row
 * has a swipe menu whose first item opens the rule editor with the rule id and whose second
 * deletes the rule on the server, removing it locally when the response is valid. The extraworkId
 * from the Intent is passed to the adapter after every load so the current rule is marked.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRuleDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalJiabanRuleResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendJiabanRuleListAdapter;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择加班规则
 */
public class KaoQinAttendExtraWorkRulePuchActivity extends BaseActivity {

	/**
	 * Next page to request. It starts at 1, is reset to 1 by pull-down, and advances by one after
	 * each valid response that carries data.
	 */
	private int index = 1;
	private PullToRefreshListMenuView listview;
	private AttendJiabanRuleListAdapter adapter;

	/**
	 * Id of the rule the caller has already chosen, possibly null if the extra is absent; it is
	 * passed to the adapter after every load.
	 */
	private String extraworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attend_jiabanrule_activity);
		setImmergeState(R.id.linear_bar);
		setActionBarTitle("加班规则", R.id.title);

		extraworkId = getIntent().getStringExtra("extraworkId");

		listview = (PullToRefreshListMenuView) findViewById(R.id.listview);
		// BOTH enables pull-down refresh and pull-up paging until the last page is reached.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new AttendJiabanRuleListAdapter(this);
		listview.setAdapter(adapter);

		setListener();
		getJiabanRuleList();
	}

	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add icon opens the rule editor without an id.
				Intent intent = StartActivityTools.getActivityIntent(KaoQinAttendExtraWorkRulePuchActivity.this, "AttendCreateExtraworkRuleActivity");
				startActivity(intent);
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				index = 1;
				getJiabanRuleList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				getJiabanRuleList();
			}
		});

		// Tapping a row posts the rule with the finish_add_attendgroup_adjiaban event so the
		// caller receives the selection, then closes this picker.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JiaBanRuleEntity rule = (JiaBanRuleEntity) parent.getAdapter().getItem(position);
				EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_adjiaban", rule));
				finish();
			}
		});

		// The index argument here is the swipe menu item position, not the page counter field.
		listview.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				menuItemClick(position, index);
			}
		});

		setListMenuView();
	}

	private void menuItemClick(int position, int index) {
		JiaBanRuleEntity extraworkRule = adapter.getItem(position);
		// Indices follow the order in which createMenu adds items: 0 is the edit item and 1 is the
		// delete item.
		switch (index) {
			case 0:
				Intent intent = StartActivityTools.getActivityIntent(KaoQinAttendExtraWorkRulePuchActivity.this, "AttendCreateExtraworkRuleActivity");
				intent.putExtra("id", extraworkRule.getId());
				startActivity(intent);
				break;//编辑
			case 1:
				deleteExtraworkRule(extraworkRule);//删除
				break;
		}
	}

	/**
	 * 设置侧滑菜单
	 */
	private void setListMenuView() {
		// Builds the same two 90dp items for each menu, edit first and then delete; getView is
		// left empty.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				createMenu(menu);
			}

			private void createMenu(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem editItem = new SwipeMenuItem(KaoQinAttendExtraWorkRulePuchActivity.this);
				// set item background
				editItem.setBackground(new ColorDrawable(ColorUtil.getColorById(KaoQinAttendExtraWorkRulePuchActivity.this, R.color.unification_resource_module_titlecolor)));
				// set item title
				editItem.setTitle("编辑");
				// set item title font color
				editItem.setTitleColor(Color.WHITE);
				// set item title fontsize
				editItem.setTitleSize(15);
				// set item width
				editItem.setWidth(DisplayUtil.dip2px(KaoQinAttendExtraWorkRulePuchActivity.this, 90));
				// add to menu
				menu.addMenuItem(editItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(KaoQinAttendExtraWorkRulePuchActivity.this);
				// set item background
				deleteItem.setBackground(new ColorDrawable(ColorUtil.getColorById(KaoQinAttendExtraWorkRulePuchActivity.this, R.color.unification_resource_module_red)));
				// set item title
				deleteItem.setTitle("删除");
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// set item title fontsize
				deleteItem.setTitleSize(15);
				// set item width
				deleteItem.setWidth(DisplayUtil.dip2px(KaoQinAttendExtraWorkRulePuchActivity.this, 90));
				// add to menu
				menu.addMenuItem(deleteItem);
			}

			@Override
			public void getView(int position, SwipeMenu menu) {

			}
		};
		listview.getRefreshableView().setMenuCreator(creator);
	}

	private void getJiabanRuleList() {
		Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
		Map params = new LinkedMap();
		// The application helper receives the params and the page counter; pageSize is fixed at 20
		// per request.
		AttendanceApplication.getAppImp().getPageNum(params, index);
		params.put("pageSize", "20");
		AttendanceRequestApi.getAttendJiaBanRuleList(headers, params, new RequestListener<ApprovalJiabanRuleResponse>() {

			@Override
			public void requestCallBack(ApprovalJiabanRuleResponse responseInfo) {
				// The refresh indicator is stopped first, whatever the outcome of the request.
				listview.onRefreshComplete();
				if (responseInfo != null) {
					if (responseInfo.isVaild()) {
						ExtraworkRuleDataEntity data = responseInfo.getData();
						if (data != null) {
							int pageNum = data.getPageNum();
							int pages = data.getPages();

							// Page 1 means a fresh load, so old rows are dropped and pull-up is
							// re-enabled in case an earlier last page had turned it off.
							if (pageNum == 1) {// 更新数据
								listview.setMode(PullToRefreshBase.Mode.BOTH);
								adapter.clear();
							}
							// Pull-up loading is switched off on the last page. For example,
							// pageNum 3 with pages 3 leaves only pull-down.
							if (pageNum == pages) {// 禁用上拉加载
								listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							// The counter advances only on a valid response with data, so a failed
							// pull-up retries the same page.
							index = index + 1;
							adapter.addData(data.getList());
						}
					} else {
						ToastUtil.getInstance(KaoQinAttendExtraWorkRulePuchActivity.this).show(responseInfo.getMessage());
					}
				} else {
					ToastUtil.getInstance(KaoQinAttendExtraWorkRulePuchActivity.this).show("网络连接失败");
				}
				// This runs on failures too, re-marking the caller's rule among whatever rows the
				// adapter holds.
				adapter.selectExtraworkRule(extraworkId);
			}
		});
	}

	/**
	 * The list changes only after a valid response; an invalid or null response leaves the row in
	 * place and shows nothing.
	 */
	private void deleteExtraworkRule(final JiaBanRuleEntity extraworkRule) {
		Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
		Map params = new LinkedMap();
		params.put("id", extraworkRule.getId());
		AttendanceRequestApi.deleteExtraworkRule(headers, params, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse responseInfo) {
				if (responseInfo != null) {
					if (responseInfo.isVaild()) {
						adapter.deleteObj(extraworkRule);
					}
				}
			}
		});
	}

}
