/*
 * Draws a vertical picker whose middle row is the selection, rebuilding its row views from the
 * adapter on every layout. mSelectedPosition and mOffset, the pixels the rows are shifted off
 * centre, form the whole scroll state. scrollRows moves them during a drag, and release rounds
 * them to whole rows through moveBy and sets the offset back to zero. layoutRows places rows from
 * that state, and dispatchDraw marks the middle slot with two lines. The view takes every touch
 * from its rows and handles taps itself.
 */
package com.cytalin.unificationmanagement.library.customview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * A vertical wheel of adapter rows with the selected row in the middle. Dragging moves the rows;
 * on release (after a fling carries on by a few rows in proportion to its speed) the wheel settles
 * on the row nearest the middle and calls OnEndFlingListener. A tap on a row above or below the
 * middle selects that row. With setScrollCycle(true) the rows wrap around.
 */
public class TosGallery extends ViewGroup {

    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private SpinnerAdapter mAdapter;
    private int mSelectedPosition = 0;
    /**
     * When true, positions wrap modulo the count instead of stopping at the first and last row.
     */
    private boolean mScrollCycle;
    /**
     * Pixels the rows are shifted up from centred on the selection. scrollRows keeps it within
     * half a row, and it is set to 0 on release or on a new selection.
     */
    private float mOffset;
    /**
     * mDownY is the touch-down y for the slop test; mLastY is the y of the previous move, for
     * per-move deltas.
     */
    private float mLastY, mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private OnEndFlingListener mOnEndFlingListener;
    private final int mTouchSlop;
    private final Paint mLinePaint = new Paint();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The data may have shrunk, so the selection is pulled back into range before the
            // layout is redone.
            clampSelection();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(Color.parseColor("#dddddd"));
        // At least 1 px, otherwise one px per dp: 3 px at density 3.
        mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        if (mAdapter != null) {
            // Stops the old adapter's changes from reaching this wheel.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts centred on the current selection, clamped to its size.
        mOffset = 0;
        clampSelection();
        requestLayout();
    }

    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void clampSelection() {
        int count = getCount();
        if (mSelectedPosition >= count) {
            // Only a too-high selection is moved: selection 7 with 5 rows becomes 4, and with no
            // rows it becomes 0.
            mSelectedPosition = Math.max(0, count - 1);
        }
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    public boolean isScrollCycle() {
        return mScrollCycle;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mOnEndFlingListener = listener;
    }

    /**
     * Selects a row at once (readable right away through getSelectedItemPosition).
     */
    public void setSelection(int position) {
        int count = getCount();
        // Out-of-range positions are clamped: 9 with 5 rows selects 4.
        mSelectedPosition = count == 0 ? 0 : Math.max(0, Math.min(count - 1, position));
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        // -1 marks an empty adapter, and getSelectedItem then returns null.
        return getCount() == 0 ? -1 : mSelectedPosition;
    }

    public Object getSelectedItem() {
        int pos = getSelectedItemPosition();
        return pos < 0 ? null : mAdapter.getItem(pos);
    }

    private int getItemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (getChildCount() > 0) {
            ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
            // A fixed row height from the first laid-out row's params is used if there is one.
            // Otherwise the height is a third of the inner height, at least 1, so three rows fit.
            // Touch handling and line drawing use this value.
            if (lp != null && lp.height > 0) {
                return lp.height;
            }
        }
        return Math.max(1, h / 3);
    }

    /**
     * Position of the row i rows away from the selection, or -1 when there is none.
     */
    private int positionAt(int i) {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        int p = mSelectedPosition + i;
        if (mScrollCycle) {
            // The double modulo keeps negative offsets in range: with 5 rows, selection 0 and i =
            // -2, p = -2 maps to 3.
            return ((p % count) + count) % count;
        }
        // Without cycling, rows past either end don't exist, and layoutRows skips them.
        return p >= 0 && p < count ? p : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no height limit from the parent, the wheel takes 150 dp. The width is always
            // the spec size.
            height = Math.round(150 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows();
    }

    private void layoutRows() {
        // Rows are not reused: every layout discards them and asks the adapter for new views with
        // no convertView.
        removeAllViewsInLayout();
        int count = getCount();
        if (count == 0 || getHeight() == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The selected row is fetched first because its layout params decide the height of every
        // row.
        View selected = mAdapter.getView(mSelectedPosition, null, this);
        ViewGroup.LayoutParams selLp = selected.getLayoutParams();
        int itemHeight = selLp != null && selLp.height > 0 ? selLp.height : Math.max(1, innerHeight / 3);
        // Counts rows to each side of the middle, one more than fit, so partly shown rows appear
        // while dragging. An inner height of 300 with rows of 100 gives 2, so five rows from -2 to
        // 2.
        int half = innerHeight / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int pos = positionAt(i);
            if (pos < 0) {
                continue;
            }
            View row = i == 0 ? selected : mAdapter.getView(pos, null, this);
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            // addViewInLayout does not request another layout, which matters because this runs
            // inside onLayout. Params of a foreign type are converted through
            // generateLayoutParams, keeping width and height.
            addViewInLayout(row, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight), true);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Centres row 0 and stacks the others a row height apart, shifted up by the offset. An
            // inner height of 300, rows of 100 and an offset of 20 put the selected row at 80 to
            // 180.
            int top = getPaddingTop() + (innerHeight - itemHeight) / 2 + i * itemHeight - Math.round(mOffset);
            row.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + itemHeight);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getItemHeight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Draws lines half a row above and below the centre, for example at y 100 and 200 in a 300
        // px view with 100 px rows.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps touches away from the rows, so taps on rows are resolved
        // in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on an empty or disabled wheel also keeps moveBy from taking a modulo by
        // zero.
        if (getCount() == 0 || !isEnabled()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int itemHeight = getItemHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Rows start to follow the finger only once it has moved past the touch slop; a
                // smaller movement counts as a tap.
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up gives a positive delta, which scrolls towards later rows.
                    scrollRows(mLastY - ev.getY(), itemHeight);
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (mDragging) {
                    // Velocity is in px per second, positive downwards, and the fling adds the
                    // distance it would cover in 0.2 s. An offset of 20 and a fling up at 1500
                    // px/s with 100 px rows gives round(3.2) = 3 rows later.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vy = mVelocityTracker.getYVelocity();
                    // a fling carries on for about a fifth of a second
                    steps = Math.round((mOffset - vy * 0.2f) / itemHeight);
                } else {
                    // a tap selects the tapped row
                    float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Counts rows from the middle to the tap. With the middle at 150 and rows of
                    // 100, a tap at y 260 gives round(1.1) = 1, the next row; a tap in the middle
                    // row gives 0.
                    steps = Math.round((ev.getY() - center) / itemHeight);
                }
                // The tracker is released at each gesture end and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                moveBy(steps);
                // Settling is immediate: the selection jumps and the rows are re-centred with no
                // animation.
                mOffset = 0;
                requestLayout();
                invalidate();
                // A cancel settles the wheel without the sound or the listener. On an up, the
                // listener is called even when the selection did not change.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (isSoundEffectsEnabled() && steps != 0) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    }
                    if (mOnEndFlingListener != null) {
                        mOnEndFlingListener.onEndFling(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveBy(int steps) {
        int count = getCount();
        int p = mSelectedPosition + steps;
        // Wraps when cycling and otherwise clamps to the first or last row. Selection 3 of 5 moved
        // by 4 gives 4, or 2 when cycling.
        mSelectedPosition = mScrollCycle ? ((p % count) + count) % count : Math.max(0, Math.min(count - 1, p));
    }

    /**
     * Drags the rows by dy px (positive = up, towards later rows), moving the selection whenever
     * a row passes the middle.
     */
    private void scrollRows(float dy, int itemHeight) {
        int count = getCount();
        mOffset += dy;
        // Each time the shift passes half a row, the next row becomes the selection and the shift
        // drops by a row. With rows of 100, an offset of 40 plus a 30 px drag gives 70, so the
        // selection moves on and the offset becomes -30.
        while (mOffset > itemHeight / 2f && (mScrollCycle || mSelectedPosition < count - 1)) {
            mSelectedPosition = positionAt(1);
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2f && (mScrollCycle || mSelectedPosition > 0)) {
            mSelectedPosition = positionAt(-1);
            mOffset += itemHeight;
        }
        // At a non-cycling end the loops stop, so this cap keeps the last row from being dragged
        // more than half a row off centre.
        mOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mOffset));
        // Lays out directly instead of requesting a layout, so the rows move on this very move
        // event.
        layoutRows();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted as they are; others go through the
        // converting overload below.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
