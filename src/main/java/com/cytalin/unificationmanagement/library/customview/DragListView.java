/*
 * Implements drag-to-reorder for list rows in three phases. A long press reports the row position
 * to the host through createDragListener, and the host's call to createDrag marks that row's view
 * as dragged, tints it and brings it to the front. While a row is dragged, every event is
 * intercepted and the row follows the finger vertically by translation from the last ACTION_DOWN
 * point. On release the target is found by hit-testing the other visible rows, the row is reset,
 * and onDropListener gets both positions. The list never moves data itself.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A long press reports the row through
 * MyOnItemLongClickListener.createDragListener; the host then calls createDrag(position) to start
 * dragging it. On release onDropListener(from, to) gets the row under the finger (-1 outside the
 * rows); the host moves its data.
 */
public class DragListView extends ListView {

    public interface MyOnItemLongClickListener {
        void createDragListener(int position);

        void onDropListener(int from, int to);
    }

    private MyOnItemLongClickListener mListener;
    private int mDragBackgroundColor = 0x20000000;
    /**
     * This is INVALID_POSITION whenever no drag is running. createDrag sets it together with
     * mDragView, and stopDrag clears both.
     */
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;
    private Drawable mDragViewOldBackground;
    /**
     * It is recorded in both the intercept and the touch handler because the list's own
     * ACTION_DOWN may reach only one of them.
     */
    private float mLastDownY;

    public DragListView(Context context) {
        super(context);
        init();
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.createDragListener(position);
                    // Returning true consumes the long press so no item click follows. Without a
                    // listener the default handling is kept.
                    return true;
                }
                return false;
            }
        });
    }

    public void setMyOnItemLongClickListener(MyOnItemLongClickListener listener) {
        mListener = listener;
    }

    public void setDragBackgroundColor(int color) {
        mDragBackgroundColor = color;
    }

    /**
     * Starts dragging the row at position; the following finger moves carry it.
     */
    public void createDrag(int position) {
        // This converts the adapter position to a child index. A row scrolled off screen has no
        // view, so no drag starts.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) {
            return;
        }
        mDragPosition = position;
        mDragView = view;
        mDragViewOldBackground = view.getBackground();
        view.setBackgroundColor(mDragBackgroundColor);
        // Moving the view to the last child index draws it over the others, but shifts every later
        // child down by one index, which pointToRowPosition undoes.
        view.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDownY = ev.getY();
        }
        // Once a drag has started the list takes every event, so the row's own views never see the
        // moves.
        return mDragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDownY = ev.getY();
        }
        if (mDragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point of the current gesture, which is the
                // long-press gesture that started the drag.
                mDragView.setTranslationY(ev.getY() - mLastDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = mDragPosition;
                // The target is computed before stopDrag because stopDrag clears mDragView and
                // mDragPosition, which the lookup needs.
                int to = pointToRowPosition((int) ev.getX(), (int) ev.getY());
                stopDrag();
                // the long press must not also end as a click
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // A cancelled gesture resets the row without reporting a drop.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onDropListener(from, to);
                }
                return true;
        }
        return true;
    }

    private int pointToRowPosition(int x, int y) {
        int first = getFirstVisiblePosition();
        int dragIndex = mDragPosition - first;
        Rect frame = new Rect();
        // The dragged row and hidden children are skipped, so only rows at their laid-out places
        // are hit-tested.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mDragView || child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                // For example, with first visible position 10 and the dragged row at 12 (index 2
                // before bringToFront), child index 1 is position 11, and child index 2 now holds
                // what was index 3, so it maps to 13.
                return first + (i < dragIndex ? i : i + 1);
            }
        }
        // As a fallback the dragged row's own slot is tested. getLeft through getBottom ignore
        // translation, so dropping back into that slot returns its own position.
        if (x >= mDragView.getLeft() && x < mDragView.getRight()
                && y >= mDragView.getTop() && y < mDragView.getBottom()) {
            return mDragPosition;
        }
        return INVALID_POSITION;
    }

    private void stopDrag() {
        mDragView.setTranslationY(0);
        mDragView.setBackground(mDragViewOldBackground);
        mDragView = null;
        mDragPosition = INVALID_POSITION;
        requestLayout();
    }
}
