/*
 * A LinearLayout that, during a gesture, stops a given ScrollView from intercepting touches, so
 * its children keep the drag. It lets the ScrollView intercept again on ACTION_UP. setScrollView
 * must be called before any touch arrives, because the intercept method dereferences the field.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class LinearLayoutMapViewRoot extends LinearLayout
{

    private ScrollView scrollView;

    public LinearLayoutMapViewRoot(Context context)
    {
        super(context);
    }

    public LinearLayoutMapViewRoot(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScrollView(ScrollView view)
    {
        this.scrollView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            scrollView.requestDisallowInterceptTouchEvent(false);

        }
        else
        {
            scrollView.requestDisallowInterceptTouchEvent(true);

        }
        // Returning false means this layout never takes events away from its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg)
    {

        // Consumes every touch that reaches it, so events its children leave unhandled do not pass
        // on to its parents.
        return true;
    }
}
