/*
 * Computes the horizontal translation of stacked time-axis pages for a given scroll offset.
 * transformPage picks the case and setPosition works out the shift, so each page after the first
 * moves only while the offset is inside its own screen-width window. Pages are indented by gap for
 * each level of depth, and count, which is 0 until setCount is called, sets the stack depth.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cytalin.instantmessage.base.utils.DisplayUtil;

/**
 * 时间轴滑动辅助类
 * 
 */
public class TimeAxisTransformer {

	/**
	 * 8 dp converted to pixels for the current screen density.
	 */
	public int gap; // 两个item之间的间距
	private int screenWidth; // 屏幕宽度
	/**
	 * Stays 0 until setCount is called, in which case no gap indentation or stack shrinking is
	 * applied.
	 */
	private int count; // 总共的页数
	
	public TimeAxisTransformer(Context mContext) {
		this.gap = DisplayUtil.dip2px(mContext, 8);
	    this.screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	public void transformPage(int position, View page, int offset) {
		// The first page follows the offset exactly; negative positions are left unchanged.
		if (position == 0) {
			page.setTranslationX(offset);
		} else if (position > 0) {
			// Page n moves only while the offset lies between screenWidth*(n-1) and screenWidth*n.
			setPosition(position, screenWidth * (position - 1), screenWidth * (position - 1) + screenWidth, offset, page);
		}
	}

	/**
	 * 具体的滑动效果设置
	 * @param position 要配置的控件位置
	 * @param left 滑动多大距离后开始执行动画
	 * @param right 滑动多大距离后中止执行动画
	 * @param offset 页面切换的时候的距离
	 * @param page 要进行动画的控件
	 */
	public void setPosition(int position, int left, int right, int offset, View page) {
		float currentOffset;
		// The shift is clamped to 0 before the window and to the full -(screenWidth - count*gap)
		// after it.
		if (offset <= left) {
			currentOffset = 0;
		} else if (offset >= right) {
			currentOffset = -(screenWidth - count*gap);
		} else {
            // Linear in between. Example: screenWidth 1080, gap 24, count 3, position 2, offset
            // 1620 gives left 1080 and right 2160, so moveX = 540 and currentOffset =
            // -(1008*540/1080) = -504.
            int moveX = screenWidth - (right - offset);
            currentOffset = -((screenWidth - count*gap) * (float) moveX / screenWidth);
        }
		// Continuing the example gives a translation of 1620 - 1*24 - 1080 - 504 = 12.
		page.setTranslationX(offset - (count - position) * gap - screenWidth * (position - 1) + currentOffset);
	}

	/**
	 * 设置偏移层叠的页数
	 * @param count 层叠的页数
	 */
	public void setCount(int count) {
		this.count = count;
	}

}
