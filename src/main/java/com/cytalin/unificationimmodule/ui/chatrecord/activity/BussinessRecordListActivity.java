/*
 * Lists the business conversation records under one parent session for the logged-in user, and the
 * list always reads a local store that a server sync fills. getmessagelist fetches one page of 10
 * by pageNum, stamps and inserts each record locally, advances index, then always calls
 * getSessionFromLocal. That method queries the store on a background task by time and search text
 * and fills the adapter. Pull-down and reload reset to page 1 and replace the list, while pull-up
 * fetches the next page and appends. A read-status event clears the server unread count and then
 * resyncs.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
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
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.BussinessRecordListAdapter;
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

public class BussinessRecordListActivity extends BaseActivity {

    private ClearEditText et_search_record;
    private PullToRefreshListMenuView list_view;
    private NetStatusView net_status_view;
    private BussinessRecordListAdapter adapter;
    /**
     * This is a 1-based server page number. It advances after any valid response whose data is
     * non-null, even an empty page, and only pull-down and reload set it back to 1.
     */
    private int index = 1;
    /**
     * Looked up with the stored login name and password. Its userId keys every local insert and
     * query, so the callbacks dereference it without a null check.
     */
    private DbUser user;
    private String userSessionId;
    /**
     * True only after a pull-up. It decides whether the adapter is appended to or replaced, and
     * whether local paging starts at the last shown item or at now.
     */
    private boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_record_activity);
        setImmergeState(R.id.linear_bar);
        user = DbUserService.getInstance(BussinessRecordListActivity.this, DbUser.class)
                .getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        userSessionId = getIntent().getStringExtra("userSessionId");
        initview();
        setListener();
        // The first load runs with index 1 and loadMore false, so it replaces an empty list with
        // the newest records.
        getmessagelist();
        EventBus.getDefault().register(this);
    }


    private void initview() {
        setActionBarTitle("业务沟通", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        et_search_record = (ClearEditText) findViewById(R.id.et_search_record);
        list_view = (PullToRefreshListMenuView) findViewById(R.id.list_view);
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new BussinessRecordListAdapter(BussinessRecordListActivity.this);
        list_view.setAdapter(adapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Restarts paging: the server is asked for page 1 again and the local result
                // replaces the list.
                index = 1;
                loadMore = false;
                getmessagelist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // index is not changed here because it already points past the last page that
                // succeeded.
                loadMore = true;
                getmessagelist();
            }
        });
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit queries only the local store, never the server, and replaces the
                // list. Each keystroke starts its own background task.
                loadMore = false;
                getSessionFromLocal();
            }
        });
        net_status_view
                .setReloadListener(new NetStatusView.ReloadListner() {

                    @Override
                    public void reload() {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                        index = 1;
                        loadMore = false;
                        getmessagelist();
                    }
                });

    }

    private void getmessagelist() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("parentId", userSessionId);
        // The sessionName filter is sent only when the search box is non-empty.
        if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
            map.put("sessionName", et_search_record.getText().toString());
        }
        map.put("pageNum", index + "");
        map.put("pageSize", "10");
        ImRecordRequestApi.getMyImRecordListByPage(header, map, new RequestListener<ImRecordDataResponse>() {
            @Override
            public void requestCallBack(ImRecordDataResponse response) {
                if (response != null && response.isVaild()) {
                    ImRecordDataEntity dataEntity = response.getData();
                    if (dataEntity != null) {
                        // Each record is stamped before insert. keyId is sessionId followed by
                        // userId, so sessionId "s1" and userId "u9" give "s1u9".
                        for (ImRecord msg : dataEntity.getList()) {
                            msg.setUserId(user.getUserId());
                            msg.setParentId(userSessionId);
                            msg.setKeyId(msg.getSessionId() + user.getUserId());
                            LocalRecordService.getInstance(BussinessRecordListActivity.this, ImRecord.class).insert(msg);
                        }
                        index++;
                    }

                }
                // Runs for every outcome, including a null or invalid response. The list is then
                // rebuilt from whatever is stored locally, and this path also stops the refresh
                // indicator.
                getSessionFromLocal();

            }
        });

    }

    private void getSessionFromLocal() {
        String lastestSessionDateTime = CalendarUtil.getCurrentByString();
        // When loading more, local paging starts from the time of the last item. Otherwise it starts from
        // the current time, which gives the newest records.
        if (loadMore && adapter.getCount() > 0) {
            // The last adapter item is the oldest shown, so its latest message time is where the
            // next local page starts.
            ImRecord record = adapter.getItem(adapter.getCount() - 1);
            if (record != null)
                lastestSessionDateTime = record.getLastestMessageTime();
        }
        // A final copy is needed so the anonymous task can capture the value.
        final String lastTime = lastestSessionDateTime;
        new AsyncTask<Void, Void, List<ImRecord>>() {
            @Override
            protected List<ImRecord> doInBackground(Void... voids) {
                // The search text is read on the background thread when the task runs, not when it
                // was scheduled.
                return LocalRecordService.getInstance(BussinessRecordListActivity.this, ImRecord.class)
                        .getSessionListByPage(userSessionId, user.getUserId(), lastTime, et_search_record.getText().toString());
            }

            @Override
            protected void onPostExecute(List<ImRecord> list) {
                super.onPostExecute(list);
                list_view.onRefreshComplete();
                // Clearing only on a fresh load, before addData, is what turns the same path into
                // either a replace or an append.
                if (!loadMore) {
                    adapter.clear();
                }
                adapter.addData(list);
                if (!loadMore) {
                    list_view.getRefreshableView().setSelection(0);
                } else {
                    // count minus list size is the position of the first appended item. With 10
                    // shown and 10 added, the view jumps to position 10.
                    list_view.getRefreshableView().setSelection(adapter.getCount() - list.size());
                }
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.execute();
    }

    /**
     * The parameter shadows the field. On success getmessagelist runs with the current index and
     * loadMore, which are not reset here.
     */
    private void clearRecordUnReadCount(String userSessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", userSessionId);
        ImRecordRequestApi.clearRecordUnReadCount(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    getmessagelist();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知清除该会话记录的未读状态
        EventBus.getDefault().post(new EventBusObject("notification_record_read_status", userSessionId));
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only read-status events are handled. The id is taken from the event's message and passed on
     * to clear the unread count.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("notification_record_read_status".equals(object.getType())) {
            clearRecordUnReadCount(object.getMessage());
        }
    }
}
