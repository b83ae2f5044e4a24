/*
 * Exercises the session list screen under Robolectric, using a stubbed backend and the local
 * record store. It covers loading, keyword filtering, pin ordering, the swipe-menu actions,
 * navigation from the header shortcut and the plus menu, routing of row taps by session type, and
 * the offline fallback. The list sits inside a PullToRefreshListMenuView with a header view, so
 * data positions are offset by getHeaderViewsCount. Each test stubs its endpoints before building
 * the activity, because setup already requests the session list, and waits use Idle.until to poll
 * the adapter or request counts.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytalin.Idle;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordListActivityTest extends ImTestBase {
    /**
     * Two sessions: the older one, us5, carries topFlag "1", while us1 is unpinned and has unread
     * messages. The ordering check and the menu labels depend on these flags.
     */
    private static final String SESSIONS = "["
            + "{\"sessionId\":\"s1\",\"userSessionId\":\"us1\",\"sessionType\":\"1\",\"sessionName\":\"王五\",\"lastestContent\":\"你好\",\"lastestMessageTime\":\"2024-05-02 10:00:00\",\"topFlag\":\"0\",\"unreadCount\":\"2\"},"
            + "{\"sessionId\":\"s5\",\"userSessionId\":\"us5\",\"sessionType\":\"5\",\"sessionName\":\"系统通知\",\"lastestContent\":\"x\",\"lastestMessageTime\":\"2024-05-01 10:00:00\",\"topFlag\":\"1\",\"unreadCount\":\"0\"}]";

    /**
     * Waits for exactly the header plus both sessions, so it also serves to wait for the
     * unfiltered list to return after a search is cleared.
     */
    private ListView openList(ChatRecordListActivity activity) throws Exception {
        final ListView list = (ListView) ((PullToRefreshListMenuView) activity.findViewById(R.id.list_view)).getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3; // header + 2 rows
            }
        });
        return list;
    }

    /**
     * Filters by keyword, then drives each swipe-menu action once and checks both its request and
     * that every action reloads the list.
     */
    @Test
    public void searchFiltersAndTheSwipeMenuMarksReadPinsUnpinsAndDeletes() throws Exception {
        backend.answer("GET", "/message/process/auth/query/session/list", SESSIONS);
        backend.answer("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount/us1", "null");
        backend.answer("POST", "/message/process/auth/runtime/topping/us1", "null");
        backend.answer("POST", "/message/process/auth/runtime/cancelTopping/us5", "null");
        backend.answer("DELETE", "/message/process/auth/runtime/session/delete/us5", "null");
        ChatRecordListActivity activity = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        final ListView list = openList(activity);
        // The header count offsets every data position used below.
        int first = list.getHeaderViewsCount();

        EditText search = (EditText) activity.findViewById(R.id.et_search_record);
        search.setText("系统");
        // The header plus the single session whose name contains the keyword.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("系统通知", ((ImRecord) list.getAdapter().getItem(first)).getSessionName());
        search.setText("");
        openList(activity);
        // One request from setup and one after clearing the search; typing the keyword did not
        // fetch, or the count would be higher.
        assertEquals(2, count("GET", "/message/process/auth/query/session/list"));

        // the pinned session (topFlag "1") comes first
        assertEquals("us5", ((ImRecord) list.getAdapter().getItem(first)).getUserSessionId());
        // Both rows are inflated before any action, so the later clicks still target the views
        // built for us5 and us1 in their first order.
        View row5 = list.getAdapter().getView(first, null, list);
        View row1 = list.getAdapter().getView(first + 1, null, list);
        // Unpinned us1 with unread messages is expected to offer mark-read and pin, while pinned
        // us5 offers unpin and delete.
        withText(row1, "标记为已读").performClick();
        sent("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount/us1");
        withText(row1, "置顶").performClick();
        sent("POST", "/message/process/auth/runtime/topping/us1");
        withText(row5, "取消置顶").performClick();
        sent("POST", "/message/process/auth/runtime/cancelTopping/us5");
        withText(row5, "删除").performClick();
        sent("DELETE", "/message/process/auth/runtime/session/delete/us5");
        // Two earlier requests plus one reload for each of the four actions gives six; the
        // at-least check tolerates any further reloads.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("GET", "/message/process/auth/query/session/list") >= 6; // each action reloads the list
            }
        });
    }

    /**
     * Checks that the contacts header shortcut and each plus-menu entry start the expected screen
     * with their extras.
     */
    @Test
    public void headerShortcutsAndThePlusMenuOpenTheirScreens() throws Exception {
        // An empty list is enough here, since only navigation is under test.
        backend.answer("GET", "/message/process/auth/query/session/list", "[]");
        ChatRecordListActivity activity = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        sent("GET", "/message/process/auth/query/session/list");
        activity.findViewById(R.id.linear_lianxiren).performClick();
        Intent contacts = started("ContactListActivity");
        // Contacts opened from the header carries actionBarStyle "1".
        assertEquals("1", contacts.getStringExtra("actionBarStyle"));

        // Pairs of menu title and the name of the activity that entry is expected to start.
        String[][] menu = {{"发起群聊", "PickUserListActivity"}, {"发起单聊", "ContactListActivity"}, {"添加好友", "AddFriendSelectTypeActivity"},
                {"创建企业", "RegistCompanyActivity"}, {"加入企业", "JoinCompanySearchCompanyActivity"}, {"扫一扫", "CaptureActivity"}};
        for (String[] entry : menu) {
            // The menu is reopened for each entry because picking an option is expected to dismiss
            // the popup, as the next assertion checks.
            activity.findViewById(R.id.right_icon).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView options = (ListView) pop.getContentView().findViewById(com.cytalin.commonunification.R.id.list_option);
            for (int i = 0; i < options.getAdapter().getCount(); i++) {
                // Options are matched by title and not by position, so the entry order in the
                // popup does not matter.
                if (entry[0].equals(((com.cytalin.unificationmanagement.library.customview.FunctionItem) options.getAdapter().getItem(i)).getTitle())) {
                    options.performItemClick(null, i, 0);
                }
            }
            assertFalse(pop.isShowing());
            Intent started = started(entry[1]);
            // Only the two chat-starting entries carry extras that are checked.
            if (entry[0].equals("发起群聊")) {
                assertEquals("create_group_chat", started.getStringExtra("bussinessType"));
            } else if (entry[0].equals("发起单聊")) {
                assertEquals("2", started.getStringExtra("showAllItem"));
            }
        }
    }

    /**
     * Checks that the list request carries the auth token, and that a tap routes by session type.
     * Type "1" goes to ChatActivity with the whole record, and type "5" goes to SystemMsgActivity
     * with only the userSessionId.
     */
    @Test
    public void sessionListLoadsAndARowOpensItsScreenByType() throws Exception {
        // Neither session is pinned, and us1 is both listed first and newer, so it is expected at
        // the first data position.
        backend.answer("GET", "/message/process/auth/query/session/list", "["
                + "{\"sessionId\":\"s1\",\"userSessionId\":\"us1\",\"sessionType\":\"1\",\"sessionName\":\"王五\",\"lastestContent\":\"你好\",\"lastestMessageTime\":\"2024-05-02 10:00:00\",\"topFlag\":\"0\",\"unreadCount\":\"2\"},"
                + "{\"sessionId\":\"s5\",\"userSessionId\":\"us5\",\"sessionType\":\"5\",\"sessionName\":\"系统通知\",\"lastestContent\":\"x\",\"lastestMessageTime\":\"2024-05-01 10:00:00\",\"topFlag\":\"0\",\"unreadCount\":\"0\"}]");
        final ChatRecordListActivity activity = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        final ListView list = (ListView) ((PullToRefreshListMenuView) activity.findViewById(R.id.list_view)).getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 3; // header + 2 rows
            }
        });
        // Fetched after the rows show, by which point the list request has gone out.
        RecordedRequest request = backend.awaitRequest("GET", "/message/process/auth/query/session/list");
        assertEquals(TOKEN, request.getHeader("Authorization"));
        int first = list.getHeaderViewsCount();
        assertEquals("王五", ((ImRecord) list.getAdapter().getItem(first)).getSessionName());

        list.performItemClick(null, first, 0);
        // getNextStartedActivity takes the intent off the queue, so after the second tap the next
        // read returns that tap's intent.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("us1", ((ImRecord) chat.getSerializableExtra("record")).getUserSessionId());

        list.performItemClick(null, first + 1, 0);
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationimmodule.ui.chatrecord.activity.SystemMsgActivity", system.getComponent().getClassName());
        assertEquals("us5", system.getStringExtra("userSessionId"));
    }

    /**
     * With the list request failing, rows come from the local record store. Opening one of them
     * and then closing the chat is expected to clear its unread count on the server.
     */
    @Test
    public void offlineTheStoredSessionsShowAndClosingAChatClearsItsUnreadCount() throws Exception {
        ImRecord stored = new ImRecord();
        stored.setSessionId("s7");
        stored.setUserSessionId("us7");
        stored.setUserId("me");
        stored.setKeyId("s7me");
        stored.setSessionType("1");
        stored.setSessionName("赵六");
        stored.setTopFlag("0");
        stored.setLastestMessageTime("2024-05-02 10:00:00");
        LocalRecordService.getInstance(RuntimeEnvironment.getApplication(), ImRecord.class).insert(stored);
        // A 500 answer means the screen can only show what is stored locally.
        backend.fail("GET", "/message/process/auth/query/session/list", 500, "服务器忙");
        ChatRecordListActivity activity = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        final ListView list = (ListView) ((PullToRefreshListMenuView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // A one-element array lets the anonymous Callable record the position it finds; -1 means
        // not found yet.
        final int[] row = {-1};
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Starts past the header and rechecks the adapter on every poll, since it may
                // still be null.
                for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if ("us7".equals(((ImRecord) list.getAdapter().getItem(i)).getUserSessionId())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0; // the stored session shows
            }
        });
        list.performItemClick(null, row[0], 0);
        // The tap only records an intent, so the chat is built from it here to let its lifecycle
        // be driven.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started("ChatActivity")).setup();
        // Tearing the chat down through pause, stop and destroy is what is expected to send the
        // unread-clear request for us7.
        chat.pause().stop().destroy();
        sent("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount/us7");
    }
}
