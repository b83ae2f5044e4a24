/*
 * FrameLayout that, after each layout pass, sets its first child's bottom margin to 2 pixels. When
 * setExecute(true) was called and DisplayUtil reports that a navigation bar exists and is shown,
 * the margin also includes the bar's height.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.instantmessage.base.utils.DisplayUtil;

public class NavFrameLayout extends FrameLayout{

	public NavFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NavFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavFrameLayout(Context context) {
		super(context);
	}

	private boolean isExecute=false;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
		// Requires at least one child, because getChildAt(0) is null otherwise.
		LayoutParams layoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
		
		
		if(isExecute){
			if (DisplayUtil.checkDeviceHasNavigationBar(getContext())) {
	            if(DisplayUtil.hasNavBar(getContext())){
	            	// Example: a 48-pixel bar gives a margin of 50.
	            	layoutParams.bottomMargin =2+DisplayUtil.getNavigationBarHeight(getContext());
	            }else{
	            	layoutParams.bottomMargin =2;
	            }
			}else{
				layoutParams.bottomMargin =2;
			}
		}else{
			layoutParams.bottomMargin =2;
		}
		// Setting the params again requests a new layout, which runs onLayout again.
		getChildAt(0).setLayoutParams(layoutParams);
		
	}
	
	public void setExecute(boolean isExecute) {
		this.isExecute = isExecute;
		invalidate();
	}
}
