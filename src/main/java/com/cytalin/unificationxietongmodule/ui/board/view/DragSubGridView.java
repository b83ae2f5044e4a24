/*
 * Makes a GridView reorderable by drag when it is backed by a DragGridBaseAdapter. A long press
 * calls startDrag, which records dragPosition, hides that cell and stops the parent from taking
 * over the touch. While dragPosition is set, onTouchEvent consumes every event: a move outside the
 * view's bounds hands the position to the DragViewListener through dragOut, a lift moves the item
 * through drop, and a cancel only ends the drag. endDrag resets the position, shows the cell again
 * and gives touch handling back to the parent.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.draggridview.interfaces.DragViewListener;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragGridBaseAdapter;
import com.cytalin.unificationxietongmodule.ui.board.adapter.SubFolderAdapter;
import com.cytalin.unificationxietongmodule.ui.board.utils.DragMainGridViewHelper;

/**
 * Grid of the boards inside one folder (SubDialog). A tap opens the board; a long press picks a
 * board up: dropped inside the grid it changes place, dragged out of the grid it leaves the folder
 * (DragViewListener.actionDragExited).
 */
public class DragSubGridView extends GridView {

    private DragGridBaseAdapter mDragAdapter;
    private DragViewListener dragViewListener;
    /** Set by setSubLayer: this grid lies in the folder dialog above a desk grid. */
    private boolean subLayer = false;
    /**
     * INVALID_POSITION means no drag is in progress; any other value is the adapter index being
     * carried, and it also stops taps from opening a board.
     */
    private int dragPosition = INVALID_POSITION;

    public DragSubGridView(Context context) {
        super(context);
        init();
    }

    public DragSubGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragSubGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap made while nothing is being dragged opens the board.
                if (mDragAdapter != null && dragPosition == INVALID_POSITION) {
                    BoardEntity entity = mDragAdapter.getOnclickPosition(position);
                    if (entity != null) {
                        DragMainGridViewHelper.openBoard(getContext(), entity);
                    }
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so no click follows; false (no drag
                // adapter, or a position out of range) leaves normal handling in place.
                return startDrag(position);
            }
        });
    }

    public void setSubLayer() {
        subLayer = true;
    }

    public boolean isSubLayer() {
        return subLayer;
    }

    public void setDragViewListener(DragViewListener dragViewListener) {
        this.dragViewListener = dragViewListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves mDragAdapter null, which turns off both taps and drags.
        mDragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    public boolean startDrag(int position) {
        // Accepts only positions 0 to getmCount() - 1; with 5 items, positions 0 to 4 start a drag
        // and 5 does not.
        if (mDragAdapter == null || position < 0 || position >= mDragAdapter.getmCount()) {
            return false;
        }
        dragPosition = position;
        setHidePosition(position);
        if (getParent() != null) {
            // Keeps a parent that scrolls, such as a pager, from intercepting the moves that
            // follow.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag in progress, the GridView handles touches itself, including scrolling and
        // click detection.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to this view, so a negative value or one past the
                // width or height means the finger has left the grid; y = -3 on a 400-high grid
                // calls dragOut, and later events then go back to the GridView.
                if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
                    dragOut();
                }
                break;
            case MotionEvent.ACTION_UP:
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        // Every event during a drag is consumed so the GridView neither scrolls nor fires clicks.
        return true;
    }

    /** The board left the folder grid: the folder dialog takes it out of the folder. */
    public void dragOut() {
        // The position is read before endDrag resets it to INVALID_POSITION.
        int position = dragPosition;
        endDrag();
        if (dragViewListener != null && position != INVALID_POSITION) {
            dragViewListener.actionDragExited(position);
        }
    }

    public void drop(float x, float y) {
        // pointToPosition returns INVALID_POSITION over empty space, and in that case nothing
        // moves.
        int target = pointToPosition((int) x, (int) y);
        int from = dragPosition;
        endDrag();
        // Dropping on the item's own cell or outside any cell keeps the order; dragging from 1 and
        // dropping on 3 calls reorderItems(1, 3).
        if (from != INVALID_POSITION && target != INVALID_POSITION && target != from) {
            mDragAdapter.reorderItems(from, target);
        }
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        setHidePosition(INVALID_POSITION);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Only a SubFolderAdapter learns which cell to hide, but any drag adapter is still refreshed.
     */
    private void setHidePosition(int position) {
        if (mDragAdapter instanceof SubFolderAdapter) {
            ((SubFolderAdapter) mDragAdapter).hidePosition = position;
        }
        if (mDragAdapter != null) {
            mDragAdapter.mNotifyDataSetChanged();
        }
    }
}
