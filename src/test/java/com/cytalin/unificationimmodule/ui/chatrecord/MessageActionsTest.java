/*
 * Covers the long-press actions on a conversation message and its read-count link under
 * Robolectric with a stubbed backend. openChat builds a ChatActivity for session s1 with two
 * messages: one sent now by the current user and one from the other side. It stores the
 * conversation's inner ListView in a field that the helpers read, so it must run first in each
 * test. mine finds the row of the user's own message, and longPress opens the popup on its text
 * and picks an action by title. The tests then check the clipboard, toasts, requests and screens
 * that follow.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.MessageReadStatusListActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.SelectRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.instantmessage.base.utils.CalendarUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-press actions and the read count of a message in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest extends ImTestBase {
    /**
     * Set by openChat and read by mine and the tests; it is null until openChat has run.
     */
    private ListView list;

    /**
     * The page is stubbed before the activity is built, because setup loads the first page. Using
     * the current time as m1's send time keeps it recent enough to be recalled, and its readCount
     * "3" feeds the read-count label.
     */
    private ChatActivity openChat() throws Exception {
        // my own text, sent just now and read by two others, then one from the other side
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":["
                + "{\"historyId\":\"h2\",\"messageId\":\"m2\",\"fromObjectId\":\"u2\",\"fromObjectName\":\"王五\",\"messageContent\":\"收到\","
                + "\"messageContentType\":\"1\",\"sendTime\":\"2024-05-02 10:00:00\",\"readCount\":\"1\"},"
                + "{\"historyId\":\"h1\",\"messageId\":\"m1\",\"fromObjectId\":\"me\",\"fromObjectName\":\"li\",\"messageContent\":\"你好\","
                + "\"messageContentType\":\"1\",\"sendTime\":\"" + CalendarUtil.getCurrentByString() + "\",\"readCount\":\"3\",\"sendStatus\":\"1\"}]}");
        ImRecord record = new ImRecord();
        record.setSessionId("s1");
        record.setUserSessionId("us1");
        record.setSessionType("1");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatActivity");
        intent.putExtra("record", record);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // Waits for both messages; this inner list has no header, so positions 0 and 1 are the
        // messages.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        return activity;
    }

    /** The row of my message m1. */
    private View mine() {
        // Builds a fresh row view for m1 on each call, so a row taken after a change reflects the
        // current data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("m1".equals(((ImChatMessageEntity) list.getAdapter().getItem(i)).getMessageId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails the test when m1 is no longer in the adapter.
        throw new AssertionError("m1 not listed");
    }

    /** Long-presses the text of the row and picks the action. */
    private static void longPress(View row, String action) {
        // The long-press target is the text bubble, and the popup it opens is read back as the
        // application's latest popup window.
        row.findViewById(R.id.tv_chatcontent).performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) pop.getContentView().findViewById(com.cytalin.commonunification.R.id.gridview_popu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The first option whose title matches is clicked, and the search stops there.
            if (action.equals(((FunctionItem) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        // An action that is not offered fails the test instead of leaving the press without
        // effect.
        throw new AssertionError(action + " not offered");
    }

    /**
     * Copies m1 and checks the clipboard and toast. It then recalls m1 and checks that the
     * withdraw request names the session and the message and that m1 leaves the list.
     */
    @Test
    public void copyPutsTheTextOnTheClipboardAndRecallTakesTheMessageBack() throws Exception {
        openChat();
        longPress(mine(), "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Stubbed just before the recall, which is the step that calls it.
        backend.answer("DELETE", "/message/process/auth/runtime/withdraw/s1/m1", "null");
        longPress(mine(), "撤回");
        sent("DELETE", "/message/process/auth/runtime/withdraw/s1/m1");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two messages minus the recalled one leaves one.
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("m2", ((ImChatMessageEntity) list.getAdapter().getItem(0)).getMessageId());
    }

    /**
     * Forwards m1 through the session picker. Only one of the two sessions is offered, confirming
     * with nothing chosen shows a toast, and confirming a choice posts the forward and finishes
     * the picker.
     */
    @Test
    public void forwardSendsTheMessageToTheChosenChats() throws Exception {
        openChat();
        longPress(mine(), "转发");
        Intent pick = started("SelectRecordListActivity");
        // The confirmed forward names s2, so the single row offered is s2 and the session with
        // type "5" is left out.
        backend.answer("GET", "/message/process/auth/query/session/list", "["
                + "{\"sessionId\":\"s2\",\"userSessionId\":\"us2\",\"sessionType\":\"2\",\"sessionName\":\"项目群\"},"
                + "{\"sessionId\":\"s5\",\"userSessionId\":\"us5\",\"sessionType\":\"5\",\"sessionName\":\"系统通知\"}]");
        backend.answer("POST", "/message/process/auth/runtime/forward", "null");
        // Built after the stubs so that its setup load gets the two sessions.
        final SelectRecordListActivity select = Robolectric.buildActivity(SelectRecordListActivity.class, pick).setup().get();
        final ListView sessions = (ListView) select.findViewById(R.id.list_view);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sessions.getAdapter().getCount() == 1; // only chats can take a forward
            }
        });
        select.findViewById(R.id.right_text).performClick();
        assertEquals("请选择一个会话", ShadowToast.getTextOfLatestToast());

        // The selection is made by clicking the row view itself.
        sessions.getAdapter().getView(0, null, sessions).performClick();
        select.findViewById(R.id.right_text).performClick();
        // The body names the message, its sender and the chosen sessions as an array.
        JSONObject forward = body(sent("POST", "/message/process/auth/runtime/forward"));
        assertEquals("m1", forward.getString("messageId"));
        assertEquals("me", forward.getString("fromObjectId"));
        assertEquals("s2", forward.getJSONArray("sessionIds").getString(0));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
    }

    /**
     * Checks the read-count label on m1, and that it opens a screen listing the readers and, on
     * its unread tab, the non-readers.
     */
    @Test
    public void theReadCountOpensWhoHasAndHasNotReadIt() throws Exception {
        openChat();
        TextView readCount = (TextView) mine().findViewById(R.id.tv_cur_read_member);
        // readCount "3" is shown as "2人已读", one fewer than the server count.
        assertEquals("2人已读", readCount.getText().toString());
        readCount.performClick();
        // The click only records an intent, so these stubs are in place before the status screen
        // is built and loads.
        backend.answer("GET", "/message/process/auth/query/message/readUserList/m1", "[{\"userId\":\"u2\",\"userName\":\"王五\"},{\"userId\":\"u3\",\"userName\":\"赵六\"}]");
        backend.answer("GET", "/message/process/auth/query/message/unReadUserList/m1", "[{\"userId\":\"u4\",\"userName\":\"孙七\"}]");
        MessageReadStatusListActivity status = Robolectric.buildActivity(MessageReadStatusListActivity.class, started("MessageReadStatusListActivity")).setup().get();
        final ListView users = (ListView) status.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getAdapter().getCount() == 2;
            }
        });
        assertTrue(withText(users.getAdapter().getView(0, null, users), "王五") != null);
        // Switching tabs is expected to replace the rows with the unread list's one user.
        status.findViewById(R.id.tv_unread).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getAdapter().getCount() == 1;
            }
        });
        assertTrue(withText(users.getAdapter().getView(0, null, users), "孙七") != null);
    }

    /**
     * The other side's message m2 must offer no "撤回" action in its long-press popup.
     */
    @Test
    public void onlyMyOwnFreshMessagesCanBeRecalled() throws Exception {
        openChat();
        // Position 0 holds m2, as the next assertion confirms.
        View theirs = list.getAdapter().getView(0, null, list);
        assertEquals("m2", ((ImChatMessageEntity) list.getAdapter().getItem(0)).getMessageId());
        theirs.findViewById(R.id.tv_chatcontent).performLongClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.cytalin.commonunification.R.id.gridview_popu);
        // Every offered option is checked, so the test passes only if "撤回" is absent from all of
        // them.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertFalse("撤回".equals(((FunctionItem) grid.getAdapter().getItem(i)).getTitle()));
        }
    }
}
