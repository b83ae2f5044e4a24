/*
 * Pull-to-refresh with a SwipeMenuListView as the refreshable view, built from this view's XML
 * attributes. Its id becomes android.R.id.list in place of the id copied from those attributes, so
 * it no longer matches this container's id.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;

/**
 * Pull-to-refresh over a SwipeMenuListView (rows with a swipe-left action menu).
 */
public class PullToRefreshListMenuView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshListMenuView(Context context) {
        super(context);
    }

    public PullToRefreshListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView lv = new SwipeMenuListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }
}
