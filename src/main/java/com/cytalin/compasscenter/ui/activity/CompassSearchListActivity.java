/*
 * Searches tasks by title within one task list, chosen by the "tab" extra, and shows the paged
 * results in a pull-to-refresh list. Typing, pull-down, pull-up and the status view's reload all
 * go through getTaskListByCategory, which picks the request for the current tab. Each reply then
 * goes to getTaskSuccess, which tags the entities, sets the paging mode, fills the adapter and
 * updates the status view. The fields index and requestSeq are shared between the request side and
 * the reply side: index holds the next page to ask for, and requestSeq decides which reply may
 * touch the list.
 */
package com.cytalin.compasscenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassTaskListAdapter;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CompassSearchListActivity extends BaseActivity {
	private NetStatusView net_status_view;
	private TextView tv_search_cancel;
	// 进入类别的列表
	private int tab;
	//分类id
	private String categoryId;
	// 搜索
	private EditText edit_search_board;
	// 列表
	private PullToRefreshListView listview_board_search;
	// 适配器
	private CompassTaskListAdapter compassTaskListAdapter;
	// 第index页
	private int index = 1;
	// Number of the most recent list request; replies to older requests are ignored.
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass_search_layout);
		setImmergeState(R.color.white, R.id.linear_bar);
		// A missing "tab" extra gives 0, the personal pending list. categoryId is only used when
		// tab falls outside 0 to 5.
		tab = getIntent().getIntExtra("tab", 0);
		categoryId = getIntent().getStringExtra("categoryId");
		initView();
		setListener();
	}

	private void initView() {
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
		edit_search_board = (EditText) findViewById(R.id.edit_search_board);
		listview_board_search = (PullToRefreshListView) findViewById(R.id.listview_board_search);
		// The list stays hidden until the search box holds text, so an empty query shows no rows
		// at all.
		listview_board_search.setVisibility(View.GONE);
		compassTaskListAdapter = new CompassTaskListAdapter(this);
		listview_board_search.setAdapter(compassTaskListAdapter);
	}

	private void setListener() {
		// 取消搜索
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 列表点击
		listview_board_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, which holds the entities added in
				// getTaskSuccess. Its task id is passed as "cardId" together with the task type,
				// with more options shown.
				CompassTaskEntity compassTaskEntity = (CompassTaskEntity) parent.getAdapter().getItem(position);
				Intent intent = StartActivityTools.getActivityIntent(CompassSearchListActivity.this, "ApplyCardDetailActivity");
				intent.putExtra("cardId", compassTaskEntity.getTaskId());
				intent.putExtra("taskType", compassTaskEntity.getTaskType());
				intent.putExtra("showMore", true);
				startActivity(intent);
			}
		});
		// 搜索框文字改变
		edit_search_board.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke resets to page 1 and sends a new request; replies to requests
				// that have since been superseded are ignored.
				if (!StringUtils.isEmpty(edit_search_board.getText().toString())) {
					listview_board_search.setVisibility(View.VISIBLE);
					index=1;
					getTaskListByCategory();
				} else {
					listview_board_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		listview_board_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				index = 1;
				getTaskListByCategory();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
				// index is not reset here because it already points at the next page;
				// getTaskSuccess advances it after each page is added, e.g. after page 1 loads,
				// index is 2.
				getTaskListByCategory();
			}
		});
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				// Retries with the current page number and the current search text.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getTaskListByCategory();
			}
		});
	}

	/**
	 * 获取任务列表
	 */
	private void getTaskListByCategory() {
		Map<String, String> reqHeader = CompassApplication.getAppImp().getHeader();
		Map<String, String> params = new LinkedMap();
		// The application helper is handed params and index for the page number; the page size is
		// fixed at 20 and the search text goes in as taskTitle.
		CompassApplication.getAppImp().getPageNum(params, index);
		params.put("pageSize", "20");
		params.put("taskTitle", edit_search_board.getText().toString());// 任务名称，用于搜索
		JSONObject jsonObject = new JSONObject(params);
		// The counter is raised before sending and captured in a final local, so each listener
		// compares its own number with the newest one. For example, typing "a" then "ab" sends
		// requests 1 and 2; if reply 1 arrives last, it is dropped without touching the list.
		final int seq = ++requestSeq;
		//个人待办任务列表
		if (tab == 0) {
			CompassRequestApi.getCompassUndoTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			//某个项目待分配任务列表
		} else if (tab == 1) {
			CompassRequestApi.getCompassAllotTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			//某个项目执行中任务列表
		} else if (tab == 2) {
			CompassRequestApi.getCompassOnDoingTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			// 任务已完成列表
		} else if (tab == 3) {
			CompassRequestApi.getCompassDoneTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			//项目关注的任务列表
		} else if (tab == 4) {
			CompassRequestApi.getCompassFollowTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			//未读的任务列表
		} else if (tab == 5) {
			CompassRequestApi.getCompassMyUnReadTaskList(reqHeader, params, jsonObject, new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
			//分类下的任务
		} else {
			// For category lists the JSON body carries only categoryId, while page, size and title
			// stay in params.
			Map<String, String> params1 = new LinkedMap();
			params1.put("categoryId", categoryId);
			CompassRequestApi.getCompassTaskByCategory(reqHeader, params, new JSONObject(params1), new RequestListener<CompassDataResponse>() {
				@Override
				public void requestCallBack(CompassDataResponse t) {
					if (seq == requestSeq) getTaskSuccess(tab, t);
				}
			});
		}
	}

	/**
	 * 获取任务列表分页
	 * 
	 * @param compassDataResponse
	 */
	private void getTaskSuccess(int listTab, CompassDataResponse compassDataResponse) {
		// Refresh is ended before any checks, so the pull-to-refresh indicator stops even for a
		// null or invalid reply.
		listview_board_search.onRefreshComplete();
		if (compassDataResponse != null) {
			if (compassDataResponse.isVaild()) {
				CompassDataEntity compassDataEntity = compassDataResponse.getData();
				if (compassDataEntity != null) {
					if (compassDataEntity.getList() != null) {
						// Each entity gets an option type for the adapter: "1" for the to-allocate
						// list (tab 1), "2" for category lists (tab above 5), and "0" for the
						// rest.
						for (CompassTaskEntity entity : compassDataEntity.getList()) {
							// 某个项目待分配任务列表（这里的选项与其他列表有所不同）
							if (listTab == 1) {
								entity.setTaskOptionType("1");
							} else if (listTab > 5) {
								entity.setTaskOptionType("2");
							} else {
								entity.setTaskOptionType("0");
							}
						}
					}
					// Paging mode follows the server's page data. On page 1 of 1 both checks
					// match, so the mode becomes BOTH and then PULL_FROM_START, leaving only
					// pull-down enabled.
					int pageNum = compassDataEntity.getPageNum();
					int pages = compassDataEntity.getPages();
					if (pageNum == 1) {//如果是第一页就允许上拉下拉刷新
						listview_board_search.setMode(PullToRefreshBase.Mode.BOTH);
						// Clearing on page 1 makes a new query or a pull-down replace the rows,
						// while later pages are appended.
						compassTaskListAdapter.clear();
					}
					// Paging stops on the last page, e.g. page 3 of 3 disables pull-up.
					if (pageNum == pages) {//如果是最后一页就禁止上拉加载
						listview_board_search.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// index moves on only when a data entity arrives, so a reply without data
					// leaves the next pull-up asking for the same page.
					index++;
					compassTaskListAdapter.addData(compassDataEntity.getList());
				}
				// The status follows the adapter's total count, not this page alone, so an empty
				// later page still shows the rows already loaded.
				if (compassTaskListAdapter.getCount() > 0) {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}
			} else {
				// An invalid or null reply shows the failure view, whose reload listener sends the
				// same request again.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
			}
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
		}
	}
}
