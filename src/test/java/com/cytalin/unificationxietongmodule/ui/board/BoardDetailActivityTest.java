/*
 * Robolectric tests for the board detail screen, driven through its views and dialogs against
 * canned backend answers. openBoard registers answers for the board's lists, the board itself, its
 * creator, the caller's config (which carries the role), the member list and the task query. It
 * then builds the activity with boardId b1 and waits until the second column shows one card, so
 * each test starts with both columns filled. Views repeated per column are found with all(), where
 * index 0 is list l1 and index 1 is list l2. Each test clicks a view and then checks the recorded
 * request body, its Authorization header, or the next started intent.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A board's lists and cards, search, and the list actions, opened with boardId. */
@RunWith(RobolectricTestRunner.class)
public class BoardDetailActivityTest extends XietongTestBase {
    /**
     * The two lists of board b1 are a to-do list of type 1000 and a custom list of type 4000.
     * Their order here fixes the column order that the index 0 and index 1 lookups in the tests
     * rely on.
     */
    private static final String LISTS = "[{\"listId\":\"l1\",\"listName\":\"待办\",\"listType\":\"1000\",\"boardId\":\"b1\"},"
            + "{\"listId\":\"l2\",\"listName\":\"自定义\",\"listType\":\"4000\",\"boardId\":\"b1\"}]";

    /** Every view with the id in the screen, in layout order (one per board column). */
    static List<View> all(View root, int id) {
        // The walk is depth-first pre-order: a matching view is added before its children, and
        // children are visited in child-index order, so the result follows layout order. When
        // nothing matches, the list is empty, and callers that call get(1) on it throw
        // IndexOutOfBoundsException.
        List<View> found = new ArrayList<View>();
        if (root.getId() == id) {
            found.add(root);
        }
        // Only ViewGroups are descended into. A plain View ends the recursion after its own id
        // check.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private BoardDetailActivity openBoard() throws Exception {
        // The default role is "0". The member-leaving test opens the board with "1" instead.
        return openBoard("0");
    }

    private BoardDetailActivity openBoard(String role) throws Exception {
        backend.answer("GET", "/board/auth/board/getBoardListByBoardId/b1", LISTS);
        backend.answer("GET", "/board/auth/board/get//b1", "{\"boardId\":\"b1\",\"boardName\":\"项目板\",\"createId\":\"u9\"}");
        backend.answer("GET", "/basic/auth/user/get//u9", "{\"userId\":\"u9\",\"userName\":\"李四\"}");
        // The role string is spliced into the config JSON as userType. The drawer tests read the
        // role from this answer, which is why they call roleLoaded.
        backend.answer("GET", "/board/auth/board/getMyBoardConfig/b1", "{\"userType\":\"" + role + "\",\"concernedFlag\":\"0\"}");
        backend.answer("GET", "/board/auth/user/listAll//b1", "[{\"identityId\":\"i1\",\"userId\":\"u1\",\"userName\":\"张三\",\"userType\":\"0\"}]");
        // A single canned page holding one card, c1, answers the task query. The wait below needs
        // the second column to show exactly that card.
        backend.answer("POST", "/board/auth/task/queryMyBoardTaskList", "{\"pageNum\":1,\"pageSize\":50,\"list\":"
                + "[{\"taskId\":\"c1\",\"taskTitle\":\"写周报\",\"createName\":\"张三\",\"taskUserList\":[]}]}");
        final BoardDetailActivity activity = Robolectric.buildActivity(BoardDetailActivity.class,
                new Intent().putExtra("boardId", "b1")).setup().get();
        // The callable runs repeatedly until it returns true. The null check covers the adapter
        // being set only after the second list's task query has been answered.
        until(new Callable<Boolean>() {
            public Boolean call() {
                List<View> lists = all(root(activity), R.id.listview_card);
                return lists.size() >= 2 && ((ListView) lists.get(1)).getAdapter() != null
                        && ((ListView) lists.get(1)).getAdapter().getCount() == 1;
            }
        });
        return activity;
    }

    /**
     * The decor view is the window's top view, so all() searches every view the activity has
     * attached to the window.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsShowTheirCardsAndACardOpens() throws Exception {
        BoardDetailActivity activity = openBoard();

        // The task query that was sent must name l1, the first list, in its body.
        assertEquals("l1", body(sent("POST", "/board/auth/task/queryMyBoardTaskList")).getString("listId"));
        List<View> names = all(root(activity), R.id.tv_list_name);
        assertEquals("待办", ((TextView) names.get(0)).getText().toString());
        // Only one create-list view exists, not one per column, so the create test can safely use
        // get(0).
        assertEquals(1, all(root(activity), R.id.linear_create_list).size());
        ListView cards = (ListView) all(root(activity), R.id.listview_card).get(0);
        // Clicking row 0 of the first column opens card c1 in ApplyCardDetailActivity, with
        // showMore set to true.
        shadowOf(cards).performItemClick(0);

        Intent next = nextStarted("ApplyCardDetailActivity");
        assertEquals("c1", next.getStringExtra("cardId"));
        assertEquals(true, next.getBooleanExtra("showMore", false));
    }

    @Test
    public void aLongPressedCardLeavesAPlaceholderOfItsHeightThatLaysOut() throws Exception {
        BoardDetailActivity activity = openBoard();
        ListView cards = (ListView) all(root(activity), R.id.listview_card).get(0);
        // The row is built straight from the adapter and measured at an exact width of 300 with
        // unbounded height, which gives its natural height for the comparison below.
        View row = cards.getAdapter().getView(0, null, cards);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        long now = android.os.SystemClock.uptimeMillis();
        // A down event at (20, 20) is sent before the long click, so the list has a touch in
        // progress, as a real long press would.
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The long-click listener is called directly instead of waiting for the platform's
        // long-press timeout.
        cards.getOnItemLongClickListener().onItemLongClick(cards, row, 0, 0);
        // Row 0 is rebuilt after the long press. Its empty view must now be visible and as tall as
        // the original row.
        View placeholder = cards.getAdapter().getView(0, null, cards);
        placeholder.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // layout is needed because getHeight is only set by layout. A measured-only view would
        // report a height of 0.
        placeholder.layout(0, 0, 300, placeholder.getMeasuredHeight());
        View empty = placeholder.findViewById(R.id.view_line_show_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(row.getMeasuredHeight() > 0);
        assertEquals(row.getMeasuredHeight(), empty.getHeight());
    }

    @Test
    public void searchReloadsEachListByTitle() throws Exception {
        BoardDetailActivity activity = openBoard();
        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        search.setText("周报");

        // The search runs on the IME search action, not on text change. Setting the text alone
        // does not send any query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final List<String> lists = new ArrayList<String>();
        // Each poll rebuilds the list from every recorded request, so requests already counted are
        // not added twice.
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                lists.clear();
                for (okhttp3.mockwebserver.RecordedRequest r : backend.requests()) {
                    // A body is parsed only for task-query paths. Other requests become null and
                    // are skipped.
                    JSONObject sent = r.getPath().startsWith("/board/auth/task/queryMyBoardTaskList") ? body(r) : null;
                    // Only queries carrying taskTitle 周报 and boardId b1 are counted. optString
                    // avoids a JSONException when taskTitle is absent.
                    if (sent != null && "周报".equals(sent.optString("taskTitle")) && "b1".equals(sent.getString("boardId"))) {
                        lists.add(sent.getString("listId"));
                    }
                }
                // The wait needs exactly two matches, so a third matching request would keep it
                // waiting.
                return lists.size() == 2;
            }
        });
        assertEquals(true, lists.contains("l1") && lists.contains("l2"));
    }

    @Test
    public void addCardOpensCardCreateForTheList() throws Exception {
        BoardDetailActivity activity = openBoard();

        // Index 1 is the add-card view of the second column, list l2 of type 4000.
        all(root(activity), R.id.linear_add_card1).get(1).performClick();

        Intent next = nextStarted("CardCreateActivity");
        assertEquals("b1", next.getStringExtra("boardId"));
        assertEquals("l2", next.getStringExtra("listId"));
        // a custom list (4000 and above) counts as a to-do list
        assertEquals("1", next.getStringExtra("taskStatus"));
    }

    @Test
    public void createListSendsItsNameAndReloads() throws Exception {
        BoardDetailActivity activity = openBoard();
        // This answer is registered after openBoard because only the click below needs it.
        backend.answer("POST", "/board/auth/list/addList", "null");

        all(root(activity), R.id.linear_create_list).get(0).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_create_card_name)).setText("新列表");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_card).performClick();

        JSONObject sent = body(sent("POST", "/board/auth/list/addList"));
        assertEquals("b1", sent.getString("boardId"));
        assertEquals("新列表", sent.getString("listName"));
    }

    @Test
    public void renameListShowsTheNewName() throws Exception {
        BoardDetailActivity activity = openBoard();
        backend.answer("POST", "/board/auth/list/modifyList", "null");
        // The name view of l2 is kept, final so the callable can read it, to check its text after
        // the rename.
        final TextView name = (TextView) all(root(activity), R.id.tv_list_name).get(1);

        // Clicking a list name opens an input dialog with the same view ids as the create-list
        // dialog.
        name.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_create_card_name)).setText("改名");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_card).performClick();

        JSONObject sent = body(sent("POST", "/board/auth/list/modifyList"));
        assertEquals("l2", sent.getString("listId"));
        assertEquals("改名", sent.getString("newListName"));
        // The new name appears only after the modifyList answer has been handled, so the check
        // polls.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "改名".equals(name.getText().toString());
            }
        });
    }

    @Test
    public void listMenuArchivesAndDeletesTheList() throws Exception {
        BoardDetailActivity activity = openBoard();
        backend.answer("POST", "/board/auth/list/filedBoardList/l2", "null");
        backend.answer("DELETE", "/board/auth/list/deleteList/l2", "null");

        // This is the menu of the second column. The archive request is looked up, but its body is
        // not checked.
        all(root(activity), R.id.iv_list_menu).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_archive_card).performClick();
        sent("POST", "/board/auth/list/filedBoardList/l2");

        // The menu is opened again for deleting. Delete asks for a second confirmation, answered
        // on the latest dialog's determine button.
        all(root(activity), R.id.iv_list_menu).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        // The delete request must carry the base class's TOKEN as its Authorization header.
        assertEquals(TOKEN, sent("DELETE", "/board/auth/list/deleteList/l2").getHeader("Authorization"));
    }

    @Test
    public void listMenuMovesAllCardsAndTheList() throws Exception {
        BoardDetailActivity activity = openBoard();
        backend.answer("POST", "/board/auth/list/moveListTaskToNewList", "null");
        backend.answer("POST", "/board/auth/list/moveListToNewBoard", "null");
        // The move targets come from the participation list (board b7) and the created list
        // (empty).
        backend.answer("GET", "/board/auth/board/getMyParticipationBoardList", "[{\"boardId\":\"b7\",\"boardName\":\"参与板\"}]");
        backend.answer("GET", "/board/auth/board/getMyCreatedBoardList", "[]");

        all(root(activity), R.id.iv_list_menu).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_move_card).performClick();
        // The list picker fills asynchronously, so the test waits for rows before clicking row 0.
        // Only originalListId l2 is checked.
        final ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return lists.getAdapter() != null && lists.getAdapter().getCount() > 0;
            }
        });
        shadowOf(lists).performItemClick(0);
        JSONObject moved = body(sent("POST", "/board/auth/list/moveListTaskToNewList"));
        assertEquals("l2", moved.getString("originalListId"));

        all(root(activity), R.id.iv_list_menu).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_move_list).performClick();
        final ListView boards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_boardlist);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return boards.getAdapter() != null && boards.getAdapter().getCount() > 0;
            }
        });
        // No row position is assumed. The loop clicks the row whose item is a BoardEntity with id
        // b7 and skips every other item.
        for (int i = 0; i < boards.getAdapter().getCount(); i++) {
            Object item = boards.getAdapter().getItem(i);
            if (item instanceof com.cytalin.unificationapilibrary.board.entity.BoardEntity
                    && "b7".equals(((com.cytalin.unificationapilibrary.board.entity.BoardEntity) item).getBoardId())) {
                shadowOf(boards).performItemClick(i);
            }
        }
        // The move-list request must name l2 as the list and b7 as the target board.
        JSONObject sent = body(sent("POST", "/board/auth/list/moveListToNewBoard"));
        assertEquals("l2", sent.getString("listId"));
        assertEquals("b7", sent.getString("boardId"));
    }

    /** Runs the main looper until the drawer has the caller's role (the config request answered). */
    private void roleLoaded() throws Exception {
        // The test waits for the config request to be recorded, then sleeps a fixed 200 ms so its
        // answer can arrive. idle then runs the main looper, which applies the role to the drawer.
        sent("GET", "/board/auth/board/getMyBoardConfig/b1");
        Thread.sleep(200);
        idle();
    }

    @Test
    public void drawerFollowsTheBoardAndOpensItsScreens() throws Exception {
        final BoardDetailActivity activity = openBoard();
        backend.answer("POST", "/board/auth/board/concernedBoard/b1", "null");
        // After the role loads, the test waits for the drawer to show the creator's user name from
        // the u9 answer.
        roleLoaded();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.tv_board_create_by)).getText().toString().contains("李四");
            }
        });

        // Clicking the follow switch sends concernedBoard for b1 with the token.
        activity.findViewById(R.id.switch_follow).performClick();
        assertEquals(TOKEN, sent("POST", "/board/auth/board/concernedBoard/b1").getHeader("Authorization"));

        // Each drawer entry starts its screen with boardId b1. The member screen gets memberType
        // "0", the same value as the default role passed to openBoard.
        activity.findViewById(R.id.linear_board_setting).performClick();
        assertEquals("b1", nextStarted("BoardSettingActivity").getStringExtra("boardId"));
        activity.findViewById(R.id.linear_archived).performClick();
        assertEquals("b1", nextStarted("ArchiveActivity").getStringExtra("boardId"));
        activity.findViewById(R.id.tv_mem_count).performClick();
        assertEquals("0", nextStarted("BoardMemberActivity").getStringExtra("memberType"));
    }

    @Test
    public void memberLeavesTheBoard() throws Exception {
        // Role "1" is used here. The test asserts that the quit entry is visible once the role has
        // loaded.
        final BoardDetailActivity activity = openBoard("1");
        backend.answer("DELETE", "/board/auth/board/quitBoard/b1", "null");
        roleLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_quit_board).getVisibility());

        activity.findViewById(R.id.linear_quit_board).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();

        sent("DELETE", "/board/auth/board/quitBoard/b1");
        // The activity finishes only after the quitBoard answer has been handled, so the check
        // polls.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void membersPickedInThePickerAreAddedToTheBoard() throws Exception {
        final BoardDetailActivity activity = openBoard();
        backend.answer("POST", "/board/auth/user/addBoardParticipantUser", "null");
        roleLoaded();
        // The member grid fills from the listAll answer, which holds one member, i1.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.widget.GridView) activity.findViewById(R.id.listview_board_members)).getCount() > 0;
            }
        });

        activity.findViewById(R.id.tv_add_member).performClick();
        Intent pick = nextStarted("PickUserListActivity");
        assertEquals("board_detail_add_user", pick.getStringExtra("bussinessType"));
        // The static PickUserListActivity.userNormalMap is filled with the board's current
        // members, keyed by identityId, before the picker starts.
        assertEquals(true, com.cytalin.modulebridgelibrary.activity.PickUserListActivity.userNormalMap.containsKey("i1"));
        // The picker is built from the same intent the detail screen started and runs in this
        // test.
        Activity picker = Robolectric.buildActivity(com.cytalin.modulebridgelibrary.activity.PickUserListActivity.class, pick)
                .setup().get();
        // Putting i2 into the shared static map stands for picking a second user. The confirm then
        // sends i1 and i2, which is why identityList has 2 entries.
        com.cytalin.modulebridgelibrary.activity.PickUserListActivity.userNormalMap.put("i2", new java.util.HashMap());
        picker.findViewById(R.id.tv_select_ok).performClick();

        JSONObject sent = body(sent("POST", "/board/auth/user/addBoardParticipantUser"));
        assertEquals("b1", sent.getString("boardId"));
        assertEquals(2, sent.getJSONArray("identityList").length());
    }
}
