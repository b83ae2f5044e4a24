/*
 * Tests three board screens with the signed-in user set up by XietongTestBase. The archived-board
 * list's unarchive button removes a board. A board's archived cards are requested page by page and
 * open into the card detail. A member's detail screen opens a single chat and removes the member
 * by a slide. Lists sit inside PullToRefreshListView, so counts are compared with their header
 * views added, and each test gives backend its answers first, then waits with until for the screen
 * to catch up.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.slidingLayout.SlidingLayout;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.ArchiveActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.ArchivesBoardListActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardMemberDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Archived boards, a board's archived cards, member detail: chat and remove. */
@RunWith(RobolectricTestRunner.class)
public class BoardArchivesAndMemberTest extends XietongTestBase {

    /**
     * Unwraps the inner ListView. Its adapter counts header views, so the tests offset positions
     * by getHeaderViewsCount.
     */
    private static ListView list(android.app.Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    @Test
    public void archivedBoardsAreListedAndUnarchived() throws Exception {
        backend.answer("GET", "/board//auth/board/getMyFiledBoardList", "[{\"boardId\":\"b1\",\"boardName\":\"旧板\"}]");
        backend.answer("POST", "/board/auth/board/unFiledBoard/b1", "null");
        ArchivesBoardListActivity activity = Robolectric.buildActivity(ArchivesBoardListActivity.class).setup().get();
        final ListView boards = list(activity, R.id.listview_boardtypelist);
        // Read once; a single board row makes the count headers + 1.
        final int headers = boards.getHeaderViewsCount();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return boards.getAdapter().getCount() == headers + 1;
            }
        });
        // The row is built from the adapter directly rather than found among the list's children.
        View row = boards.getAdapter().getView(headers, null, boards);
        assertEquals("旧板", ((TextView) row.findViewById(R.id.tv_board_name)).getText().toString());

        // The row's archive button sends unFiledBoard for b1, and the list falls back to headers
        // only.
        row.findViewById(R.id.tv_board_archives).performClick();
        sent("POST", "/board/auth/board/unFiledBoard/b1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return boards.getAdapter().getCount() == headers;
            }
        });
    }

    @Test
    public void aBoardsArchivedCardsAreListedAndOpened() throws Exception {
        // pages is 1, so this single page holds every archived card.
        backend.answer("POST", "/board/auth/task/queryMyFiledBoardTaskList", "{\"pageNum\":1,\"pageSize\":10,\"pages\":1,"
                + "\"list\":[{\"taskId\":\"c5\",\"taskTitle\":\"旧任务\",\"createName\":\"张三\",\"taskUserList\":[]}]}");
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class,
                new Intent().putExtra("boardId", "b1").putExtra("listId", "")).setup().get();
        final ListView cards = list(activity, R.id.listview_card);
        final int headers = cards.getHeaderViewsCount();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // getAdapter() is checked for null before its count is read.
                return cards.getAdapter() != null && cards.getAdapter().getCount() == headers + 1;
            }
        });
        // the card tab is chosen and the list below it has room on screen
        assertEquals(R.id.rb_card, ((android.widget.RadioGroup) activity.findViewById(R.id.rg_nav_content)).getCheckedRadioButtonId());
        // Runs the pending layout so the height and children reflect the list on screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cards.getHeight() > 0 && cards.getChildCount() > 0);
        RecordedRequest first = sent("POST", "/board/auth/task/queryMyFiledBoardTaskList");
        // Paging goes in the query string and the board id in the JSON body.
        assertTrue(first.getPath().contains("pageNum=1") && first.getPath().contains("pageSize=10"));
        assertEquals("b1", body(first).getString("boardId"));

        // Position headers is the first card, c5.
        shadowOf(cards).performItemClick(headers);
        Intent card = nextStarted("ApplyCardDetailActivity");
        assertEquals("c5", card.getStringExtra("cardId"));
        assertTrue(card.getBooleanExtra("showMore", false));

    }

    @Test
    public void memberDetailStartsAChatAndRemovesTheMember() throws Exception {
        // Passed whole as the member extra; user id u2 and the pair b1/i2 make up the paths
        // answered below.
        BoardMemberEntity member = new BoardMemberEntity();
        member.setBoardId("b1");
        member.setIdentityId("i2");
        member.setUserId("u2");
        member.setUserType("1");
        backend.answer("GET", "/basic/auth/user/get//u2", "{\"userId\":\"u2\",\"userName\":\"李四\",\"mobile\":\"13900000000\"}");
        backend.answer("GET", "/message/process/auth/query/session/whetherChatSingleMessageSessionExist/u2", "null");
        backend.answer("POST", "/message/process/auth/runtime/createSingleChatMessageSession", "{\"sessionId\":\"s3\",\"userSessionId\":\"us3\"}");
        backend.answer("DELETE", "/board//auth/user/deleteBoardUser/b1/i2", "null");
        final BoardMemberDetailActivity activity = Robolectric.buildActivity(BoardMemberDetailActivity.class,
                new Intent().putExtra("member", member).putExtra("curMemberType", "0")).setup().get();
        // The user's details are fetched as the screen opens.
        sent("GET", "/basic/auth/user/get//u2");

        // With the existence check answered null, the click goes on to create a session between u1
        // and u2.
        activity.findViewById(R.id.send).performClick();
        JSONObject created = body(sent("POST", "/message/process/auth/runtime/createSingleChatMessageSession"));
        assertEquals("u1", created.getString("currentUserId"));
        assertEquals("u2", created.getString("targetUserId"));
        awaitScreen();
        ImRecord record = (ImRecord) nextStarted("ChatActivity").getSerializableExtra("record");
        assertEquals("s3", record.getSessionId());
        // keyId joins the session id and the current user id: "s3" + "u1" gives "s3u1".
        assertEquals("s3u1", record.getKeyId());

        // sliding the member row to the right past half its width deletes the member
        SlidingLayout row = (SlidingLayout) activity.findViewById(R.id.linear_del);
        long now = android.os.SystemClock.uptimeMillis();
        // For a row 400 px wide, far is 10 + 300 = 310, a drag of 300 px, three quarters of the
        // width.
        int far = 10 + row.getWidth() * 3 / 4;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, far, 10, 0));
        // While the finger moves right, the child's scrollX goes negative, so its content follows
        // to the right.
        assertTrue(row.getChildAt(0).getScrollX() < 0);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, far, 10, 0));
        // The delete goes out for board b1 and identity i2, and the screen finishes after it.
        sent("DELETE", "/board//auth/user/deleteBoardUser/b1/i2");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
