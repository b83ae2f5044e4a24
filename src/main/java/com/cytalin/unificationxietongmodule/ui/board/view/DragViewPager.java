package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytalin.unificationroot.event.EventBusObject;

/**
 * Pager of the board desks. The page on screen and its grid are kept in static fields so that a
 * drag started on one desk can be dropped on another one: while a drag is in progress the pager
 * does not swipe itself, it only changes page when the dragged item reaches its edge.
 */
public class DragViewPager extends ViewPager {

    /** Images shared by every FolderView, decoded once. */
    public static Bitmap backgroundBitmap;
    public static Bitmap defaultBitmap;
    public static Bitmap guidangBitmap;

    /** True from the long press that picks an item up until it is dropped. */
    public static boolean isDragging = false;
    /** Grid of the desk page on screen (set by DragFragment). */
    public static DragGridView mGridView;
    /** Index of the desk page on screen. */
    public static int currentItemPage = 0;

    /**
     * Both constructors go through init, so the page listener is attached whichever one the layout
     * uses.
     */
    public DragViewPager(Context context) {
        super(context);
        init();
    }

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Read the static index before it is overwritten, because the broadcast must name
                // the page that was left, not the new one.
                int preItem = currentItemPage;
                currentItemPage = position;
                // Only a page change made while dragging sends the broadcast; an ordinary swipe,
                // or selecting the page already shown, sends nothing.
                if (isDragging && preItem != position) {
                    // the page that was left drops the empty slots the drag left on it
                    Intent intent = new Intent(EventBusObject.CLEAR_PRE_FRAMENT_NULL_DATA);
                    intent.putExtra("pre_item", preItem);
                    getContext().sendBroadcast(intent);
                }
            }
        });
    }

    public void setmAdaper(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Moves one desk to the left (-1) or right (+1) while an item is dragged over the edge.
     *
     * @return whether the page changed
     */
    public boolean dragToPage(int direction) {
        // direction is added as it is, so any value other than -1 or +1 skips pages. E.g. on page
        // 0 with direction -1 the target is -1, nothing moves and false is returned.
        int target = getCurrentItem() + direction;
        if (getAdapter() == null || target < 0 || target >= getAdapter().getCount()) {
            return false;
        }
        setCurrentItem(target, true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Neither intercepting nor handling touches during a drag leaves the whole gesture to the
        // grid that carries the item.
        if (isDragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDragging) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
