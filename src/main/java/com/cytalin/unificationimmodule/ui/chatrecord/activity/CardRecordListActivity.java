package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecordDataEntity;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.CardRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Shows the sub-sessions stored under one parent session, identified by userSessionId. Records
 * come from the server in pages and are cached locally, and the list is always filled from that
 * local cache.
 */
public class CardRecordListActivity extends BaseActivity {
    private ClearEditText et_search_record;
    private PullToRefreshListMenuView list_view;
    private CardRecordListAdapter adapter;
    private NetStatusView net_status_view;
    /**
     * The next server page to request. It starts at 1 and goes up by one after each successful
     * response, so page numbers stay in order as long as requests finish in the order they were
     * sent.
     */
    private int index = 1;//加载更多的分页下标
    private boolean loadMore = false;//是否是加载更多 true：是；false：否
    private String userSessionId;
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_record_activity);
        setImmergeState(R.id.linear_bar);
        // The user is looked up from the stored login name and password. Later callbacks call
        // user.getUserId() with no null check, so this lookup must return a user.
        user = DbUserService.getInstance(this, DbUser.class)
                .getUser(ImApplication.getAppImp().getLoginName(),
                        ImApplication.getAppImp().getLoginPassword());
        userSessionId = getIntent().getStringExtra("userSessionId");
        initview();
        setListener();
        // The first load runs with loadMore false, so the adapter is cleared and then filled from
        // the cache.
        getmessagelist();
        // Registration happens after the first request has started. Events posted before this
        // point are not delivered here.
        EventBus.getDefault().register(this);
    }

    private void initview() {
        setActionBarTitle("任务沟通",R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        et_search_record = (ClearEditText) findViewById(R.id.et_search_record);
        list_view = (PullToRefreshListMenuView) findViewById(R.id.list_view);
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CardRecordListAdapter(this);
        list_view.setAdapter(adapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImRecord record = (ImRecord) parent.getAdapter().getItem(position);
                if (record != null) {
                    // This return value is discarded, and the chat screen always opens with
                    // businessType "renwu".
                    record.getSessionType();
                    Intent intent = StartActivityTools.getActivityIntent(CardRecordListActivity.this,
                            "ChatActivity");
                    intent.putExtra("businessType", "renwu");
                    intent.putExtra("record", record);
                    startActivity(intent);

                }
            }
        });
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {//下拉刷新
                // A pull from the top resets paging: the next request is for page 1 and the
                // adapter is cleared when the results arrive.
                loadMore = false;
                index = 1;
                getmessagelist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A pull from the bottom sets loadMore to true. The local query is then bounded by
                // the time of the last row, and the results are appended after the current rows.
                loadMore = true;
                getmessagelist();
            }
        });
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns only the local query with the current search text. No server
                // request is made.
                loadMore = false;
                getLocalSessionList();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                index = 1;
                loadMore = false;
                getmessagelist();
            }
        });
    }

    /**
     * Asks the server for one page of 20 sub-sessions of userSessionId and stores each one
     * locally. The list is refreshed from the cache whether the request succeeds or fails, which
     * also stops the refresh spinner.
     */
    private void getmessagelist() {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("parentId", userSessionId);
        map.put("pageNum", index + "");
        map.put("pageSize", "20");
        ImRecordRequestApi.getMyImRecordListByPage(head, map, new RequestListener<ImRecordDataResponse>() {
            @Override
            public void requestCallBack(ImRecordDataResponse imRecordDataResponse) {
                if (imRecordDataResponse != null && imRecordDataResponse.isVaild()) {
                    ImRecordDataEntity data = imRecordDataResponse.getData();
                    if (data != null) {
                        List<ImRecord> resList = data.getList();
                        index++;//请求成功了下标加1
                        // The loop assumes getList() is non-null whenever data is present.
                        for (ImRecord imRecord : resList) {
                            imRecord.setParentId(userSessionId);
                            imRecord.setUserId(user.getUserId());
                            // The key joins sessionId and userId, for example "s42" plus "u7"
                            // gives "s42u7". This keeps one cached row per session for each user.
                            imRecord.setKeyId(imRecord.getSessionId() + user.getUserId());
                            LocalRecordService.getInstance(CardRecordListActivity.this, ImRecord.class).insert(imRecord);
                        }
                    }
                }
                getLocalSessionList();
            }
        });
    }

    /**
     * Reads one page from the cache for this parent and user, up to messageTime and filtered by
     * the search box. In load-more mode it adds the rows; otherwise it replaces them.
     */
    private void getLocalSessionList() {
        String ldate = CalendarUtil.getCurrentByString();//默认日期为当前系统时间
        //判断是否加载更多并且adapter不为空
        if (loadMore && adapter.getCount() > 0) {
            // The last row is taken as the upper time bound for the next older page.
            ImRecord listData = adapter.getItem(adapter.getCount() - 1);//获取列表最后一条消息记录
            if (listData != null) {
                ldate = listData.getLastestMessageTime();//加载更多日期为列表最后一条消息记录的日期
            }
        }
        final String messageTime = ldate;
        new AsyncTask<Void, Void, List<ImRecord>>() {
            @Override
            protected List<ImRecord> doInBackground(Void... params) {
                // The search text is read on a background thread, so it reflects the box at the
                // moment the query runs.
                return LocalRecordService.getInstance(CardRecordListActivity.this, ImRecord.class).getSessionListByPage(userSessionId, user.getUserId(), messageTime, et_search_record.getText().toString());
            }

            @Override
            protected void onPostExecute(List<ImRecord> res) {
                list_view.onRefreshComplete();
                if (res != null && res.size() > 0) {
                    // When the result is empty, the old rows are kept even on a fresh load, so a
                    // search with no hits leaves the earlier list on screen.
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(res);
                    if (loadMore) {
                        ((SwipeMenuListView) list_view.getRefreshableView()).setSelection(adapter.getCount() - res.size());
                    } else {
                        ((SwipeMenuListView) list_view.getRefreshableView()).setSelection(0);
                    }
                }
                // The status view depends on the total row count, not on this result, so existing
                // rows still count as "has data".
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
                super.onPostExecute(res);
            }
        }.execute();
    }

    /**
     * 根据会话id，清除回执未查看数量，成功后刷新会话列表
     *
     * @param tableUserSessionId 会话id
     */
    private void clearRecordUnReadCount(String tableUserSessionId) {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("userSessionId", tableUserSessionId);
        ImRecordRequestApi.clearRecordUnReadCount(head, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    // A successful clear reloads the page at the current index, which has already
                    // been advanced by earlier successful loads.
                    getmessagelist();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted before unregistering, so this instance also receives its own event on the
        // main thread and sends one more clear request for its session as it closes.
        EventBus.getDefault().post(new EventBusObject("notification_record_read_status",userSessionId));
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        // The event's message is taken as the session id to clear.
        if ("notification_record_read_status".equals(eventBusObject.getType())) {
            clearRecordUnReadCount(eventBusObject.getMessage());
        }

    }

}
