/*
 * WebView that, when told to, consumes ACTION_CANCEL touch events itself instead of passing them
 * to the normal WebView handling.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {


	public MyWebView(Context context) {
		super(context);

	}

        // 是否忽略ACTION_CANCEL
    boolean mIgnoreTouchCancel;
	
    public void ignoreTouchCancel(boolean ignore) {
        mIgnoreTouchCancel = ignore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL && mIgnoreTouchCancel) {
            // Returning true marks the cancel as handled; all other actions reach the superclass.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
