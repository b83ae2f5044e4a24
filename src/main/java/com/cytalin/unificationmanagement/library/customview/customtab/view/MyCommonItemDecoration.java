/*
 * Computes each item's offsets from its adapter position alone. The outer margins go to items on
 * the grid's edges, and each inner gap is split into two parts on the items on either side. Layout
 * order does not matter, since every offset depends only on the position and the item count.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item spacing for a grid of spanCount items per row: horizontalSpace between items of a row,
 * verticalSpace between rows, and the given outer margins around the whole grid.
 */
public class MyCommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount, horizontalSpace, verticalSpace, leftMargin, topMargin, rightMargin, bottomMargin;

    public MyCommonItemDecoration(int spanCount, int horizontalSpace, int verticalSpace, int leftMargin,
                                  int topMargin, int rightMargin, int bottomMargin) {
        // Clamped to at least 1 so the modulo and divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, for example while being removed, keep the offsets
        // they are given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (count - 1) / spanCount;
        // With 7 items and spanCount 3, lastRow is 2, and position 6 (column 0, row 2) counts as
        // last in its row because it is the last item, so it gets rightMargin.
        boolean lastInRow = column == spanCount - 1 || position == count - 1;
        // The two halves are space/2 and space - space/2, so an odd gap still adds up exactly: a
        // gap of 5 becomes 2 + 3.
        outRect.set(column == 0 ? leftMargin : horizontalSpace / 2,
                row == 0 ? topMargin : verticalSpace / 2,
                lastInRow ? rightMargin : horizontalSpace - horizontalSpace / 2,
                row == lastRow ? bottomMargin : verticalSpace - verticalSpace / 2);
    }
}
