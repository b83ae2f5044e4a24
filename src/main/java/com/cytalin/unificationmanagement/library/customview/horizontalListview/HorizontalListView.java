/*
 * Each layout pass discards all children and asks the adapter for a fresh view per item, with a
 * null convertView. The children are placed left to right and shifted by mScrollX. Touches that
 * move sideways beyond the touch slop change mScrollX and request a new layout, while a release
 * without dragging clicks the child under the finger. Adapter changes reach the view through
 * mObserver, which also just relayouts.
 */
package com.cytalin.unificationmanagement.library.customview.horizontalListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView laying its rows out left to right in one row; dragging sideways scrolls it and a
 * tap on a row calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mScrollX;
    private int mContentWidth;
    private float mDownX, mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    /**
     * Both change and invalidation only relayout, because onLayout rebuilds every row from the
     * adapter anyway.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer relayout this view, and
        // scrolling restarts at the left edge.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mScrollX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the height is not exact, such as with wrap_content, it comes from the first item
        // measured without limits plus vertical padding. Other items' heights are not considered,
        // and the width stays as super measured it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View first = mAdapter.getView(0, null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Removes children without triggering another layout request. Every pass recreates all
        // item views.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Items without layout params get wrap-width, match-height params.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            // Width is unconstrained and height is capped at the content height; the next line
            // centres the child vertically in the leftover space.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            int top = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            // With mScrollX 40 and no left padding, the first child starts at x = -40, so
            // scrolling is done purely by offsetting children.
            child.layout(left - mScrollX, top, left - mScrollX + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Content width includes both horizontal paddings and is the bound used when clamping the
        // scroll.
        mContentWidth = left + getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a down is recorded, the gesture is taken from the children once the horizontal
        // distance from it exceeds the slop, and later moves go to onTouchEvent as a drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Content 1000 wide in a 400-wide view gives max 600; at mScrollX 590, a
                    // finger moving 20 px left asks for 610, which is clamped to 600.
                    int max = Math.max(0, mContentWidth - getWidth());
                    mScrollX = Math.max(0, Math.min(max, mScrollX + (int) (mLastX - ev.getX())));
                    // mLastX starts at the down point, so the first dragging step scrolls by the
                    // whole distance from down, including the slop.
                    mLastX = ev.getX();
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release without dragging is a tap. Child index i equals the adapter position
                // because onLayout adds one child per item in order, and only the x coordinate is
                // tested.
                if (!mDragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                return true;
        }
        // Other actions, such as cancel, go to the default handling and leave mDragging for the
        // next down to reset.
        return super.onTouchEvent(ev);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
