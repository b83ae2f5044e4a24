/*
 * One Robolectric test covers the board search screen. It answers a search path whose last segment
 * is percent-encoded, types the keyword, and waits for one result. It then checks the token on
 * that exact request and that clicking the result starts BoardDetailActivity with the result's
 * boardId.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Typing searches boards by name; a result opens the board. */
@RunWith(RobolectricTestRunner.class)
public class BoardSearchListActivityTest extends XietongTestBase {

    @Test
    public void keywordIsSentAsPathAndResultOpensTheBoard() throws Exception {
        backend.answer("GET", "/board/auth/board/getSearchBoardList/%E7%A0%94%E5%8F%91",
                "[{\"boardId\":\"b9\",\"boardName\":\"研发看板\",\"boardDesc\":\"d\"}]");
        // The activity is built with no intent extras.
        BoardSearchListActivity activity = Robolectric.buildActivity(BoardSearchListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview_board_search);

        ((EditText) activity.findViewById(R.id.et_search_record)).setText("研发");
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check covers the adapter being set only after the answer arrives.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });

        // awaitRequest matches the encoded path exactly, so the request must use that encoding.
        assertEquals(TOKEN, backend.awaitRequest("GET", "/board/auth/board/getSearchBoardList/%E7%A0%94%E5%8F%91")
                .getHeader("Authorization"));
        shadowOf(list).performItemClick(0);
        // The started intent is read from the activity's shadow, not through the base class's
        // nextStarted.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b9", next.getStringExtra("boardId"));
    }
}
