package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatContextResponse;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 聊天记录
 */
public class ChatHistoryActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private MessageAdapter adapter;
    private NetStatusView net_status_view;

    private String historyId;
    private String userSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_history);
        setImmergeState(R.id.linear_bar);
        historyId = getIntent().getStringExtra("historyId");
        userSessionId = getIntent().getStringExtra("userSessionId");

        initView();
        setListener();
        getNewMessageFromServer();
    }

    protected void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH turns on both pull directions: pulling from the top loads older messages and
        // pulling from the bottom loads newer ones.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new MessageAdapter(this);
        listview.setAdapter(adapter);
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
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getHistoryMessageByNewTime();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getHistoryMessage();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getNewMessageFromServer();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any shared voice playback when the screen leaves the foreground, so audio does not
        // keep playing for a hidden list.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

    }

    // 从服务器获取更多数据
    private void getHistoryMessage() {
        // Paging needs a session id. Without one, the pull returns here and onRefreshComplete is
        // never called.
        if (StringUtils.isBlank(userSessionId)) {
            return;
        }
        // If the list is empty, the current time is used as the boundary.
        String str = CalendarUtil.getCurrentByString();
        if (adapter.getCount() > 0) {
            ImChatMessageEntity listData = adapter.getItem(0);
            if (listData != null) {
                str = listData.getSendTime();
            }
        }
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("lastMessageDate", str);
        map.put("userSessionId", userSessionId);

        JSONObject obj = new JSONObject(map);
        Map<String, String> urlMap = new LinkedMap();
        urlMap.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(head, obj, urlMap, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                listview.onRefreshComplete();
                if (imChatResponse != null && imChatResponse.isVaild()) {
                    List<ImChatMessageEntity> list = ((ImChatEntity) imChatResponse.getData()).getList();
                    // Older messages are put at the top. Selecting the last inserted index
                    // (list.size() - 1) keeps the view next to the messages that were already
                    // shown.
                    adapter.addData(0, list);
                    ((ListView) listview.getRefreshableView()).setSelection(list.size() - 1);
                }
            }
        });
    }

    private void getHistoryMessageByNewTime() {
        if (StringUtils.isBlank(userSessionId)) {
            return;
        }
        String str = CalendarUtil.getCurrentByString();
        if (adapter.getCount() > 0) {
            // newer messages are asked for after the newest one shown
            ImChatMessageEntity listData = adapter.getItem(adapter.getCount() - 1);
            if (listData != null) {
                str = listData.getSendTime();
            }
        }
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("lastMessageDate", str);
        map.put("userSessionId", userSessionId);

        JSONObject obj = new JSONObject(map);
        Map<String, String> urlMap = new LinkedMap();
        urlMap.put("pageSize", "10");
        ImChatRequestApi.getChatListByNewTime(head, obj, urlMap, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                listview.onRefreshComplete();
                if (imChatResponse != null && imChatResponse.isVaild()) {
                    List<ImChatMessageEntity> list = ((ImChatEntity) imChatResponse.getData()).getList();
                    // Newer messages are added at the end, and the list scrolls to the first one
                    // that was added.
                    adapter.addData(list);
                    ((ListView) listview.getRefreshableView()).setSelection(adapter.getCount() - list.size());
                }
            }
        });
    }

    private void getNewMessageFromServer() {
        // Without a historyId nothing is requested and the empty state is shown at once.
        if (StringUtils.isBlank(historyId)) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            return;
        }
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("historyId", historyId);
        ImChatRequestApi.getChatContextList(head, map, new RequestListener<ImChatContextResponse>() {
            @Override
            public void requestCallBack(ImChatContextResponse imChatResponse) {
                if (imChatResponse != null) {
                    if (imChatResponse.isVaild()) {
                        // The data is treated as a list of messages. A valid response replaces
                        // everything currently shown.
                        List<ImChatMessageEntity> list = (List) imChatResponse.getData();
                        adapter.clear();
                        adapter.addData(list);
                        if (adapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // Both an invalid response and a missing response show the failure view,
                        // whose reload listener retries this request.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

}
