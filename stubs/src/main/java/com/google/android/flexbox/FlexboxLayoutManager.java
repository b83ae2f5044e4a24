/* Stand-in for Google flexbox-layout (com.google.android:flexbox; not served here): written from the app's calls only. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a RecyclerView's items left to right in rows, starting a new row when the next item would
 * pass the right edge (with FlexWrap.WRAP; NOWRAP keeps one row). With AlignItems.STRETCH the
 * items of a row get the row's height. The RecyclerView sizes itself to the rows (auto-measure);
 * it does not scroll. The view the list sits in bounds the rows while the list has no width of its
 * own yet.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private View owner;
    private int flexWrap = FlexWrap.WRAP;
    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.STRETCH;

    public FlexboxLayoutManager(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        owner = view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /**
     * The direction is stored and triggers a relayout but is never read, so column and reverse
     * directions still lay out as ROW, unlike the library.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /**
     * Returns RecyclerView.LayoutParams, where the library gives its own
     * FlexboxLayoutManager.LayoutParams with flex attributes.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Every item is bound and laid out on each pass, with none recycled as it leaves the screen,
     * and WRAP_REVERSE stacks rows downward like WRAP, where the library stacks them upward.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        if (getWidthMode() == View.MeasureSpec.UNSPECIFIED || width <= 0) {
            width = owner != null && owner.getWidth() > 0 ? owner.getWidth() : Integer.MAX_VALUE;
        }
        int left = getPaddingLeft();
        int right = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        List<Integer> xs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap != FlexWrap.NOWRAP && x > left && x + w > right) {
                layoutRow(row, xs, y, rowHeight);
                row.clear();
                xs.clear();
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            row.add(child);
            xs.add(x);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        layoutRow(row, xs, y, rowHeight);
    }

    private void layoutRow(List<View> row, List<Integer> xs, int top, int rowHeight) {
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int x = xs.get(i);
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (alignItems == AlignItems.STRETCH && h < rowHeight) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(
                        child.getMeasuredHeight() + rowHeight - h, View.MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
                h = rowHeight;
            }
            layoutDecoratedWithMargins(child, x, top, x + w, top + h);
        }
    }
}
