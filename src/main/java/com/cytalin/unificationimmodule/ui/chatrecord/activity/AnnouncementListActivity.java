/*
 * Shows the time-paged message list of one notification or announcement session. onCreate reads
 * sessionId, userSessionId and sessionName from the intent, loads the newest page and registers
 * with EventBus. Pull-down requests messages relative to the earliest one shown, while pull-up and
 * reload fetch the newest page again. The shared loadMore flag is set before each request and
 * tells the callback whether to replace the list or prepend to it. Pushed messages for the same
 * session are appended live, and a read-status event is posted on destroy.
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
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.AnnouncementListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 系统通知和公告消息公用类
 */
public class AnnouncementListActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private NetStatusView net_status_view;
    private AnnouncementListAdapter announcementListAdapter;
    private String userSessionId;
    /**
     * The callback reads this flag when the response arrives, so it reflects whichever request set
     * it last.
     */
    private boolean loadMore = false;
    /**
     * sessionId is matched against the record id of pushed messages. userSessionId is what the
     * server request and the destroy event carry.
     */
    private String sessionId;
    private String sessionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message_layout);
        setImmergeState(R.id.linear_bar);
        sessionId = getIntent().getStringExtra("sessionId");
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionName = getIntent().getStringExtra("sessionName");
        initView();
        setListener();
        // The current time is used as lastMessageDate, so the first load asks for the newest page.
        getSystemMsg(CalendarUtil
                .getCurrentByString());

        // 注册EventBus
        EventBus.getDefault().register(this);

    }

    private void initView() {
        setActionBarTitle(sessionName, R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables both gestures: pull-down pages backwards and pull-up reloads from now.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        announcementListAdapter = new AnnouncementListAdapter(this);
        listview.setAdapter(announcementListAdapter);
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
                // Setting this flag makes the callback insert the page at position 0 instead of
                // clearing the list.
                loadMore = true;
                // 获取第一条记录
                String firstMsgSendTime = "";
                // Item 0 is the earliest message shown, because every page is sorted ascending and
                // older pages are inserted at the front.
                if (announcementListAdapter.getCount() > 0) {
                    ImChatMessageEntity announcementMessageEntity = (ImChatMessageEntity) announcementListAdapter.getItem(0);
                    if (announcementMessageEntity != null) {
                        firstMsgSendTime = announcementMessageEntity.getSendTime();
                    }
                }
                // An empty list or a missing send time falls back to the current time. loadMore
                // stays true here, so the result is still prepended.
                if (StringUtils.isBlank(firstMsgSendTime)) {
                    firstMsgSendTime = CalendarUtil
                            .getCurrentByString();
                }
                getSystemMsg(firstMsgSendTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up discards paging and replaces the whole list with the newest page.
                loadMore = false;
                getSystemMsg(CalendarUtil
                        .getCurrentByString());
            }
        });
        net_status_view
                .setReloadListener(new NetStatusView.ReloadListner() {

                    @Override
                    public void reload() {
                        // The loading state stays visible until the callback sets a success or
                        // failure state.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                        loadMore = false;
                        getSystemMsg(CalendarUtil
                                .getCurrentByString());
                    }
                });
    }

    //获取系统消息
    private void getSystemMsg(String lastMessageDate) {
        // Sends a JSON body holding lastMessageDate and userSessionId, plus a query parameter that
        // fixes the page size at 10. LinkedMap keeps insertion order.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("lastMessageDate", lastMessageDate);
        map.put("userSessionId", userSessionId);
        JSONObject obj = new JSONObject(map);
        Map<String, String> params = new LinkedMap();
        //默认分页查询加载10条数据
        params.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(header, obj, params, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse response) {
                // The refresh indicator is stopped first, so it ends on every outcome, including a
                // null response.
                listview.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        ImChatEntity chatEntity = (ImChatEntity) response.getData();
                        List<ImChatMessageEntity> chatMessageList = chatEntity.getList();
                        // A null or empty page leaves the adapter untouched. The status below then
                        // depends only on what is already shown.
                        if (chatMessageList != null && chatMessageList.size() > 0) {
                            // 对消息按照发送时间排序
                            Collections.sort(chatMessageList, new Comparator<ImChatMessageEntity>() {

                                @Override
                                public int compare(ImChatMessageEntity lhs, ImChatMessageEntity rhs) {
                                    // Send times are compared as strings, so the order is
                                    // chronological only for a lexically sortable format such as
                                    // yyyy-MM-dd HH:mm:ss. A null send time on the left side
                                    // throws NullPointerException.
                                    return lhs.getSendTime().compareTo(rhs.getSendTime());
                                }
                            });
                            // In the replace case the list is cleared, filled and scrolled to its
                            // last, newest item. In the prepend case, selecting page size minus
                            // one keeps the view at the boundary: with 10 new items ahead of 15
                            // shown, the selection is 9, just above the old first item.
                            if (!loadMore) {
                                announcementListAdapter.clear();
                                announcementListAdapter.addData(0, chatMessageList);
                                listview.getRefreshableView().setSelection(announcementListAdapter.getCount() - 1);
                            } else {
                                announcementListAdapter.addData(0, chatMessageList);
                                listview.getRefreshableView().setSelection(chatMessageList.size() - 1);
                            }
                        }
                        // The status is taken from the whole adapter, so an empty page with
                        // earlier items still shows the has-data state.
                        if (announcementListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid response and a null response both show failure, and the items
                        // already shown are kept.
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
        super.onDestroy();
        // 通知该会话消息已读
        EventBus.getDefault().post(new EventBusObject("notification_record_read_status", userSessionId));
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("all")
    public void onEventMainThread(EventBusObject object) {
        // Only new-system-message events are handled. Their object is cast to ImChatMessageEntity,
        // and a null sessionId from the intent would throw at the equals call.
        if ("notification_new_sys_message_to_ui".equals(object.getType())) {
            ImChatMessageEntity chatMessageEntity = (ImChatMessageEntity) object.getObject();
            if (this.sessionId.equals(chatMessageEntity.getRecordId())) {
                // A pushed message is the newest, so it is appended at the end and scrolled into
                // view.
                announcementListAdapter.addData(chatMessageEntity);
                listview.getRefreshableView().setSelection(announcementListAdapter.getCount() - 1);
            }
        }
    }
}
