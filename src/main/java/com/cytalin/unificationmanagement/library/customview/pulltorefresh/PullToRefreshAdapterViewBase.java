/*
 * Supplies the pull-readiness checks for list and grid views, and forwards adapter, click-listener
 * and empty-view calls to the wrapped AbsListView. An empty view sits in the same FrameLayout
 * wrapper as the list, layered over it. The list switches between itself and the empty view as its
 * adapter empties and fills.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh over an AbsListView (list or grid), with the adapter-view calls passed on.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View mEmptyView;
    private boolean mScrollEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Shows the given view in place of the list while the adapter is empty.
     */
    public final void setEmptyView(View newEmptyView) {
        if (mEmptyView != null) {
            // Only one empty view is kept in the wrapper at a time.
            getRefreshableViewWrapper().removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            getRefreshableViewWrapper().addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // AbsListView hides the list and shows this view while the adapter is empty. Passing null
        // turns that off.
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    public final void setScrollEmptyView(boolean doScroll) {
        mScrollEmptyView = doScroll;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // With no rows there is nothing to scroll, so either pull may start.
        if (mRefreshableView.getAdapter() == null || mRefreshableView.getAdapter().isEmpty()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            View first = mRefreshableView.getChildAt(0);
            // The list counts as at the top only when row 0 is shown and its top has not scrolled
            // above the top padding. No laid-out child yet also counts as at the top.
            return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (mRefreshableView.getAdapter() == null || mRefreshableView.getAdapter().isEmpty()) {
            return true;
        }
        int count = mRefreshableView.getCount();
        // With 20 rows, the end is reached once row 19 is visible and its bottom lies within the
        // bottom padding.
        if (mRefreshableView.getLastVisiblePosition() >= count - 1) {
            View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
            return last == null || last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
        }
        return false;
    }
}
