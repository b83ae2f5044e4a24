/*
 * Robolectric tests for the board home screen. openHome answers the drawer request with DESKS,
 * opens the activity, and waits until the desk pager has exactly two pages. Tests check the page
 * titles and that the empty folder is deleted. They also cover creating a desk followed by a
 * reload, and creating a board from the list view. The last test checks that switching views
 * requests the five board groups in a fixed order. Idle.until polls a condition, and
 * backend.awaitRequest returns a recorded request to check.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytalin.Idle;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The board home opens on the desk view and manages desks. */
@RunWith(RobolectricTestRunner.class)
public class BoardMainActivityTest extends XietongTestBase {
    /**
     * Boards b1 and b2 sit at the top level. There is one folder whose board list is empty
     * (drawerType 2) and one custom desk, d2 (drawerType 1). Only the top level and d2 become
     * pages. The empty folder becomes a DELETE request instead.
     */
    private static final String DESKS = "{\"boardDrawerRelList\":[{\"boardId\":\"b1\",\"boardName\":\"看板一\",\"boardDrawerRelId\":\"r1\"},"
            + "{\"boardId\":\"b2\",\"boardName\":\"看板二\",\"boardDrawerRelId\":\"r2\"}],"
            + "\"childrenFloderList\":[{\"drawerId\":\"f-empty\",\"drawerName\":\"空\",\"drawerType\":\"2\",\"boardDrawerRelList\":[]}],"
            + "\"myCustomDrawerList\":[{\"drawerId\":\"d2\",\"drawerName\":\"桌面二\",\"drawerType\":\"1\",\"boardDrawerRelList\":[]}]}";

    private BoardMainActivity openHome() throws Exception {
        backend.answer("GET", "/board/auth/drawer/rel/getMyDrawer", DESKS);
        Intent intent = new Intent().putExtra("actionBarStyle", "1");
        final BoardMainActivity activity = Robolectric.buildActivity(BoardMainActivity.class, intent).setup().get();
        // A count of exactly 2 shows that the empty folder got no page.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.drag_viewpager);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
        return activity;
    }

    @Test
    public void deskViewShowsTheDesksAndDropsEmptyFolders() throws Exception {
        BoardMainActivity activity = openHome();

        // The load request must carry the test token as its Authorization header.
        RecordedRequest load = backend.awaitRequest("GET", "/board/auth/drawer/rel/getMyDrawer");
        assertEquals(TOKEN, load.getHeader("Authorization"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.drag_viewpager);
        // The top level has no drawer name in DESKS, yet page 0 is titled 我的桌面. Page 1 takes d2's
        // drawerName.
        assertEquals("我的桌面", pager.getAdapter().getPageTitle(0));
        assertEquals("桌面二", pager.getAdapter().getPageTitle(1));
        // the empty folder is deleted on the server
        assertTrue(backend.awaitRequest("DELETE", "/board/auth/drawer/delete/f-empty") != null);
    }

    @Test
    public void addDeskCreatesANewDeskAndReloads() throws Exception {
        final BoardMainActivity activity = openHome();
        backend.answer("POST", "/board/auth/drawer/createBoardDrawer", "null");

        // The add-desk view sends a create request with a fixed name, 新桌面, and drawerType 1, the
        // same type as d2.
        activity.findViewById(R.id.rel_board_desk_add).performClick();

        JSONObject sent = body(backend.awaitRequest("POST", "/board/auth/drawer/createBoardDrawer"));
        assertEquals("新桌面", sent.getString("drawerName"));
        assertEquals("1", sent.getString("drawerType"));
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The load count covers every drawer request made so far. Two or more means
                // openHome's load plus at least one reload after the create.
                int loads = 0;
                for (RecordedRequest r : backend.requests()) {
                    if (r.getPath().startsWith("/board/auth/drawer/rel/getMyDrawer")) {
                        loads++;
                    }
                }
                return loads >= 2;
            }
        });
    }

    @Test
    public void aBoardCreatedFromListViewCarriesNoDesk() throws Exception {
        BoardMainActivity activity = openHome();
        ((ViewPager) activity.findViewById(R.id.drag_viewpager)).setCurrentItem(1);
        activity.findViewById(R.id.iv_change_view).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.listview_board) != null;
            }
        });

        activity.findViewById(R.id.right_icon).performClick();
        android.widget.ListView options = (android.widget.ListView) org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_option);
        org.robolectric.Shadows.shadowOf(options).performItemClick(0);
        Intent create = nextStarted("CreateBoardActivity");
        // hasExtra together with a null value proves that the key was put with null, not left out.
        assertTrue(create.hasExtra("deskId"));
        assertEquals(null, create.getStringExtra("deskId"));
    }

    @Test
    public void changeViewLoadsTheBoardGroupsInOrder() throws Exception {
        BoardMainActivity activity = openHome();
        String[] groups = {"getMyLastestOperateBoardList", "getMyParticipationBoardList", "getMyCreatedBoardList",
                "getMyConcernedBoardList", "getMyPublicBoardList"};
        for (String g : groups) {
            // Each group is answered with one board whose id and name are the group name.
            backend.answer("GET", "/board/auth/board/" + g, "[{\"boardId\":\"" + g + "\",\"boardName\":\"" + g + "\"}]");
        }

        activity.findViewById(R.id.iv_change_view).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The query string is cut off at the first "?", so endsWith compares only the
                // path. The wait ends once the last recorded request is the public group, the
                // final one expected.
                return backend.requests().size() > 0
                        && backend.requests().get(backend.requests().size() - 1).getPath().split("\\?")[0].endsWith("getMyPublicBoardList");
            }
        });

        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_board).getVisibility());
        // For each group, at is the index of its last matching request, and it must be above the
        // previous group's index. A group never requested leaves at at -1 and fails.
        int last = -1;
        for (String g : groups) {
            int at = -1;
            for (int i = 0; i < backend.requests().size(); i++) {
                if (backend.requests().get(i).getPath().split("\\?")[0].endsWith(g)) {
                    at = i;
                }
            }
            assertTrue(g + " after the one before", at > last);
            last = at;
        }
    }
}
