/*
 * Robolectric tests of board creation against the stub backend of XietongTestBase. The create
 * helper types a title and walks the three dictionary pickers, answering each DictListActivity
 * launch with a chosen SelectType, then saves. The tests check the saved body, that a rejected
 * save keeps the screen open and that nothing is sent without picks. The last test checks that the
 * dictionary screen returns the tapped row.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.Idle;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.CreateBoardActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.DictListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a board, its type, visibility and task visibility picked from the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class CreateBoardActivityTest extends XietongTestBase {

    private void pick(CreateBoardActivity activity, int request, String label, String value) {
        // Takes the next activity started for a result and checks it is the dictionary picker with
        // the expected request code, then answers it with RESULT_OK as if a row had been chosen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DictListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectType", new SelectType(label, value)));
    }

    /** Opens the screen, names the board, picks its type and both visibilities and saves. */
    private CreateBoardActivity create(Intent intent) {
        CreateBoardActivity activity = Robolectric.buildActivity(CreateBoardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_board_title)).setText("新看板");
        // Each pick must come right after its own launcher, since pick consumes the next started
        // activity; the request codes are 1001 for type, 1000 for visibility and 1017 for task
        // visibility.
        activity.boardtype(activity.findViewById(R.id.titleview_board_type));
        pick(activity, 1001, "项目", "p");
        activity.boardvisibility(activity.findViewById(R.id.titleview_board_visibility));
        pick(activity, 1000, "私有", "0");
        activity.cardvisibility(activity.findViewById(R.id.titleview_board_card_visibility));
        pick(activity, 1017, "成员", "1");
        // right_text is the save action in the title bar.
        activity.findViewById(R.id.right_text).performClick();
        return activity;
    }

    @Test
    public void createSendsTheNameAndPickedValuesToTheDesk() throws Exception {
        // The save succeeds with a body of null.
        backend.answer("POST", "/board/auth/board/save", "null");
        final CreateBoardActivity activity = create(new Intent().putExtra("deskId", "d2"));

        // Blocks until the save request arrives, then parses its JSON body.
        JSONObject sent = body(backend.awaitRequest("POST", "/board/auth/board/save"));
        assertEquals("新看板", sent.getString("boardName"));
        assertEquals("p", sent.getString("boardType"));
        assertEquals("0", sent.getString("boardVisible"));
        assertEquals("1", sent.getString("taskVisible"));
        assertEquals("d2", sent.getString("deskId"));
        // No description was typed, so the key is left out instead of sent empty.
        assertFalse(sent.has("boardDesc"));
        // A successful save closes the screen.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void aRejectedCreateKeepsTheScreenOpen() throws Exception {
        // The save is rejected with code 1 and a server message.
        backend.fail("POST", "/board/auth/board/save", 1, "名称重复");
        CreateBoardActivity activity = create(new Intent());

        backend.awaitRequest("POST", "/board/auth/board/save");
        // The toast shows the screen's own failure text, not the server's message.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "创建工作板失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAPickedTypeNothingIsSent() throws Exception {
        // Only a title is set; no type or visibility was picked.
        CreateBoardActivity activity = Robolectric.buildActivity(CreateBoardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_board_title)).setText("新看板");

        activity.findViewById(R.id.right_text).performClick();

        // Gives any background save time to reach the backend before checking that nothing
        // arrived.
        Thread.sleep(300);
        assertTrue(backend.requests().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dictionaryRowIsReturnedAsTheSelection() throws Exception {
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/board_type",
                "[{\"label\":\"项目\",\"value\":\"p\"},{\"label\":\"部门\",\"value\":\"d\"}]");
        final DictListActivity activity = Robolectric.buildActivity(DictListActivity.class,
                new Intent().putExtra("dictType", "1")).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_boardtypelist)).getRefreshableView();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        });

        // Header views shift adapter positions, so first + 1 is the second dictionary row, "d".
        int first = list.getHeaderViewsCount();
        shadowOf(list).performItemClick(first + 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectType picked = (SelectType) shadowOf(activity).getResultIntent().getSerializableExtra("selectType");
        // The returned selection carries the tapped row's value.
        assertEquals("d", picked.getLabelValue());
    }
}
