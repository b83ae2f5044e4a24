/*
 * ScrollView that declines to intercept a drag once its accumulated horizontal travel exceeds its
 * vertical travel, so horizontally scrolling children keep the gesture.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView{

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context) {
		super(context);
	}

	private float xLast;

	private float yLast;

	private float yDistance;

	private float xDistance;

	 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
		        // The totals reset on each new gesture, and DOWN still goes through the base
		        // intercept logic.
		        yDistance = xDistance = 0f;
		        xLast = event.getX();
		        yLast = event.getY();
		        break;
	        case MotionEvent.ACTION_MOVE:
		        final float curX = event.getX();
		        final float curY = event.getY();
		        // Each MOVE adds the absolute offset from the DOWN position, because the last
		        // positions are set only on DOWN. For example, moves to x+10 and then x+15 give an
		        // xDistance of 25.
		        xDistance += Math.abs(curX - xLast);
		        yDistance += Math.abs(curY - yLast);
		        // mostly horizontal drags are left to the children
		        if(xDistance>yDistance){
		        	return false;
		        }
		        break;
        }
        return super.onInterceptTouchEvent(event);
	}

}
