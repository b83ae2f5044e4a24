/*
 * ViewPager that, when its own touch dispatch reports an event as unhandled, asks its ancestors to
 * stop intercepting the gesture.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrolViewPager extends ViewPager {

	public ScrolViewPager(Context context) {
		super(context);
	}

	public ScrolViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean gesture=super.dispatchTouchEvent(ev);
		if(gesture==false){
			requestDisallowInterceptTouchEvent(true); 
		}
		// The original result is still returned to the parent.
		return gesture;
	}
	
	
	

}
