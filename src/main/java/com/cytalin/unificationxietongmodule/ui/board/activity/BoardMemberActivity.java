/*
 * Shows a board's members in a grid. onCreate reads "boardId" and "memberType" from the launching
 * intent, binds a BoardMemberAdapter to the grid and requests the member list for that board. A
 * valid response replaces the adapter's contents and puts the member count in the title. Tapping a
 * cell opens the member detail screen with that member and the viewer's memberType. The activity
 * is registered on the default EventBus from onCreate to onDestroy, and an
 * "update_board_mems_list" event reloads the list; the detail screen posts that event after a
 * deletion or a role change.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMemberAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 *
 * 	描述：查看看板成员
 *
 */
public class BoardMemberActivity extends BaseActivity {
	private BoardMemberAdapter adapter;
	private String boardId;
	/**
	 * The viewer's own role on this board, passed on to the adapter and to the detail screen,
	 * where it decides what the viewer may edit.
	 */
	private String memberType;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boardmember);

		setImmergeState(R.id.linear_bar);

		boardId = getIntent().getStringExtra("boardId");
		memberType = getIntent().getStringExtra("memberType");

		setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new BoardMemberAdapter(this, memberType);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// For this grid the view's adapter is the BoardMemberAdapter set above, so
				// position maps straight to a member.
				ListAdapter adapter = (ListAdapter) parent.getAdapter();
				BoardMemberEntity member = (BoardMemberEntity) adapter.getItem(position);

				Intent intent = StartActivityTools.getActivityIntent(BoardMemberActivity.this, "BoardMemberDetailActivity");
				intent.putExtra("member", member);
				intent.putExtra("curMemberType", memberType);

				startActivity(intent);
			}
		});

		getBoardMemberList();

		EventBus.getDefault().register(this);
	}

	public void getBoardMemberList(){
		Map<String, String> header = XietongApplication.getAppImp().getHeader();
		// LinkedMap keeps the parameters in insertion order.
		Map<String, String> requestParams = new LinkedMap();
		requestParams.put("boardId", boardId);

		BoardRequestApi.getMemberListByBoard(header, requestParams, new RequestListener<BoardMemberResponse>(){
			@Override
			public void requestCallBack(BoardMemberResponse result){
				getMembersSuccess(result);
			}
		});
	}

	private void getMembersSuccess(BoardMemberResponse result){
		// On a null or invalid response nothing changes: the grid and the title keep what they
		// showed before, and no error is shown.
		if(result != null && result.isVaild()){
			List<BoardMemberEntity> memList = result.getData();

			// Example: a response with 5 members gives the title "看板成员(5)".
			setActionBarTitle("看板成员("+memList.size()+")", R.id.title);

			// The list is cleared before adding, so a reload replaces the grid rather than
			// appending duplicates.
			adapter.clear();
			adapter.addData(memList);
		}
	}

	//返回按钮点击事件
	private View.OnClickListener onclickListener = new View.OnClickListener(){
		public void onClick(View v){
			if(v.getId() == R.id.left_icon) finish();
		}
	};

	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for every posted EventBusObject; only the
	 * "update_board_mems_list" type triggers a fresh request.
	 */
	public void onEventMainThread(EventBusObject event){
		if("update_board_mems_list".equals(event.getType())){
			getBoardMemberList();
		}
	}
}
