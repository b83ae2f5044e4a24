package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The timeline pager under the name the timeline screen and its layout use; the pager and its
 * AttendGrowthListener live in ui.attendapply.bukacalendar.AttendGrowthViewPager.
 */
public class AttendGrowthViewPager extends com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar.AttendGrowthViewPager {

    public AttendGrowthViewPager(Context context) {
        super(context);
    }

    /**
     * XML inflation needs the (Context, AttributeSet) constructor. Without it the layout fails to
     * inflate.
     */
    public AttendGrowthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
