/*
 * Lists the boards that have been archived, in a pull-to-refresh list. onCreate builds the view
 * and requests the list once, and each pull from the top requests it again. The response handler
 * stops the refresh indicator, then replaces the adapter's contents with the returned boards. If
 * the response is null or not valid it empties the list, which lets the no-data empty view show.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.ArchivesBoardListAdapter;

import java.util.Collection;

/**
 * 描述：归档工作板列表
 */

public class ArchivesBoardListActivity extends BaseActivity {

    private PullToRefreshListView listview_boardselectteamlist;
    private ArchivesBoardListAdapter archivesBoardListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archivesboard_layout);
        setImmergeState(R.id.linear_bar);
        initView();
        getBoardArchiveList();

    }

    private void initView() {
        setActionBarTitle("归档工作板列表", R.id.title);
        listview_boardselectteamlist = (PullToRefreshListView) findViewById(R.id.listview_boardtypelist);
        // Only pulling down from the top triggers a refresh; there is no loading of more items
        // from the bottom.
        listview_boardselectteamlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_boardselectteamlist.setEmptyView(View.inflate(this, R.layout.board_nodata_layout, null));
        listview_boardselectteamlist.setScrollEmptyView(false);

        archivesBoardListAdapter = new ArchivesBoardListAdapter(this);
        listview_boardselectteamlist.setAdapter(archivesBoardListAdapter);


        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_boardselectteamlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getBoardArchiveList();
            }
        });
    }

    /**
     * 方法说明：描述查询已规档的工作板
     */
    private void getBoardArchiveList() {
        // The header is fetched on each call, so every request uses whatever header the app holds
        // at that moment.
        BoardRequestApi.getArchivedBoardList(XietongApplication.getAppImp().getHeader(), new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse boardListResponse) {
                boardselectteamSuccess(boardListResponse);
            }
        });
    }

    private void boardselectteamSuccess(BoardListResponse boardListResponse) {
        // Runs first on every outcome, including null and invalid responses, so the pull indicator
        // stops spinning in each case.
        listview_boardselectteamlist.onRefreshComplete();
        if (boardListResponse != null) {
            if (boardListResponse.isVaild()) {
                // Clearing before adding replaces the contents instead of appending, so repeated
                // refreshes do not duplicate boards.
                archivesBoardListAdapter.clear();
                archivesBoardListAdapter.addData((Collection) boardListResponse.getData());
            } else {
                archivesBoardListAdapter.clear();
            }
        } else {
            archivesBoardListAdapter.clear();
        }
    }



}
