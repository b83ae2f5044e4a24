/*
 * Lets the user search one chat session: the session id comes from the launching intent and is
 * handed unchanged to every screen opened from here. Pressing the keyboard's search action or the
 * status view's reload runs search. search posts the keyword, the session and a start date to
 * ImChatRequestApi, and its callback refills MessageSearchListAdapter and sets the NetStatusView
 * state. Tapping a result opens ChatHistoryActivity at that message's history id. The image and
 * file entries open their own list screens, which are named by a string passed to
 * StartActivityTools.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageSearchListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import java.util.Map;

/**
 * 查找聊天记录: searches the text messages of one session (extra userSessionId) by keyword; a hit
 * opens the messages around it. The 图片 and 文件 entries open the image and file lists.
 */
public class ChatSearchMainActivity extends BaseActivity {
    /**
     * Read once in onCreate; besides filtering the search, it is put into every intent this screen
     * starts, so a missing extra reaches those screens as null as well.
     */
    private String userSessionId;
    private ClearEditText et_search_record;
    private NetStatusView net_status_view;
    /**
     * Holds only the results of the most recent successful search; each successful reply clears it
     * before adding.
     */
    private MessageSearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search_main);
        setImmergeState(R.id.linear_bar);
        userSessionId = getIntent().getStringExtra("userSessionId");
        setActionBarTitle("查找聊天记录", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search_record = (ClearEditText) findViewById(R.id.et_search_record);
        et_search_record.setHint("搜索");
        // The editor listener below reacts only to IME_ACTION_SEARCH, which this option puts on
        // the keyboard's action key.
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new MessageSearchListAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter item is an ImChatMessageEntity; its history id and the session id
                // go to ChatHistoryActivity, whose intent StartActivityTools builds from the
                // activity name string.
                ImChatMessageEntity message = (ImChatMessageEntity) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(ChatSearchMainActivity.this, "ChatHistoryActivity");
                intent.putExtra("historyId", message.getHistoryId());
                intent.putExtra("userSessionId", userSessionId);
                startActivity(intent);
            }
        });
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    search(et_search_record.getText().toString());
                    // Returning true consumes the search action; any other action returns false so
                    // the view's default handling still runs.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(ChatSearchMainActivity.this, "SearchChatImgActivity");
                intent.putExtra("userSessionId", userSessionId);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_search_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(ChatSearchMainActivity.this, "SearchChatFileActivity");
                intent.putExtra("userSessionId", userSessionId);
                startActivity(intent);
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown first, so the view leaves its error screen while the
                // request repeats with whatever text is in the box now.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                search(et_search_record.getText().toString());
            }
        });
    }

    /**
     * Text messages of the session that contain the keyword, newest first as the server pages them.
     */
    private void search(String keyword) {
        // Nothing is requested when StringUtils.isBlank reports the keyword or the session id, so
        // the list and status view keep their previous state.
        if (StringUtils.isBlank(keyword) || StringUtils.isBlank(userSessionId)) {
            return;
        }
        // Body fields are sent as a JSON object built from this map, while the page size travels
        // separately in params.
        Map<String, String> body = new LinkedMap();
        // The current time from CalendarUtil is the starting date, and with pageSize 10 this
        // screen asks for a single page; no later call here fetches older pages.
        body.put("lastMessageDate", CalendarUtil.getCurrentByString());
        body.put("userSessionId", userSessionId);
        body.put("messageContentType", "1");
        body.put("keyword", keyword);
        Map<String, String> params = new LinkedMap();
        params.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(ImApplication.getAppImp().getHeader(), new JSONObject(body), params, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse response) {
                // A valid reply replaces the list: for example, 3 hits give NET_SUCCESS_HAS_DATA,
                // and an empty or missing list gives NET_SUCCESS_NO_DATA. A null or invalid reply
                // leaves the earlier results in the adapter and only switches the view to
                // NET_FAILD.
                if (response != null && response.isVaild()) {
                    adapter.clear();
                    if (response.getData() != null && response.getData().getList() != null) {
                        adapter.addData(response.getData().getList());
                    }
                    net_status_view.setNetDisConnectView(adapter.getCount() > 0 ? NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA : NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }
}
