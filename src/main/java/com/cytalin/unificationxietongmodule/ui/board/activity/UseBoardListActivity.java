/*
 * Shows the boards used most recently. The list is fetched when the screen opens and again on each
 * pull-down refresh. Every response clears the adapter; a valid response refills it, and an
 * empty-state image is shown whenever no rows are left. Tapping a row opens BoardDetailActivity
 * with that board's id.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.UseBoardListAdapter;

import java.util.Collection;

/**
 * 最近使用工作板列表
 */
public class UseBoardListActivity extends BaseActivity {

	private PullToRefreshListView list_board_use;
	//没有数据
	private ImageView used_board_list_no_data;
	//最近使用工作板列表适配器
	private UseBoardListAdapter useBoardListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.useboardlist_layout);
		setImmergeState(R.id.linear_bar);

		initView();
		getboardlist();
	}

	private void initView() {
		setActionBarTitle("最近使用工作板", R.id.title);

		setActionbarIcon(R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		used_board_list_no_data=(ImageView) findViewById(R.id.used_board_list_no_data);

		list_board_use = (PullToRefreshListView) findViewById(R.id.list_board_use);
		// 只允许设置下拉刷新
		list_board_use.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		useBoardListAdapter = new UseBoardListAdapter(this);
		list_board_use.setAdapter(useBoardListAdapter);

		list_board_use.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = StartActivityTools.getActivityIntent(
						UseBoardListActivity.this, "BoardDetailActivity");
				BoardEntity boardEntity = (BoardEntity) parent.getAdapter()
						.getItem(position);
				// The board id is the only extra the detail screen receives.
				intent.putExtra("boardId", boardEntity.getBoardId());
				startActivity(intent);
			}
		});

		list_board_use.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getboardlist();
			}
		});

	}

	private void getboardlist() {
		// The request carries only the common header, with no paging or filter parameters.
		BoardRequestApi.getLastestBoardList(XietongApplication
				.getAppImp().getHeader(),
				new RequestListener<BoardListResponse>() {
					@Override
					public void requestCallBack(BoardListResponse response) {
						boardlistSuccess(response);
					}
				});
	}

	// 最近使用工作板返回
	private void boardlistSuccess(BoardListResponse response) {
		// Called for the first load as well as for refreshes, so a refresh spinner stops whatever
		// the outcome.
		list_board_use.onRefreshComplete();
		// Cleared before the branches, so a failed refresh empties the list instead of keeping old
		// rows. A null response also shows a toast, while an invalid one empties the list
		// silently.
		useBoardListAdapter.clear();
		if (response == null) {
			ToastUtil.getInstance(this).show("获取数据失败");
		} else if (response.isVaild()) {
			useBoardListAdapter.addData((Collection) response.getData());
		}

		// Decided by the adapter's count after any outcome. For example, a null response leaves 0
		// rows, so the toast and the empty image both show.
		if(useBoardListAdapter.getCount()==0){
			used_board_list_no_data.setVisibility(View.VISIBLE);
		}else{
			used_board_list_no_data.setVisibility(View.GONE);
		}
	}
}
