/*
 * A ViewPager that calls one optional listener each time it finishes laying out its pages, so a
 * caller can act on page sizes and positions once they are known.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AttendGrowthViewPager extends ViewPager {

    public AttendGrowthViewPager(Context context) {
        super(context);
    }

    public AttendGrowthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent layout runs first, so the listener sees children already positioned. With no
     * listener set, layout behaves like a plain ViewPager.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (null != attendGrowthListener) {
            attendGrowthListener.afterOnLayout();
        }
    }

    public interface AttendGrowthListener {
        void afterOnLayout();
    }

    public void setAttendGrowthListener(AttendGrowthListener attendGrowthListener) {
        this.attendGrowthListener = attendGrowthListener;
    }

    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the
     * callbacks.
     */
    private AttendGrowthListener attendGrowthListener;
}
