package com.cytalin.instantmessage.base.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between RecyclerView items: horizontal and vertical gaps between items, and the
 * left, top, right and bottom padding of the edge items.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal, vertical, left, top, right, bottom;

    public CommonItemDecoration(int horizontal, int vertical, int left, int top, int right, int bottom) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(position == 0 ? left : horizontal / 2, position == 0 ? top : vertical / 2,
                position == count - 1 ? right : horizontal / 2, position == count - 1 ? bottom : vertical / 2);
    }
}
