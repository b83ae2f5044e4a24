/*
 * Turns a GridView into the drag-and-drop surface of one page in a DragViewPager. A long press
 * snapshots the cell into a bitmap, hides the cell and records the drag in DragViewPager's static
 * fields; while dragEntity is set, onTouchEvent sends moves to dragMove and up or cancel to drop.
 * Moves keep a merge highlight up to date through the adapter and arm a delayed edge timer, which
 * takes the item off this page and asks the pager to switch pages. Drop merges, reorders, or
 * places an item carried to another page; every drop path ends in endDrag, which resets all drag
 * state and the shared flag.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragGridBaseAdapter;
import com.cytalin.unificationxietongmodule.ui.board.adapter.MainDragAdapter;
import com.cytalin.unificationxietongmodule.ui.board.utils.DragMainGridViewHelper;

/**
 * Grid of one desk page (boards and folders). A tap opens the board or the folder; a long press
 * picks the item up: dropped on the middle of another board or folder it merges into a folder,
 * dropped elsewhere in the grid it changes place, held at the left or right edge it goes to the
 * neighbouring desk. The adapter (DragGridBaseAdapter) changes the data and tells the server.
 */
public class DragGridView extends GridView {

    /** How long the dragged item has to stay at the edge before the desk changes. */
    private static final long EDGE_DELAY = 600;

    /**
     * Page index of this grid inside the pager, set from outside; findGrid compares it with the
     * pager's current item to find the grid now on screen.
     */
    private int currentAdatperItenPosition = 0;
    /**
     * Null when the adapter set is not a DragGridBaseAdapter; taps and long presses then do
     * nothing.
     */
    private DragGridBaseAdapter mDragAdapter;
    private DragMainGridViewHelper mHelper;
    /**
     * Main-looper handler whose only posted work is the edge timer, so
     * removeCallbacksAndMessages(null) cancels just that timer.
     */
    private Handler mHandler;

    /**
     * Adapter position the item was picked up from; INVALID_POSITION when no drag is running.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * Non-null exactly while a drag runs, which is what isDragging reads; after a page switch it
     * holds the entity returned by removeMainData.
     */
    private BoardEntity dragEntity;
    /**
     * Cell hidden during the drag; endDrag makes it visible again.
     */
    private View dragView;
    /**
     * Snapshot of the picked cell that dispatchDraw paints under the finger.
     */
    private Bitmap dragBitmap;
    /**
     * Last touch point in this grid's coordinates; dispatchDraw centres the snapshot on it.
     */
    private float touchX;
    private float touchY;
    /**
     * Cell now highlighted as a merge target; dragMove keeps it so the adapter is told and
     * refreshed only when the target changes.
     */
    private int mergePosition = INVALID_POSITION;
    /** The dragged item was taken off this page and waits to be dropped on another desk. */
    private boolean movedToOtherPage = false;
    /**
     * -1 while in the left edge zone, 1 in the right one, 0 elsewhere.
     */
    private int edgeDirection = 0;
    /** Where this grid stood on screen when the drag began. */
    private final int[] dragStartOnScreen = new int[2];

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so taps and long presses are routed on any grid however it was
     * inflated.
     */
    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        mHelper = new DragMainGridViewHelper(this);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTap(position);
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position, view);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps the drag adapter only when the adapter has that type.
        mDragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    public DragGridBaseAdapter getDragAdapter() {
        return mDragAdapter;
    }

    public void setCurrentAdatperItenPosition(int currentAdatperItenPosition) {
        this.currentAdatperItenPosition = currentAdatperItenPosition;
    }

    public int getCurrentAdatperItenPosition() {
        return currentAdatperItenPosition;
    }

    /**
     * Drops what is pending on this grid (edge timer, merge highlight); the dragged item itself
     * stays with the finger.
     */
    public void initHandler() {
        // Cancels a pending edge switch and resets the zone, so the next move must enter an edge
        // again to arm a new timer.
        mHandler.removeCallbacksAndMessages(null);
        edgeDirection = 0;
        mergePosition = INVALID_POSITION;
        if (mDragAdapter != null) {
            mDragAdapter.setDisplayMerge(INVALID_POSITION, INVALID_POSITION, null);
        }
    }

    /** A tap: a folder opens in the folder dialog, a board opens its board screen. */
    public void onItemTap(int position) {
        // DragViewPager.isDragging is static, so a drag on any page blocks taps on all grids.
        if (mDragAdapter == null || DragViewPager.isDragging) {
            return;
        }
        BoardEntity entity = mDragAdapter.getOnclickPosition(position);
        if (entity == null) {
            return;
        }
        if (mDragAdapter.isFolder(position)) {
            mHelper.openFolder(position);
        } else {
            DragMainGridViewHelper.openBoard(getContext(), entity);
        }
    }

    /** Picks up the item at position. */
    public boolean startDrag(int position, View view) {
        // Positions outside the adapter's count cannot be picked up; returning false reports the
        // long press as not handled.
        if (mDragAdapter == null || position < 0 || position >= mDragAdapter.getmCount()) {
            return false;
        }
        dragEntity = mDragAdapter.getOnclickPosition(position);
        // Deleted entities stay where they are.
        if (dragEntity == null || dragEntity.isDelete()) {
            return false;
        }
        dragPosition = position;
        dragView = view;
        movedToOtherPage = false;
        // Screen position at pick-up; dragMove compares against it once the pager has slid this
        // grid away.
        getLocationOnScreen(dragStartOnScreen);
        // Zero-sized cells get no snapshot and stay visible, but the drag still begins.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragBitmap));
            view.setVisibility(View.INVISIBLE);
        }
        // Marks the drag and its owning grid for the pager and for other grids.
        DragViewPager.isDragging = true;
        DragViewPager.mGridView = this;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the pager from taking the move events for its own swipe while the item is
            // held.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    public boolean isDragging() {
        return dragEntity != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag the grid scrolls and clicks as usual.
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        touchX = ev.getX();
        touchY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragMove(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drop(touchX, touchY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Negative coordinates make drop put the item back without merging or reordering.
                drop(-1, -1);
                break;
            default:
                break;
        }
        // Every event is consumed while dragging, so the grid does not scroll under the item.
        return true;
    }

    private void dragMove(float x, float y) {
        // Merge highlighting only applies on the page the item came from.
        if (!movedToOtherPage) {
            int over = pointToPosition((int) x, (int) y);
            // A merge target must be a different cell and the finger must be inside its middle
            // half; over the own cell, a border or empty space the target is INVALID_POSITION.
            int merge = (over != INVALID_POSITION && over != dragPosition && isOnItemMiddle(over, x, y))
                    ? over : INVALID_POSITION;
            // Refreshing only on a change avoids rebinding the whole grid on every move event.
            if (merge != mergePosition) {
                mergePosition = merge;
                mDragAdapter.setDisplayMerge(merge, dragPosition, null);
                mDragAdapter.mNotifyDataSetChanged();
            }
        }
        // x is relative to this grid, which slides away with its desk; the edges are measured
        // where the grid stood when the drag began.
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        // Example: the drag began with the grid at screen x 0; after the pager slides it left by
        // 1080, onScreen[0] is -1080, so a touch at x 1100 gives shownX 1100 - 1080 - 0 = 20.
        float shownX = x + onScreen[0] - dragStartOnScreen[0];
        // Each edge zone is an eighth of the width: at width 800, shownX below 100 gives -1, above
        // 700 gives 1.
        int edge = getWidth() / 8;
        int direction = shownX < edge ? -1 : (shownX > getWidth() - edge ? 1 : 0);
        // The timer is rearmed only when the zone changes, so holding still at an edge does not
        // restart the delay and leaving the zone cancels it.
        if (direction != edgeDirection) {
            edgeDirection = direction;
            mHandler.removeCallbacksAndMessages(null);
            if (direction != 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any change of zone cancels this runnable first, so edgeDirection here
                        // still equals the direction it was posted for.
                        moveToNeighbourPage(edgeDirection);
                    }
                }, EDGE_DELAY);
            }
        }
        // Redraws so dispatchDraw moves the snapshot with the finger.
        invalidate();
    }

    /** Takes the dragged item off this desk and shows the neighbouring desk. */
    public boolean moveToNeighbourPage(int direction) {
        DragViewPager pager = findPager();
        if (pager == null || direction == 0 || !isDragging()) {
            return false;
        }
        // The entity is removed from this adapter only once; later edge switches during the same
        // drag just move the pager again.
        if (!movedToOtherPage) {
            dragEntity = mDragAdapter.removeMainData(dragPosition);
            mDragAdapter.setDisplayMerge(INVALID_POSITION, INVALID_POSITION, null);
            mDragAdapter.mNotifyDataSetChanged();
            movedToOtherPage = true;
        }
        // Reset so that, after the switch, staying at the edge counts as entering it again and the
        // next move arms another timer.
        edgeDirection = 0;
        return pager.dragToPage(direction);
    }

    /** Drops the dragged item at (x, y) of this grid; negative coordinates only put it back. */
    public void drop(float x, float y) {
        // No page switch may fire after the item is dropped.
        mHandler.removeCallbacksAndMessages(null);
        BoardEntity entity = dragEntity;
        // The finally block runs endDrag on every exit, including the early returns.
        try {
            if (entity == null || mDragAdapter == null) {
                return;
            }
            if (movedToOtherPage) {
                // Grid of the page the pager shows now; null, this grid or a grid without a drag
                // adapter sends the item back here.
                DragGridView target = findGridOnScreen();
                if (target == null || target == this || target.getDragAdapter() == null) {
                    // no other desk: it goes back where it was
                    mDragAdapter.addMainData(Math.min(dragPosition, mDragAdapter.getmCount()), entity);
                } else {
                    // The entity goes into the target page's data through mainReplaceNullData.
                    target.getDragAdapter().mainReplaceNullData(entity);
                }
                return;
            }
            // Cancel: the item keeps its place.
            if (x < 0 || y < 0) {
                return;
            }
            int target = pointToPosition((int) x, (int) y);
            // Dropping outside any cell or on its own cell changes nothing.
            if (target == INVALID_POSITION || target == dragPosition) {
                return;
            }
            // Only entities whose drawerType is null can merge, and only from the middle half of a
            // cell; all other drops reorder.
            if (entity.getDrawerType() == null && isOnItemMiddle(target, x, y)) {
                mDragAdapter.setmMergeItem(dragPosition, target, entity);
            } else if (mDragAdapter instanceof MainDragAdapter) {
                ((MainDragAdapter) mDragAdapter).reorderItems(dragPosition, target, entity);
            } else {
                mDragAdapter.reorderItems(dragPosition, target);
            }
        } finally {
            endDrag();
        }
    }

    /**
     * Resets every drag field and the shared flag; it runs after each drop, whatever the outcome.
     */
    private void endDrag() {
        if (dragView != null) {
            // The cell hidden at pick-up reappears.
            dragView.setVisibility(View.VISIBLE);
        }
        dragView = null;
        dragBitmap = null;
        dragEntity = null;
        dragPosition = INVALID_POSITION;
        mergePosition = INVALID_POSITION;
        movedToOtherPage = false;
        edgeDirection = 0;
        // Releases the shared flag so taps work again on every grid.
        DragViewPager.isDragging = false;
        if (mDragAdapter != null) {
            mDragAdapter.setDisplayMerge(INVALID_POSITION, INVALID_POSITION, null);
            mDragAdapter.mNotifyDataSetChanged();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Parents may intercept touches again, so the pager can swipe.
            parent.requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    /** The middle half of a cell merges, its border only moves. */
    private boolean isOnItemMiddle(int position, float x, float y) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            // A cell that is off screen or not yet measured counts as its middle, so a drop over
            // it merges.
            return true;
        }
        // Example: a 200 by 240 cell at left 0, top 0 has its middle at x between 50 and 150 and y
        // between 60 and 180.
        float qw = child.getWidth() / 4f;
        float qh = child.getHeight() / 4f;
        return x > child.getLeft() + qw && x < child.getRight() - qw
                && y > child.getTop() + qh && y < child.getBottom() - qh;
    }

    private DragViewPager findPager() {
        ViewParent parent = getParent();
        // Walks up the parents to the nearest DragViewPager; without one, the loop ends on null
        // and the cast returns null.
        while (parent != null && !(parent instanceof DragViewPager)) {
            parent = parent.getParent();
        }
        return (DragViewPager) parent;
    }

    /** The grid of the desk the pager shows now. */
    private DragGridView findGridOnScreen() {
        DragViewPager pager = findPager();
        if (pager == null) {
            // Without a pager, the grid stored in DragViewPager.mGridView at pick-up is used.
            return DragViewPager.mGridView;
        }
        DragGridView found = findGrid(pager, pager.getCurrentItem());
        return found != null ? found : DragViewPager.mGridView;
    }

    /**
     * Depth-first search of all descendants; returns the first grid whose page index matches.
     */
    private static DragGridView findGrid(ViewGroup group, int page) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DragGridView) {
                if (((DragGridView) child).currentAdatperItenPosition == page) {
                    return (DragGridView) child;
                }
            } else if (child instanceof ViewGroup) {
                DragGridView found = findGrid((ViewGroup) child, page);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The snapshot follows the finger only while the item still belongs to this page; once
        // carried off, this grid no longer paints it.
        if (dragBitmap != null && !movedToOtherPage) {
            canvas.drawBitmap(dragBitmap, touchX - dragBitmap.getWidth() / 2f,
                    touchY - dragBitmap.getHeight() / 2f, null);
        }
    }
}
