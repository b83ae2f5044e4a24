/*
 * Exercises the board desk screen under Robolectric. openDesk gives the desk request a canned JSON
 * reply, builds BoardMainActivity as visible, and waits until the pager's first page holds a grid
 * with two board cells. The tests then act on that grid. One taps a cell and checks the started
 * intent. One holds a dragged board at a grid edge through holdAt and checks the pager's current
 * page. One drops one board on another and checks the POST body and the static drag flag. The
 * activity comes back through a one-element array because the method already returns the grid.
 */
package com.cytalin.unificationxietongmodule.ui.board;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cytalin.Idle;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardMainActivity;
import com.cytalin.unificationxietongmodule.ui.board.view.DragGridView;
import com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Boards on a desk are opened by a tap and merged into a folder by dragging one onto another. */
@RunWith(RobolectricTestRunner.class)
public class DeskDragTest extends XietongTestBase {
    /**
     * One desk holding two boards, b1 then b2, with empty folder and custom-desk lists, so the
     * grid fills with exactly two cells.
     */
    private static final String DESK = "{\"boardDrawerRelList\":[{\"boardId\":\"b1\",\"boardName\":\"看板一\",\"boardDrawerRelId\":\"r1\"},"
            + "{\"boardId\":\"b2\",\"boardName\":\"看板二\",\"boardDrawerRelId\":\"r2\"}],\"childrenFloderList\":[],\"myCustomDrawerList\":[]}";
    /**
     * Swaps the empty custom-desk list for two empty desks, d2 and d3, so a dragged board has
     * neighbouring pages to move to while the first page keeps the same two boards.
     */
    private static final String THREE_DESKS = DESK.replace("\"myCustomDrawerList\":[]",
            "\"myCustomDrawerList\":[{\"drawerId\":\"d2\",\"drawerName\":\"桌面二\",\"drawerType\":\"1\",\"boardDrawerRelList\":[]},"
            + "{\"drawerId\":\"d3\",\"drawerName\":\"桌面三\",\"drawerType\":\"1\",\"boardDrawerRelList\":[]}]");

    private DragGridView openDesk(final BoardMainActivity[] holder, String desks) throws Exception {
        backend.answer("GET", "/board/auth/drawer/rel/getMyDrawer", desks);
        // visible() attaches the window, so the views get real sizes; the drag test relies on
        // getWidth and screen locations.
        holder[0] = Robolectric.buildActivity(BoardMainActivity.class, new Intent()).setup().visible().get();
        final DragGridView[] grid = new DragGridView[1];
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) holder[0].findViewById(R.id.drag_viewpager);
                // While the desk is still loading the pager may have no children, and null keeps
                // the wait going instead of throwing.
                grid[0] = pager.getChildCount() > 0 ? (DragGridView) pager.getChildAt(0).findViewById(R.id.gridView) : null;
                // Two cells match the two boards that both DESK and THREE_DESKS put on the first
                // desk.
                return grid[0] != null && grid[0].getChildCount() == 2;
            }
        });
        return grid[0];
    }

    @Test
    public void tapOpensTheBoard() throws Exception {
        BoardMainActivity[] holder = new BoardMainActivity[1];
        DragGridView grid = openDesk(holder, DESK);

        // Position 1 is the second cell, so the started screen must carry b2, not b1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        Intent next = shadowOf(holder[0]).getNextStartedActivity();
        assertEquals(BoardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b2", next.getStringExtra("boardId"));
    }

    /** Holds the dragged board at x (in the grid's own coordinates) until the desk has changed. */
    private static void holdAt(DragGridView grid, ViewPager pager, float x) {
        // Only a MOVE is sent, with no DOWN, because startDrag has already begun the drag; y = 10
        // keeps the finger inside the top row.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
        // Runs main-looper tasks posted within the next 700 ms, so an edge hold that waits before
        // turning the page gets to fire.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        pager.computeScroll();   // Robolectric draws no frames: the page slide is finished by hand
    }

    @Test
    public void boardHeldAtAnEdgeGoesToTheNeighbouringDesk() throws Exception {
        BoardMainActivity[] holder = new BoardMainActivity[1];
        DragGridView grid = openDesk(holder, THREE_DESKS);
        ViewPager pager = (ViewPager) holder[0].findViewById(R.id.drag_viewpager);
        int[] start = new int[2];
        grid.getLocationOnScreen(start);

        // Starts dragging the first cell, board b1.
        grid.startDrag(0, grid.getChildAt(0));
        // width - 1 is the grid's last pixel column, its right edge, which should move the desk to
        // page 1.
        holdAt(grid, pager, grid.getWidth() - 1);
        assertEquals(1, pager.getCurrentItem());

        // the finger at the screen's left edge: the grid it touches has slid one desk to the left
        int[] now = new int[2];
        grid.getLocationOnScreen(now);
        // In grid coordinates, 1 + start[0] - now[0] is one pixel right of where the grid first
        // began on screen. For example, if the grid has slid 480 px left, now[0] = start[0] - 480
        // and x = 481, which lands at screen x start[0] + 1.
        holdAt(grid, pager, 1 + start[0] - now[0]);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void boardDroppedOnABoardBecomesANewFolder() throws Exception {
        // The create call is answered before the screen opens, so the drop's request gets a reply.
        backend.answer("POST", "/board/auth/drawer/createBoardDrawer", "null");
        BoardMainActivity[] holder = new BoardMainActivity[1];
        DragGridView grid = openDesk(holder, DESK);
        View target = grid.getChildAt(1);

        grid.startDrag(0, grid.getChildAt(0));
        // getLeft and getTop are relative to the grid, so this is the target cell's centre in the
        // grid's own coordinates, the same frame drop takes.
        grid.drop(target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);

        JSONObject sent = body(backend.awaitRequest("POST", "/board/auth/drawer/createBoardDrawer"));
        assertEquals("2", sent.getString("drawerType"));
        assertEquals("", sent.getString("parentId"));
        JSONArray boards = sent.getJSONArray("boardList");
        assertEquals(2, boards.length());
        // The board dropped on (b2) is listed first and the dragged board (b1) second.
        assertEquals("b2", boards.getJSONObject(0).getString("boardId"));
        assertEquals("b1", boards.getJSONObject(1).getString("boardId"));
        // isDragging is static, so the drop has to clear it, or it would carry over into later
        // tests.
        assertFalse(DragViewPager.isDragging);
    }
}
