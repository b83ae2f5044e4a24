/*
 * Shows a paged message list for one session, opened with the session type, id, user session id
 * and name as intent extras. Every load goes through getSystemMsg with a time cursor and a page
 * size of 10. The first load, pull-down and reload pass the current time; pull-up passes the send
 * time of the last row. Each listener sets the shared loadMore flag before requesting, and the
 * callback reads it to either replace or append. While open, the activity is registered on
 * EventBus, so incoming messages for this session are inserted at the top. On destroy it posts a
 * read-status event and unregisters.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMessageAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 功能：系统消息列表界面
 */
public class SystemMsgActivity extends BaseActivity {
    private String sessionId;
    private String sessionType;
    private String userSessionId;
    private NetStatusView net_status_view;
    private PullToRefreshListView listview;
    private String sessionName;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Shared between the refresh listeners and the request callback; only pull-up sets it true,
     * and the next pull-down or reload resets it.
     */
    private boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message_layout);
        setImmergeState(R.id.linear_bar);
        sessionType = getIntent().getStringExtra("sessionType");
        // sessionId is matched against the recordId of live messages; userSessionId is sent with
        // each request and in the read-status event.
        sessionId = getIntent().getStringExtra("sessionId");
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionName = getIntent().getStringExtra("sessionName");

        initView();
        setListener();
        getSystemMsg(CalendarUtil.getCurrentByString());
        // Registration comes after the first request is issued; from here on, posted
        // EventBusObjects reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle(sessionName, R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listview.setMode(PullToRefreshListView.Mode.BOTH);
        systemMessageAdapter = new SystemMessageAdapter(this);
        listview.setAdapter(systemMessageAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                loadMore = false;
                getSystemMsg(CalendarUtil.getCurrentByString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                loadMore = true;
                // The cursor is the send time of the last row; with 10 rows it comes from item 9.
                // With no rows or a blank time it falls back to the current time, but loadMore
                // stays true, so the result is appended.
                String currentTime = null;
                if (systemMessageAdapter.getCount() > 0) {
                    ImChatMessageEntity imChatMessageEntity = (ImChatMessageEntity) systemMessageAdapter.getItem(systemMessageAdapter.getCount() - 1);
                    if (imChatMessageEntity != null) {
                        currentTime = imChatMessageEntity.getSendTime();
                    }
                }
                if (StringUtils.isBlank(currentTime)) {
                    currentTime = CalendarUtil.getCurrentByString();
                }
                getSystemMsg(currentTime);
            }
        });
        //点击重新加载
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                // Resetting loadMore makes the callback clear the adapter, so a reload replaces
                // the list.
                loadMore = false;
                getSystemMsg(CalendarUtil.getCurrentByString());
            }
        });
    }

    private void getSystemMsg(String lastMessageDate) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> param = new LinkedMap();
        // lastMessageDate is the paging cursor in the JSON body, while pageSize travels as a
        // separate query parameter.
        param.put("lastMessageDate", lastMessageDate);
        param.put("userSessionId", userSessionId);
        JSONObject jsonObject = new JSONObject(param);
        Map<String, String> parames = new LinkedMap();
        parames.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(header, jsonObject, parames, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse result) {
                // Called first so the pull indicator stops in every outcome, including null and
                // invalid responses.
                listview.onRefreshComplete();
                if (result != null) {
                    if (result.isVaild()) {
                        List<ImChatMessageEntity> messageEntityLists = ((ImChatEntity) result.getData()).getList();
                        // An empty page leaves the adapter as it is but switches the status view
                        // to no-data.
                        if (messageEntityLists != null && messageEntityLists.size() > 0) {
                            if (!loadMore) {
                                systemMessageAdapter.clear();
                                systemMessageAdapter.addData(messageEntityLists);
                            } else {
                                // After appending, the list jumps to the first new row: 10
                                // existing plus 10 new gives a count of 20, so row 10 is selected.
                                systemMessageAdapter.addData(messageEntityLists);
                                ((ListView) listview.getRefreshableView()).setSelection(systemMessageAdapter.getCount() - messageEntityLists.size());
                            }
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The read-status event is posted before unregistering and carries userSessionId, not
        // sessionId.
        super.onDestroy();
        //通知会话列表更新相关会话的阅读状态,传递 userSessionId
        EventBus.getDefault().post(new EventBusObject("notification_record_read_status", userSessionId));
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every EventBusObject posted; only the
     * "notification_new_sys_message_to_ui" type is handled here.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_new_sys_message_to_ui".equals(eventBusObject.getType())) {
            ImChatMessageEntity message = (ImChatMessageEntity) eventBusObject.getObject();
            // Messages whose recordId differs from this screen's sessionId are ignored. A match is
            // inserted as the first row and the list scrolls to it.
            if (sessionId.equals(message.getRecordId())) {
                systemMessageAdapter.addData(0, message);
                listview.getRefreshableView().setSelection(0);
            }
        }
    }
}
