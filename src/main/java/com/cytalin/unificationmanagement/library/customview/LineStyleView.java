/*
 * Wraps a single line view from a layout. setLine either stretches it along one orientation with a
 * given thickness or replaces its layout params outright.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.library.R;

public class LineStyleView extends LinearLayout {
	private View line_view;

	public LineStyleView(Context context) {
		super(context);
		initView();
	}

	public LineStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	private void initView() {
		inflate(getContext(), R.layout.hor_line_style, this);
		line_view = findViewById(R.id.line_view);
	}
	
	public void setLine(int orientation, int dimension){
		// The cast requires the line view's parent in the inflated layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LayoutParams) line_view.getLayoutParams();
		if (orientation == LinearLayout.HORIZONTAL) {
			params.width = LayoutParams.MATCH_PARENT;
			params.height = dimension;
		}else if (orientation == LinearLayout.VERTICAL) {
			params.height = LayoutParams.MATCH_PARENT;
			params.width = dimension;
		}
		// When the orientation is neither HORIZONTAL nor VERTICAL, the params are left unchanged
		// but still reapplied.
		line_view.setLayoutParams(params);
	}
	
	public void setLine(LinearLayout.LayoutParams params){
		line_view.setLayoutParams(params);
	}
}
