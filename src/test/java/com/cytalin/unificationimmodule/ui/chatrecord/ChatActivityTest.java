/*
 * Tests the one-to-one chat screen, opened with a record for session s1 and user session us1. Each
 * test has the backend answer before opening, because setting the activity up requests the first
 * history page. The tests cover history shown, a typed text sent and confirmed, an incoming
 * message delivered through EventBus, a failed send marked for resend, and the face picker adding
 * and deleting a face. Idle.until polls the main looper until the list shows the expected state.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ImTestBase {

    /**
     * The record goes in as the "record" extra; the chat screen reads session ids and type from
     * it.
     */
    private ChatActivity open() {
        ImRecord record = new ImRecord();
        record.setSessionId("s1");
        record.setUserSessionId("us1");
        record.setSessionType("1");
        record.setSessionName("王五");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatActivity");
        intent.putExtra("record", record);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static ListView list(ChatActivity activity) {
        // The pull-to-refresh widget wraps a plain ListView, which holds the adapter the tests
        // read.
        return (ListView) ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    private static ImChatMessageEntity last(ListView list) {
        // Reads the last adapter item, so it needs at least one row to be shown.
        return (ImChatMessageEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void historyShowsThenATypedTextIsSentAndAnIncomingOneAppended() throws Exception {
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":[{\"historyId\":\"h1\",\"messageId\":\"m1\","
                + "\"fromObjectId\":\"u2\",\"fromObjectName\":\"王五\",\"messageContent\":\"你好/微笑/\",\"messageContentType\":\"1\","
                + "\"sendTime\":\"2024-05-02 10:00:00\",\"readCount\":\"1\"}]}");
        backend.answer("POST", "/message/process/auth/runtime/send", "{\"historyId\":\"h2\",\"messageId\":\"m2\",\"fromObjectId\":\"me\","
                + "\"fromObjectName\":\"li\",\"messageContent\":\"在吗\",\"messageContentType\":\"1\",\"sendTime\":\"2024-05-02 10:01:00\"}");
        final ChatActivity activity = open();
        final ListView list = list(activity);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        RecordedRequest page = backend.awaitRequest("POST", "/message/process/auth/query/message/listByPage");
        // The user session id goes in the JSON body, while the page size goes in the query string.
        assertEquals("us1", body(page).getString("userSessionId"));
        assertTrue(page.getPath().contains("pageSize=10"));
        // The history row gets its record id from the opened record, s1, since the reply carries
        // no session id.
        assertEquals("s1", last(list).getRecordId());

        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("在吗");
        activity.findViewById(R.id.btn_send).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sent row counts as confirmed only when its status is "1" and it carries the
                // message id from the send reply.
                return "1".equals(last(list).getSendStatus()) && "m2".equals(last(list).getMessageId());
            }
        });
        JSONObject sent = body(backend.awaitRequest("POST", "/message/process/auth/runtime/send"));
        assertEquals("在吗", sent.getString("messageContent"));
        assertEquals("s1", sent.getString("sessionId"));
        // The sender id "me" comes from the user stored by the base setup.
        assertEquals("me", sent.getString("fromObjectId"));
        // Two rows: the confirmed reply updated the sent row rather than adding another.
        assertEquals(2, list.getAdapter().getCount());

        ImChatMessageEntity incoming = new ImChatMessageEntity();
        incoming.setMessageId("m3");
        incoming.setRecordId("s1");
        incoming.setFromObjectId("u2");
        incoming.setMessageContent("好的");
        incoming.setMessageContentType("1");
        incoming.setSendTime("2024-05-02 10:02:00");
        // The list is checked straight after the post, without idling, so the row must be added
        // during the post itself.
        EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", incoming));
        assertEquals("m3", last(list).getMessageId());
    }

    @Test
    public void aFailedSendIsMarkedForResend() throws Exception {
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":[]}");
        // The send endpoint answers with a 500 error.
        backend.fail("POST", "/message/process/auth/runtime/send", 500, "发送失败");
        final ChatActivity activity = open();
        final ListView list = list(activity);
        // Waiting for the history request makes the send happen after the first load.
        backend.awaitRequest("POST", "/message/process/auth/query/message/listByPage");
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("在吗");
        activity.findViewById(R.id.btn_send).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failed text stays as the only row, with status "-1".
                return list.getAdapter().getCount() == 1 && "-1".equals(last(list).getSendStatus());
            }
        });
    }

    @Test
    public void thePickerPutsAFaceIntoTheTextAndItsDeleteKeyTakesItOut() throws Exception {
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":[]}");
        ChatActivity activity = open();
        View picker = activity.findViewById(R.id.express_view);
        // Clicking the face icon shows the picker panel.
        activity.findViewById(R.id.iv_expression).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        ViewPager pager = (ViewPager) picker.findViewById(com.cytalin.expressionlibrary.R.id.express_pager);
        // instantiateItem makes the pager build its first page so its grid of faces can be read.
        GridView faces = (GridView) ((View) pager.getAdapter().instantiateItem(pager, 0))
                .findViewById(com.cytalin.expressionlibrary.R.id.expressgridview);
        String face = (String) faces.getAdapter().getItem(0);
        EditText input = (EditText) activity.findViewById(R.id.et_sendmessage);
        input.setText("好");
        // A picked face goes in after the existing text as its token string, shown through a
        // single image span.
        faces.performItemClick(null, 0, 0);
        assertEquals("好" + face, input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        // The last grid cell is the delete key, the "/删除/" token.
        int delete = faces.getAdapter().getCount() - 1;
        assertEquals("/删除/", faces.getAdapter().getItem(delete));
        faces.performItemClick(null, delete, 0);
        // One press of delete takes out the whole face token, leaving only the text typed before
        // it.
        assertEquals("好", input.getText().toString());
    }
}
