/*
 * Drives the single-chat flow end to end under Robolectric against a stubbed backend. A
 * ChatActivity is built for one session, its title icon opens the user details screen, and the
 * tests then toggle do-not-disturb, clear the history, and search the history into a context view.
 * openDetails is the shared entry point and must be called after any stubs a test needs, because
 * the screens send their requests while being set up. Assertions read the recorded request bodies
 * and the local message store, and waits poll the UI or request counts instead of sleeping.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatHistoryActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatSearchMainActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.MessageUserDetailActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The single-chat details and the search over one chat's history, reached from the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest extends ImTestBase {
    /**
     * Paging endpoint used both for loading the conversation and, with a keyword in its body, for
     * searching it; the tests count its requests to detect reloads.
     */
    private static final String PAGE = "/message/process/auth/query/message/listByPage";

    /**
     * Returns the details screen only once it shows the session name from the getUserSession
     * answer, so callers can click its controls straight away.
     */
    private MessageUserDetailActivity openDetails() throws Exception {
        // An empty page keeps the conversation blank; it is answered before the activity is built
        // because setup already sends the first page request.
        backend.answer("POST", PAGE, "{\"list\":[]}");
        backend.answer("GET", "/message/process/auth/query/session/getUserSession/us1", "{\"sessionId\":\"s1\",\"userSessionId\":\"us1\","
                + "\"sessionName\":\"王五\",\"targetUserId\":\"u2\",\"topFlag\":\"0\",\"disturbSwitch\":\"0\"}");
        ImRecord record = new ImRecord();
        record.setSessionId("s1");
        record.setUserSessionId("us1");
        record.setSessionType("1");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatActivity");
        intent.putExtra("record", record);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The conversation must have asked for its first page before the title icon is clicked.
        sent("POST", PAGE);
        chat.findViewById(R.id.right_icon).performClick();
        final MessageUserDetailActivity details = opened(MessageUserDetailActivity.class);
        // Waiting on the displayed name ties readiness to the getUserSession answer, not merely to
        // the screen having been created.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王五".equals(((TextView) details.findViewById(R.id.tv_user_name)).getText().toString());
            }
        });
        return details;
    }

    /**
     * Seeds one stored message for session s1. It then checks that the disturb switch posts the
     * flipped flag, and that confirming the clear deletes on the server, empties the local copies
     * and reloads the conversation.
     */
    @Test
    public void detailsSetDoNotDisturbAndClearTheHistory() throws Exception {
        ImChatMessageEntity old = new ImChatMessageEntity();
        old.setMessageId("m0");
        old.setRecordId("s1");
        old.setMessageContent("旧消息");
        old.setSendTime("2024-05-01 10:00:00");
        // The same LocalMessageService instance is queried again inside the wait, hence final.
        final LocalMessageService local = LocalMessageService.getInstance(RuntimeEnvironment.getApplication(), ImChatMessageEntity.class);
        local.insert(old);
        // Both runtime endpoints are stubbed before the screens open so that the clicks below are
        // answered.
        backend.answer("POST", "/message/process/auth/runtime/configMessageDisturbSwitch", "null");
        backend.answer("DELETE", "/message/process/auth/runtime/clearMessageList/us1", "null");
        MessageUserDetailActivity details = openDetails();

        details.findViewById(R.id.switch_session_disturb).performClick();
        JSONObject disturb = body(sent("POST", "/message/process/auth/runtime/configMessageDisturbSwitch"));
        // The session arrived with disturbSwitch "0", so one click is expected to send "1".
        assertEquals("1", disturb.getString("disturbSwitchOn"));
        assertEquals("us1", disturb.getString("userSessionId"));

        // Taken after the details opened, so any later page request counts as a reload caused by
        // the clear.
        final int pagesBefore = count("POST", PAGE);
        details.findViewById(R.id.tv_clear_session).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The clear goes through a confirmation dialog, and its determine button is pressed on the
        // latest dialog shown.
        confirm.findViewById(com.cytalin.instantmessage.library.R.id.determine).performClick();
        sent("DELETE", "/message/process/auth/runtime/clearMessageList/us1");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the stored copies go and the open conversation reloads
                return local.getMessageByRecordId("s1", "2024-05-03 00:00:00").isEmpty() && count("POST", PAGE) > pagesBefore;
            }
        });
    }

    /**
     * Searches the session's history for a keyword and checks that the request carried the keyword
     * and the session. It then opens the hit in ChatHistoryActivity, which loads the surrounding
     * messages by historyId.
     */
    @Test
    public void searchingTheHistoryFindsAMessageAndShowsItInContext() throws Exception {
        MessageUserDetailActivity details = openDetails();
        details.findViewById(R.id.titleview_search_message).performClick();
        ChatSearchMainActivity search = opened(ChatSearchMainActivity.class);
        // Re-stubbed after the details opened, so the search's page request gets one hit while the
        // earlier conversation load got the empty list.
        backend.answer("POST", PAGE, "{\"list\":[{\"historyId\":\"h7\",\"messageId\":\"m7\",\"fromObjectId\":\"u2\",\"fromObjectName\":\"王五\","
                + "\"messageContent\":\"明天开会\",\"messageContentType\":\"1\",\"sendTime\":\"2024-05-02 10:00:00\"}]}");
        // Context answer for h7: the message before it and then the hit itself.
        backend.answer("GET", "/message/process/auth/query/message/context/list/h7", "["
                + "{\"historyId\":\"h6\",\"messageId\":\"m6\",\"fromObjectId\":\"me\",\"messageContent\":\"几点\",\"messageContentType\":\"1\",\"sendTime\":\"2024-05-02 09:59:00\"},"
                + "{\"historyId\":\"h7\",\"messageId\":\"m7\",\"fromObjectId\":\"u2\",\"messageContent\":\"明天开会\",\"messageContentType\":\"1\",\"sendTime\":\"2024-05-02 10:00:00\"}]");
        // Baseline, so the wait below requires a new page request and not the conversation's
        // earlier ones.
        final int pagesBefore = count("POST", PAGE);
        EditText box = (EditText) search.findViewById(R.id.et_search_record);
        box.setText("开会");
        // The search is triggered through the keyboard's search action on the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView hits = (ListView) search.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("POST", PAGE) > pagesBefore && hits.getAdapter().getCount() == 1;
            }
        });
        // Several page requests share the same path; the loop keeps overwriting, so the search's
        // request, being the latest, is the one left.
        JSONObject query = null;
        for (okhttp3.mockwebserver.RecordedRequest request : backend.requests()) {
            if (request.getPath().startsWith(PAGE)) {
                query = body(request); // the last page asked for
            }
        }
        assertEquals("开会", query.getString("keyword"));
        assertEquals("us1", query.getString("userSessionId"));

        // Tapping the hit is expected to start ChatHistoryActivity carrying the hit's historyId.
        hits.performItemClick(null, 0, 0);
        Intent context = started("ChatHistoryActivity");
        assertEquals("h7", context.getStringExtra("historyId"));
        // Robolectric only records the started intent, so the history screen is built from it
        // here.
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, context).setup().get();
        final ListView around = (ListView) ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return around.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the hit, because the context answer lists it after the earlier message.
        assertTrue(withText(around.getAdapter().getView(1, null, around), "明天开会") != null);
    }
}
