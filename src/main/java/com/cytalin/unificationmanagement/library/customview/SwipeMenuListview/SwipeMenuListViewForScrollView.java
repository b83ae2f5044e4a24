/*
 * Swipe-menu list that differs from its parent only in how it measures its height.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SwipeMenuListViewForScrollView extends SwipeMenuListView {
    public SwipeMenuListViewForScrollView(Context context) {
        super(context);
    }

    public SwipeMenuListViewForScrollView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeMenuListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Override to allow the list to expand to fit its content
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; with AT_MOST a ListView measures its rows and reports their
        // summed height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

}
