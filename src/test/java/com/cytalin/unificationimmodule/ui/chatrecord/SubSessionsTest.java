/*
 * Opens the system-notice, announcement and business sub-session screens directly, with the extras
 * the session list would give, against a stubbed backend, and follows a tap on one row to the
 * screen it starts. open builds each activity from an intent carrying sessionId, userSessionId and
 * sessionName. rows waits for a given number of data rows inside the screen's pull-to-refresh
 * list, and message builds one history entry whose content is itself JSON. Stubs are set before
 * open because setup sends the first page request.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.AnnouncementListActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.BussinessRecordListActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.SystemMsgActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System notices, announcements and business sub-sessions, opened as the session list opens them. */
@RunWith(RobolectricTestRunner.class)
public class SubSessionsTest extends ImTestBase {

    /**
     * The activity is looked up by its simple name, and sessionId is made by prefixing "s-" to the
     * userSessionId, for example "s-us5".
     */
    private static <T extends Activity> T open(Class<T> cls, String userSessionId) {
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), cls.getSimpleName());
        intent.putExtra("sessionId", "s-" + userSessionId);
        intent.putExtra("userSessionId", userSessionId);
        intent.putExtra("sessionName", "通知");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Counts only data rows by subtracting header and footer views, so screens with different
     * decorations can share the wait.
     */
    private ListView rows(Activity activity, int viewId, final int rows) throws Exception {
        final ListView list = (ListView) ((PullToRefreshBase<?>) activity.findViewById(viewId)).getRefreshableView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
            }
        });
        return list;
    }

    /**
     * The content JSON is embedded as a quoted string, so the screen must parse it a second time.
     * Type "10", unreadFlag "1" and readCount "3" are the same for every entry built here.
     */
    private static String message(String historyId, String contentJson) {
        return "{\"historyId\":\"" + historyId + "\",\"messageId\":\"m" + historyId + "\",\"messageContent\":" + org.json.JSONObject.quote(contentJson)
                + ",\"messageContentType\":\"10\",\"sendTime\":\"2024-05-02 10:00:00\",\"unreadFlag\":\"1\",\"readCount\":\"3\"}";
    }

    /**
     * Checks that the page request carries the session and a page size of ten. It also checks that
     * tapping the notice marks it read and opens the task card, using the task details answer.
     */
    @Test
    public void aSystemNoticeOpensItsTaskAndIsMarkedRead() throws Exception {
        // The notice names businessId t1, which the tap uses to fetch the task details.
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":[" + message("h1",
                "{\"messageTitle\":\"审批通知\",\"messageColumnList\":[{\"key\":\"申请人\",\"value\":\"王五\"}],\"dataSource\":\"0000\",\"businessId\":\"t1\"}") + "]}");
        backend.answer("GET", "/task/auth/task/getTaskBasicDetails/t1", "{\"taskTemplate\":\"1001\"}");
        backend.answer("GET", "/message/process/auth/runtime/setupMessageHistoryUnreadFlag/h1", "null");
        SystemMsgActivity activity = open(SystemMsgActivity.class, "us5");
        ListView list = rows(activity, R.id.listview, 1);
        RecordedRequest page = sent("POST", "/message/process/auth/query/message/listByPage");
        assertEquals("us5", body(page).getString("userSessionId"));
        // The page size travels in the query string, while the session id is in the body.
        assertTrue(page.getPath().contains("pageSize=10"));

        int first = list.getHeaderViewsCount();
        // Kept so the wait can watch unreadFlag change on this same entity after the tap.
        final ImChatMessageEntity notice = (ImChatMessageEntity) list.getAdapter().getItem(first);
        list.getAdapter().getView(first, null, list).performClick();
        sent("GET", "/message/process/auth/runtime/setupMessageHistoryUnreadFlag/h1");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the card opens and the row is marked read on two separate answers
                return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                        && "0".equals(notice.getUnreadFlag());
            }
        });
        // The card is opened with the businessId as cardId and with showMore set.
        Intent card = started("ApplyCardDetailActivity");
        assertEquals("t1", card.getStringExtra("cardId"));
        assertTrue(card.getBooleanExtra("showMore", false));
        assertEquals("0", notice.getUnreadFlag());
    }

    /**
     * The announcement carries a linkResourceCode. Tapping it posts that code and opens the h5Url
     * from the answer in a web view.
     */
    @Test
    public void anAnnouncementOpensItsPageFromTheLinkTheServerGives() throws Exception {
        backend.answer("POST", "/message/process/auth/query/message/listByPage", "{\"list\":[" + message("h2",
                "{\"messageTitle\":\"放假通知\",\"messageContent\":\"五一放假\",\"businessVariablesJson\":\"{\\\"id\\\":\\\"b1\\\"}\",\"linkResourceCode\":\"notice\"}") + "]}");
        backend.answer("POST", "/task/auth/message/getMessageResourceLinkMeta", "{\"h5Url\":\"http://example.org/notice/b1\"}");
        AnnouncementListActivity activity = open(AnnouncementListActivity.class, "us6");
        ListView list = rows(activity, R.id.listview, 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // The posted body carries the linkResourceCode taken from the message content.
        assertEquals("notice", body(sent("POST", "/task/auth/message/getMessageResourceLinkMeta")).getString("linkResourceCode"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page opens only after the link answer arrives, so the wait polls for a
                // started activity.
                return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent page = started("MyWebViewActivity");
        assertEquals("http://example.org/notice/b1", page.getStringExtra("url"));
        assertEquals("yewu", page.getStringExtra("bussinessType"));
    }

    /**
     * Loads the child sessions of us9 and checks that a tap opens ChatActivity with the child's
     * record and a business type.
     */
    @Test
    public void aBusinessSubSessionOpensItsChat() throws Exception {
        // businessArgs is JSON holding a messageContent that is itself quoted JSON, so the inner
        // object is quoted twice.
        backend.answer("GET", "/message/process/auth/query/session/listByPage", "{\"list\":["
                + "{\"sessionId\":\"b1\",\"userSessionId\":\"ub1\",\"sessionType\":\"4\",\"sessionName\":\"报销\",\"lastestContent\":\"好\",\"lastestMessageTime\":\"2024-05-02 10:00:00\","
                + "\"businessArgs\":" + org.json.JSONObject.quote("{\"messageContent\":" + org.json.JSONObject.quote(
                "{\"briefTitle\":\"报销单\",\"applicationName\":\"财务\",\"initialTime\":\"2024-05-01 09:00:00\",\"initiatorName\":\"王五\"}") + "}") + "}]}");
        BussinessRecordListActivity activity = open(BussinessRecordListActivity.class, "us9");
        ListView list = rows(activity, R.id.list_view, 1);
        // Child sessions are requested by parentId, which is the userSessionId given to the
        // screen.
        assertTrue(sent("GET", "/message/process/auth/query/session/listByPage").getPath().contains("parentId=us9"));
        // the row sits in its swipe-menu holder; a tap lands on the row itself
        ((android.view.ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(0).performClick();
        // The chat receives the child's record, and businessType "yewu" marks it as a business
        // chat.
        Intent chat = started("ChatActivity");
        assertEquals("ub1", ((ImRecord) chat.getSerializableExtra("record")).getUserSessionId());
        assertEquals("yewu", chat.getStringExtra("businessType"));
    }
}
