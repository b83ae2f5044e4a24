/*
 * Tests the card record list opened for a parent session whose sub-sessions are tasks. Each test
 * has the backend answer the session page with two task sessions, opens the activity with
 * userSessionId us10, and waits until the list holds two rows beyond its header and footer views.
 * The first test checks the request, the row order and that a row click starts the chat screen.
 * The second drags the list down and checks that a second first-page request replaces the rows
 * instead of adding to them.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.CardRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardRecordListActivityTest extends ImTestBase {
    /**
     * Two sessions of type 3: the first carries businessArgs as JSON escaped inside a JSON string,
     * the second has none, so both shapes go through parsing.
     */
    private static final String TWO_TASKS = "{\"list\":["
            + "{\"sessionId\":\"c1\",\"userSessionId\":\"uc1\",\"sessionType\":\"3\",\"sessionName\":\"任务A\",\"lastestContent\":\"收到\",\"lastestMessageTime\":\"2024-05-02 10:00:00\","
            + "\"businessArgs\":\"{\\\"taskTitle\\\":\\\"任务A\\\",\\\"createTime\\\":\\\"2024-05-01 09:00:00.000\\\",\\\"IdentityName\\\":\\\"王五\\\"}\"},"
            + "{\"sessionId\":\"c2\",\"userSessionId\":\"uc2\",\"sessionType\":\"3\",\"sessionName\":\"任务B\",\"lastestContent\":\"好\",\"lastestMessageTime\":\"2024-05-01 10:00:00\"}]}";

    /** Opens the card record list of session us10, the backend answering the two task sessions. */
    private PullToRefreshListMenuView openWithTwoTasks() {
        // Registered before the activity is built, because building and setting it up is what
        // sends the request.
        backend.answer("GET", "/message/process/auth/query/session/listByPage", TWO_TASKS);
        // The intent is resolved from the screen's name through StartActivityTools, as the app
        // itself starts it.
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "CardRecordListActivity");
        intent.putExtra("userSessionId", "us10");
        CardRecordListActivity activity = Robolectric.buildActivity(CardRecordListActivity.class, intent).setup().get();
        return (PullToRefreshListMenuView) activity.findViewById(R.id.list_view);
    }

    @Test
    public void taskSubSessionsAreStoredAndListedFromTheLocalStore() throws Exception {
        final ListView list = (ListView) openWithTwoTasks().getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes the ListView's header and footer views, so those are
                // subtracted to count only session rows.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
            }
        });
        RecordedRequest request = backend.awaitRequest("GET", "/message/process/auth/query/session/listByPage");
        // The parent session from the intent extra is sent as a query parameter.
        assertTrue(request.getPath().contains("parentId=us10"));
        // Session rows start after the header views, so adapter positions are offset by their
        // count.
        int first = list.getHeaderViewsCount();
        assertEquals("任务A", ((ImRecord) list.getAdapter().getItem(first)).getSessionName());
        assertEquals("任务B", ((ImRecord) list.getAdapter().getItem(first + 1)).getSessionName());

        list.performItemClick(null, first, 0);
        Intent chat = started("ChatActivity");
        assertEquals("uc1", ((ImRecord) chat.getSerializableExtra("record")).getUserSessionId());
        // Opening a task row passes its record and the business type "renwu" to the chat screen.
        assertEquals("renwu", chat.getStringExtra("businessType"));
    }

    @Test
    public void pullingDownReloadsTheFirstPageWithoutDuplicatingRows() throws Exception {
        final PullToRefreshListMenuView view = openWithTwoTasks();
        final ListView list = (ListView) view.getRefreshableView();
        // Header and footer counts are taken once, after setup, and reused in every later check.
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - extra == 2);

        // A synthetic drag: down at y 100, ten moves of 80 pixels each to y 900, then up, an
        // 800-pixel pull that the view treats as a refresh.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 100 + 80 * i, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 10, 900, 0));
        // A second request shows the pull started a reload; the test then waits for the refresh to
        // end so the adapter has taken the answer.
        Idle.until(() -> count("GET", "/message/process/auth/query/session/listByPage") == 2);
        Idle.until(() -> !view.isRefreshing());

        // Still two rows, so the reloaded page replaced the earlier rows.
        assertEquals(2, list.getAdapter().getCount() - extra);
        RecordedRequest reload = backend.requests().get(backend.requests().size() - 1);
        // The trailing "&" makes sure the page number is exactly 1 and not, say, 10.
        assertTrue(reload.getPath(), reload.getPath().contains("pageNum=1&"));
    }
}
