/*
 * Lists meetings page by page, ten per request, in a pull-to-refresh list. The index field is the
 * next page to request: pulling down resets it to 1, pulling up keeps it, and every valid response
 * advances it by one. The callback clears the adapter when the server reports page 1, appends the
 * returned rows, and turns off pulling up once the reported page equals the page count. Tapping a
 * row opens the detail screen with that meeting's id under the "meetingId" extra.
 */
package com.cytalin.partyplatformmodule.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.meeting.adapter.MeetingListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.MeetingDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MeetingListActivity extends BaseActivity {

    private PullToRefreshListView listview_meeting;
    private MeetingListAdapter meetingListAdapter;

    /**
     * Next page number to fetch, 1-based; changed only by the pull-down reset and by each valid
     * response.
     */
    private int index=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_list_layout);

        setImmergeState(R.id.linear_bar);

        initView();
        setListener();

        getMeetingListData();

    }

    private void initView(){
        setActionBarTitle("三会一课", R.id.title);

        listview_meeting = (PullToRefreshListView) findViewById(R.id.listview_meeting);
        // The response handler later narrows this to pull-from-start once the last page has
        // loaded.
        listview_meeting.setMode(PullToRefreshBase.Mode.BOTH);//两个方向都支持的刷新模式
        meetingListAdapter = new MeetingListAdapter(this);
        listview_meeting.setAdapter(meetingListAdapter);
    }

    private void setListener(){
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listview_meeting.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the response handler clear the old rows before adding
                // the fresh ones.
                index=1;
                getMeetingListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests page index, which the previous valid response already advanced.
                getMeetingListData();
            }
        });

        listview_meeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's item is cast to MeetingEntity; its id becomes the extra read in
                // MeetingDetailActivity's onCreate.
                MeetingEntity adapterModel =(MeetingEntity) parent.getAdapter().getItem(position);
                // The target activity is looked up through StartActivityTools by the name string,
                // not by a class reference.
                Intent intent = StartActivityTools.getActivityIntent(MeetingListActivity.this, "MeetingDetailActivity");
                intent.putExtra("meetingId",adapterModel.getId());
                startActivity(intent);
            }
        });

    }

    /**
     * @Description:获取会议列表
     */
    private void getMeetingListData() {
        Map<String, String> headers = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("pageNum", index+"");
        params.put("pageSize", "10");


        PartyPlatformRequestApi.getMeetingList(headers, params, new RequestListener<MeetingDataResponse>() {

            @Override
            public void requestCallBack(MeetingDataResponse paramT) {
                // Ends the refresh indicator first, so it stops even when the response is rejected
                // below.
                listview_meeting.onRefreshComplete();
                if (paramT == null || !paramT.isVaild()) {
                    return;
                }

                MeetingDataEntity data = paramT.getData();
                if(data != null){
                    int currIndex = data.getPageNum();
                    int totlePages = data.getPages();
                    // Uses the page number the server returned, not index, to decide whether to
                    // replace the rows.
                    if (currIndex == 1) {
                        meetingListAdapter.clear();
                    }
                    // Example: with 3 pages, the response for page 3 leaves only pull-from-start
                    // enabled, so no fourth page is requested; a response for page 1 or 2
                    // re-enables both directions.
                    if (currIndex == totlePages) {
                        listview_meeting.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listview_meeting.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Example: index 1 loads page 1 and becomes 2, so the next pull-up asks for
                    // page 2.
                    index++;
                    List<MeetingEntity> data1 = data.getList();
                    meetingListAdapter.addData(data1);
                }

            }
        });
    }

}
