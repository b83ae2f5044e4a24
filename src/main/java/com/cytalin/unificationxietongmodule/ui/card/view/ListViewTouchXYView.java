/*
 * Records the raw screen coordinates of each ACTION_DOWN before normal dispatch, so touchXy
 * returns where the latest touch began; it returns null until the first touch.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewTouchXYView extends ListView {

    public ListViewTouchXYView(Context context) {
        super(context);
    }

    public ListViewTouchXYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A fresh array is made for each touch, so an array returned earlier is never
            // overwritten.
            xy = new int[2];
            xy[0] = (int) ev.getRawX();
            xy[1] = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private int[] xy;

    public int[] touchXy() {
        return xy;
    }
}
