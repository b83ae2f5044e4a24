/*
 * A GridView that measures itself with an AT_MOST height spec of a very large size, so it takes
 * the full height of all its rows and can sit inside a scrolling parent. After every layout pass
 * it reports its measured height to an optional listener.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits of the int, so the size is shifted right
		// by two to fit the 30-bit size field.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// This runs on every layout pass, not only when the height changes, so the listener may
		// get the same value many times.
		if (listener != null) {
			listener.getHeight(getMeasuredHeight());
		}
	}

	GridViewForScrollViewListener listener;

	public interface GridViewForScrollViewListener {
		void getHeight(int h);
	}

	public GridViewForScrollViewListener getListener() {
		return listener;
	}

	public void setListener(GridViewForScrollViewListener listener) {
		this.listener = listener;
	}

	public GridViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GridViewForScrollView(Context context) {
		super(context);

	}

}
