/*
 * Shows, for one message passed as a serializable extra, either the users who have read it or
 * those who have not, and two tabs switch between the lists. Each tab click calls getUserList,
 * which marks that tab as selected and sends the message id to the read or the unread endpoint of
 * ImChatRequestApi. The shared callback fills MessageReadStatusListAdapter and sets the
 * NetStatusView state. The selected state of tv_read doubles as the record of which list is
 * wanted, so a late reply for the other tab is ignored.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.MsgReadUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageReadStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import org.apache.commons.collections.map.LinkedMap;

import java.util.Map;

/**
 * 消息已读/未读人员: who has and who has not read one of my messages (extra "message").
 */
public class MessageReadStatusListActivity extends BaseActivity {
    /**
     * Only its message id is used, as the single request parameter.
     */
    private ImChatMessageEntity message;
    private MessageReadStatusListAdapter adapter;
    private NetStatusView net_status_view;
    private TextView tv_read;
    private TextView tv_unread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_read_status);
        setImmergeState(R.id.linear_bar);
        message = (ImChatMessageEntity) getIntent().getSerializableExtra("message");
        setActionBarTitle("消息接收人列表", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        tv_read = (TextView) findViewById(R.id.tv_read);
        tv_unread = (TextView) findViewById(R.id.tv_unread);
        adapter = new MessageReadStatusListAdapter(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserList(true);
            }
        });
        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserList(false);
            }
        });
        // The screen opens on the read list.
        getUserList(true);
    }

    /**
     * Requests one of the two lists: the read flag picks both the selected tab and the endpoint,
     * and one listener handles either reply.
     */
    private void getUserList(final boolean read) {
        // Selection is set before the request so the callback can compare against it. If unread is
        // tapped and then read before the unread reply arrives, that reply finds tv_read selected
        // while its own flag is false, and it returns without touching the list.
        tv_read.setSelected(read);
        tv_unread.setSelected(!read);
        Map<String, String> params = new LinkedMap();
        params.put("messageId", message.getMessageId());
        RequestListener<MsgReadUserResponse> listener = new RequestListener<MsgReadUserResponse>() {
            @Override
            public void requestCallBack(MsgReadUserResponse response) {
                // an answer for the other tab, which is no longer shown, is dropped
                if (tv_read.isSelected() != read) {
                    return;
                }
                // The list is emptied before the reply is checked, so a failed request shows
                // NET_FAILD over an empty list rather than over the previous users.
                adapter.clear();
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        adapter.addData(response.getData());
                    }
                    net_status_view.setNetDisConnectView(adapter.getCount() > 0 ? NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA : NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        };
        if (read) {
            ImChatRequestApi.getReadMsgUserList(ImApplication.getAppImp().getHeader(), params, listener);
        } else {
            ImChatRequestApi.getUnReadMsgUserList(ImApplication.getAppImp().getHeader(), params, listener);
        }
    }
}
