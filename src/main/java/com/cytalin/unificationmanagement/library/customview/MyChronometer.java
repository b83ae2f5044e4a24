/*
 * Chronometer that ignores window visibility changes, so its ticking is not stopped when the
 * hosting window is hidden.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer{

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyChronometer(Context context) {
		super(context);

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// 0 equals View.VISIBLE, and the actual visibility value is dropped.
		super.onWindowVisibilityChanged(0);
	}


}
