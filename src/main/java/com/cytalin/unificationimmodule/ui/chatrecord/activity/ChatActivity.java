/*
 * Runs the screen for one chat session. It loads history page by page from the server, falling
 * back to the local store for the first page. It sends text, expressions, voice, images, files and
 * locations, and deletes messages picked in select mode. Outgoing messages are only built and
 * added to the adapter here. Incoming ones come through the event bus and are appended when their
 * recordId matches this session. The event bus registration in onCreate pairs with the unregister
 * in onDestroy. Voice state lives in audioRecorder, voicePath and voiceStartTime between pressing
 * and releasing the speak button.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.utils.AudioRecorder;
import com.cytalin.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.expressionlibrary.expresstextview.ExpressView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.google.gson.Gson;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 会话界面: the messages of one session (extra "record", an ImRecord) shown with MessageAdapter.
 * A message is sent by adding it to the adapter with sendStatus "0"; binding that row uploads the
 * file if there is one and posts the message.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Request codes for the three pickers; onActivityResult tells their results apart by these.
     */
    private static final int REQUEST_IMAGE = 1012;
    private static final int REQUEST_FILE = 1009;
    private static final int REQUEST_LOCATION = 1010;

    private ImRecord record;
    /**
     * The logged-in user, looked up in the local store by login name and password. sendMessage
     * reads its id, name and avatar, so it has to be present whenever a message is sent.
     */
    private DbUser user;

    private NetStatusView net_status_view;
    private PullToRefreshListView listview;
    private MessageAdapter adapter;
    private ExpressEditTextView et_sendmessage;
    private ExpressView express_view;
    private LinearLayout ll_more;
    private LinearLayout ll_select_bar;
    private LinearLayout ll_input_bar;
    private Button btn_press_to_speak;

    /**
     * State of the voice recording in progress. audioRecorder is null whenever no recording is
     * running, and stopRecord returns early in that case.
     */
    private AudioRecorder audioRecorder;
    private String voicePath;
    private long voiceStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setImmergeState(R.id.linear_bar);
        // Registered before the first load so new-message events are received from the start. The
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        record = (ImRecord) getIntent().getSerializableExtra("record");
        // A missing extra gives an empty record. Its blank userSessionId makes getMessageList show
        // the no-data view without making a request.
        if (record == null) {
            record = new ImRecord();
        }
        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        initView();
        setListener();
        // true loads the newest page and replaces whatever the list holds.
        getMessageList(true);
    }

    private void initView() {
        setActionBarTitle(StringUtils.nullToString(record.getSessionName()), R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pulling from the top is enabled; that gesture loads older messages.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new MessageAdapter(this);
        listview.setAdapter(adapter);
        et_sendmessage = (ExpressEditTextView) findViewById(R.id.et_sendmessage);
        express_view = (ExpressView) findViewById(R.id.express_view);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_select_bar = (LinearLayout) findViewById(R.id.ll_select_bar);
        ll_input_bar = (LinearLayout) findViewById(R.id.ll_input_bar);
        btn_press_to_speak = (Button) findViewById(R.id.btn_press_to_speak);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 会话详情: single chats open the user detail, group chats the group detail
        setActionbarIcon(R.drawable.single_chat, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Session type "2" opens the group detail with the sessionId. Any other type opens
                // the user detail. Both targets receive userSessionId.
                if ("2".equals(record.getSessionType())) {
                    intent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                } else {
                    intent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");
                }
                intent.putExtra("userSessionId", record.getUserSessionId());
                startActivity(intent);
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageList(false);
            }
        });
        // the long-press popup is placed at the last touch point
        ((ListView) listview.getRefreshableView()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                adapter.setRawXRawY((int) event.getRawX(), (int) event.getRawY());
                // Returns false so the list still scrolls and handles clicks and long presses
                // after recording the point.
                return false;
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before retrying the first page.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMessageList(true);
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_sendmessage.getText().toString();
                // Blank input sends nothing. Text is sent with content type "1" and the field is
                // cleared only after the message is queued.
                if (StringUtils.isBlank(text)) {
                    return;
                }
                sendMessage("1", text, null);
                et_sendmessage.setText("");
            }
        });
        findViewById(R.id.iv_expression).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_more.setVisibility(View.GONE);
                // The expression panel and the more panel are exclusive: opening one hides the
                // other.
                express_view.setVisibility(express_view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        express_view.setClickExpressionListener(new ExpressView.OnItemClickExpressionListener() {
            @Override
            public void onItemClickExpression(String expression) {
                String text = et_sendmessage.getText().toString();
                // The delete key arrives as the code /删除/. It removes one expression or character
                // instead of being appended.
                if ("/删除/".equals(expression)) {
                    text = deleteLastExpression(text);
                } else {
                    text = text + expression;
                }
                // setSpanText redraws the text with expression codes as images; the cursor is then
                // moved to the end.
                et_sendmessage.setSpanText(text);
                et_sendmessage.setSelection(et_sendmessage.getText().length());
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                express_view.setVisibility(View.GONE);
                ll_more.setVisibility(ll_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.iv_voice_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // voice is true when switching into voice mode. The speak button and the text
                // field swap visibility.
                boolean voice = btn_press_to_speak.getVisibility() != View.VISIBLE;
                btn_press_to_speak.setVisibility(voice ? View.VISIBLE : View.GONE);
                et_sendmessage.setVisibility(voice ? View.GONE : View.VISIBLE);
            }
        });
        btn_press_to_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts recording and releasing stops and sends it. A cancel event drops
                // the recording without sending it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL && audioRecorder != null) {
                    audioRecorder.cancel();
                    audioRecorder = null;
                }
                // Consumes every event so the button keeps getting the up and cancel that end the
                // recording.
                return true;
            }
        });
        findViewById(R.id.tv_more_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image, file and location pickers all report back through onActivityResult
                // under their own request codes.
                startActivityForResult(StartActivityTools.getActivityIntent(ChatActivity.this, "ImagePickerActivity"), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.tv_more_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(StartActivityTools.getActivityIntent(ChatActivity.this, "FilePickActivity"), REQUEST_FILE);
            }
        });
        findViewById(R.id.tv_more_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(StartActivityTools.getActivityIntent(ChatActivity.this, "BaiduMapActivity"), REQUEST_LOCATION);
            }
        });
        findViewById(R.id.tv_more_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news editor receives the sessionId, so what it creates belongs to this
                // session.
                Intent intent = StartActivityTools.getActivityIntent(ChatActivity.this, "NewsCreateActivity");
                intent.putExtra("sessionId", record.getSessionId());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelectAllData(true);
            }
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(false);
            }
        });
        findViewById(R.id.tv_select_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedMessages();
            }
        });
    }

    /**
     * Removes the expression code or the character at the end of the text.
     */
    private String deleteLastExpression(String text) {
        // Empty text is returned as it is, so the delete key does nothing on an empty field.
        if (text.length() == 0) {
            return text;
        }
        // Expression codes are wrapped in slashes, so the search for the opening slash starts at
        // length minus 2 to skip the closing one. Example: "hi/ab/" has length 6, lastIndexOf from
        // index 4 finds 2, and substring(2) is "/ab/". If that is a known code, "hi" is returned.
        if (text.endsWith("/")) {
            int start = text.lastIndexOf("/", text.length() - 2);
            if (start >= 0 && com.cytalin.expressionlibrary.expressdata.FaceData.staticFaceInfo.containsKey(text.substring(start))) {
                return text.substring(0, start);
            }
        }
        // Otherwise one character is removed. This includes a trailing slash that does not close a
        // known code.
        return text.substring(0, text.length() - 1);
    }

    /**
     * Loads a page of 10 messages before the first one shown, or before now when first is true
     * (the list is then replaced). Without a network answer the stored messages are shown.
     */
    private void getMessageList(final boolean first) {
        // Without a userSessionId no request is made. The pull spinner is stopped and the no-data
        // view shown.
        if (StringUtils.isBlank(record.getUserSessionId())) {
            listview.onRefreshComplete();
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            return;
        }
        // Each page is anchored at a send time: now for the first page, otherwise the send time of
        // item 0. Item 0 is the oldest row shown, because older pages are inserted at the front.
        String lastMessageDate = CalendarUtil.getCurrentByString();
        if (!first && adapter.getCount() > 0) {
            lastMessageDate = adapter.getItem(0).getSendTime();
        }
        // LinkedMap keeps insertion order, so the JSON body lists its keys in the order they are
        // put.
        Map<String, String> body = new LinkedMap();
        body.put("lastMessageDate", lastMessageDate);
        body.put("userSessionId", record.getUserSessionId());
        Map<String, String> params = new LinkedMap();
        params.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(ImApplication.getAppImp().getHeader(), new JSONObject(body), params, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse response) {
                listview.onRefreshComplete();
                List<ImChatMessageEntity> list = null;
                // Only the first load falls back to the local store. A failed pull for older
                // messages adds nothing to the list.
                if (response != null && response.isVaild() && response.getData() != null) {
                    list = response.getData().getList();
                } else if (first) {
                    list = LocalMessageService.getInstance(ChatActivity.this, ImChatMessageEntity.class).getMessageByRecordId(record.getSessionId(), CalendarUtil.getCurrentByString());
                }
                // A missing list becomes empty, so the loop and the adapter calls below run on no
                // data rather than null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (ImChatMessageEntity message : list) {
                    // the server's messages carry no recordId; recall and send read it as the session
                    message.setRecordId(record.getSessionId());
                    // Each unread message in the page sends its own read request.
                    setMessageRead(message);
                }
                // A first load replaces the list and scrolls to the newest row. A pull inserts at
                // the front and selects the last inserted row, so the previous top message sits
                // just below it. Example: 10 inserted rows give selection 9.
                if (first) {
                    adapter.clear();
                    adapter.addData(list);
                    ((ListView) listview.getRefreshableView()).setSelection(adapter.getCount() - 1);
                } else {
                    adapter.addData(0, list);
                    ((ListView) listview.getRefreshableView()).setSelection(list.size() - 1);
                }
                // A failed request shows the failure view only when the list is empty. For
                // example, a first load that found 3 stored messages shows them as data.
                if (response == null || !response.isVaild()) {
                    net_status_view.setNetDisConnectView(adapter.getCount() > 0 ? NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA : NetStatusView.NetStatus.NET_FAILD);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }
            }
        });
    }

    /**
     * Marks another user's unread message as read.
     */
    private void setMessageRead(final ImChatMessageEntity message) {
        // Skips messages not flagged "1" and those without a historyId, since the request is keyed
        // by that id.
        if (!"1".equals(message.getUnreadFlag()) || StringUtils.isBlank(message.getHistoryId())) {
            return;
        }
        Map<String, String> params = new LinkedMap();
        params.put("historyId", message.getHistoryId());
        ImChatRequestApi.setMessageStatus(ImApplication.getAppImp().getHeader(), params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    // The local flag changes only after the server confirms.
                    message.setUnreadFlag("0");
                }
            }
        });
    }

    /**
     * Adds the current user's message with sendStatus "0"; MessageAdapter sends it when the row is
     * bound. localFileExtra is {localPath, fileName, second} for images, files and voice.
     */
    private void sendMessage(String contentType, String content, Map<String, Object> localFileExtra) {
        ImChatMessageEntity message = new ImChatMessageEntity();
        // A random messageId tells apart local messages that are not yet sent.
        message.setMessageId(UUID.randomUUID().toString());
        message.setRecordId(record.getSessionId());
        message.setFromObjectId(user.getUserId());
        message.setFromObjectName(user.getUserName());
        message.setFromObjectPhoto(user.getUserAvator());
        message.setMessageType("1");
        message.setMessageContentType(contentType);
        message.setMessageContent(content);
        if (localFileExtra != null) {
            // The extra is stored as JSON text. A 5-second voice, for example, gives localPath,
            // fileName and "second":"5" in that order.
            message.setLocalFileExtra(new Gson().toJson(localFileExtra));
        }
        message.setSendTime(CalendarUtil.getCurrentByString());
        message.setSendStatus("0");
        adapter.addData(message);
        ((ListView) listview.getRefreshableView()).setSelection(adapter.getCount() - 1);
        // Clears any empty or failure view, since the list now has at least one row.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
    }

    private void sendLocalFile(String contentType, String path, Object second) {
        // File messages carry no content; the path, file name and optional duration travel in the
        // extra.
        Map<String, Object> extra = new LinkedMap();
        extra.put("localPath", path);
        extra.put("fileName", new File(path).getName());
        if (second != null) {
            extra.put("second", second);
        }
        sendMessage(contentType, null, extra);
    }

    private void startRecord() {
        try {
            // Uses internal cache when there is no external cache directory. The file is named
            // from the current time in milliseconds with an .amr ending.
            voicePath = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), System.currentTimeMillis() + ".amr").getPath();
            audioRecorder = new AudioRecorder(voicePath);
            audioRecorder.start();
            // The start time is taken after start() returns; stopRecord measures the duration from
            // it.
            voiceStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            // On failure the recorder is cleared, so the release that follows does nothing.
            audioRecorder = null;
            e.printStackTrace();
        }
    }

    private void stopRecord() {
        if (audioRecorder == null) {
            return;
        }
        try {
            audioRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioRecorder = null;
        // Whole seconds, rounded down. A 1.8 s recording gives 1 and is sent; 0.9 s gives 0 and
        // its file is deleted.
        long second = (System.currentTimeMillis() - voiceStartTime) / 1000;
        if (second < 1) {
            new File(voicePath).delete();
            return;
        }
        // Voice uses content type "4" and passes the duration as a string.
        sendLocalFile("4", voicePath, String.valueOf(second));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no data changes nothing, and the more panel stays as it
        // was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ll_more.setVisibility(View.GONE);
        // Each chosen image becomes its own message of type "3". A file is sent as type "2" and a
        // location as type "11".
        if (requestCode == REQUEST_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null) {
                for (String path : paths) {
                    sendLocalFile("3", path, null);
                }
            }
        } else if (requestCode == REQUEST_FILE) {
            String path = data.getStringExtra("data");
            if (!StringUtils.isBlank(path)) {
                sendLocalFile("2", path, null);
            }
        } else if (requestCode == REQUEST_LOCATION) {
            Map<String, Object> pt = new LinkedMap();
            // Missing coordinates default to 0 and are sent as "0.0".
            pt.put("long", String.valueOf(data.getDoubleExtra("longitude", 0)));
            pt.put("lat", String.valueOf(data.getDoubleExtra("latitude", 0)));
            Map<String, Object> content = new LinkedMap();
            content.put("name", data.getStringExtra("name"));
            content.put("address", data.getStringExtra("address"));
            content.put("pt", pt);
            // The location is sent as JSON with name, address and a pt object holding long and
            // lat, and with no file extra.
            sendMessage("11", new Gson().toJson(content), null);
        }
    }

    private void setSelectMode(boolean select) {
        // In select mode the selection bar replaces the input bar, and the reverse when it ends.
        adapter.setSelectUi(select);
        ll_select_bar.setVisibility(select ? View.VISIBLE : View.GONE);
        ll_input_bar.setVisibility(select ? View.GONE : View.VISIBLE);
    }

    /**
     * Deletes each ticked message on the server, then from the list and the local store.
     */
    private void deleteSelectedMessages() {
        // The selection is copied, so removals made from the adapter's list do not disturb this
        // loop.
        Collection<ImChatMessageEntity> selected = new ArrayList<>(adapter.getSelectedList());
        for (final ImChatMessageEntity message : selected) {
            Map<String, String> params = new LinkedMap();
            params.put("historyId", message.getHistoryId());
            // One delete request is sent per message, keyed by its historyId.
            ImChatRequestApi.deleteMesaage(ImApplication.getAppImp().getHeader(), params, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    if (response != null && response.isVaild()) {
                        // A row is removed from the list and the local store only after the server
                        // confirms. Failed deletions stay visible.
                        adapter.deleteObj(message);
                        LocalMessageService.getInstance(ChatActivity.this, ImChatMessageEntity.class).deleteMessageByHistoryId(message.getHistoryId());
                    }
                }
            });
        }
        // Select mode ends right away, before any delete answer arrives.
        setSelectMode(false);
    }

    /**
     * EventBus calls this on the main thread for every EventBusObject posted. Only four event
     * types are acted on.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_new_message_to_ui".equals(event.getType())) {
            ImChatMessageEntity message = (ImChatMessageEntity) event.getObject();
            // Messages for other sessions are ignored. A record without a sessionId accepts none.
            if (message != null && record.getSessionId() != null && record.getSessionId().equals(message.getRecordId())) {
                adapter.addData(message);
                ((ListView) listview.getRefreshableView()).setSelection(adapter.getCount() - 1);
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        } else if ("notification_chat_refresh_message".equals(event.getType())) {
            // Reloads the newest page, replacing the list.
            getMessageList(true);
        } else if ("notification_chat_ui_select_mode".equals(event.getType())) {
            setSelectMode(true);
        } else if ("notification_disbanded_group".equals(event.getType())) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message that is still playing when the screen leaves the foreground.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here, pairing the registration in onCreate.
        EventBus.getDefault().unregister(this);
        // the session list clears this session's unread count
        if (!StringUtils.isBlank(record.getUserSessionId())) {
            EventBus.getDefault().post(new EventBusObject("notification_record_read_status", record.getUserSessionId()));
        }
    }
}
