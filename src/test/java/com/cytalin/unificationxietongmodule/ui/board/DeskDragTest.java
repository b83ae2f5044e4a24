package com.cytalin.unificationxietongmodule.ui.board;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Boards on a desk are opened by a tap and merged into a folder by dragging one onto another. */
@RunWith(RobolectricTestRunner.class)
public class DeskDragTest extends XietongTestBase {
    /**
     * Two boards and no folders or custom drawers. openDesk waits for exactly these two cells.
     */
    private static final String DESK = "{\"boardDrawerRelList\":[{\"boardId\":\"b1\",\"boardName\":\"看板一\",\"boardDrawerRelId\":\"r1\"},"
            + "{\"boardId\":\"b2\",\"boardName\":\"看板二\",\"boardDrawerRelId\":\"r2\"}],\"childrenFloderList\":[],\"myCustomDrawerList\":[]}";

    /**
     * The one-slot holder hands the activity back to the caller while the grid is returned.
     * visible() attaches the activity to a window, so the cells get real positions for the drop
     * coordinates.
     */
    private DragGridView openDesk(final BoardMainActivity[] holder) throws Exception {
        backend.answer("GET", "/board/auth/drawer/rel/getMyDrawer", DESK);
        holder[0] = Robolectric.buildActivity(BoardMainActivity.class, new Intent()).setup().visible().get();
        final DragGridView[] grid = new DragGridView[1];
        // The pager adds its grid page only after the desk answer arrives, so poll until page 0
        // holds a grid with both cells.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) holder[0].findViewById(R.id.drag_viewpager);
                grid[0] = pager.getChildCount() > 0 ? (DragGridView) pager.getChildAt(0).findViewById(R.id.gridView) : null;
                return grid[0] != null && grid[0].getChildCount() == 2;
            }
        });
        return grid[0];
    }

    @Test
    public void tapOpensTheBoard() throws Exception {
        BoardMainActivity[] holder = new BoardMainActivity[1];
        DragGridView grid = openDesk(holder);

        // Position 1 is the second board, so the screen opened must carry b2.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        Intent next = shadowOf(holder[0]).getNextStartedActivity();
        assertEquals(BoardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b2", next.getStringExtra("boardId"));
    }

    @Test
    public void boardDroppedOnABoardBecomesANewFolder() throws Exception {
        backend.answer("POST", "/board/auth/drawer/createBoardDrawer", "null");
        BoardMainActivity[] holder = new BoardMainActivity[1];
        DragGridView grid = openDesk(holder);
        View target = grid.getChildAt(1);

        // Drag b1 from position 0 and release it at the centre of b2's cell.
        grid.startDrag(0, grid.getChildAt(0));
        grid.drop(target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);

        JSONObject sent = body(backend.awaitRequest("POST", "/board/auth/drawer/createBoardDrawer"));
        assertEquals("2", sent.getString("drawerType"));
        // A folder made on the desk itself is sent with an empty parentId.
        assertEquals("", sent.getString("parentId"));
        JSONArray boards = sent.getJSONArray("boardList");
        assertEquals(2, boards.length());
        // The board dropped onto comes first in boardList, and the dragged board comes second.
        assertEquals("b2", boards.getJSONObject(0).getString("boardId"));
        assertEquals("b1", boards.getJSONObject(1).getString("boardId"));
        // isDragging is static and outlives the activity, so it must be back to false once the
        // drop is handled.
        assertFalse(DragViewPager.isDragging);
    }
}
