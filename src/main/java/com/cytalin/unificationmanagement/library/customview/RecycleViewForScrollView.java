/*
 * RecyclerView that always measures its height with a very large AT_MOST spec, ignoring the
 * parent's height limit, while the width spec passes through unchanged.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleViewForScrollView extends RecyclerView {
    public RecycleViewForScrollView(Context context) {
        super(context);
    }

    public RecycleViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // measure full content height so it can be placed inside a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within MeasureSpec's 30-bit size field, since the top
        // two bits hold the mode.
        super.onMeasure(widthSpec, expandSpec);
    }

}
