/*
 * ViewPager that does not intercept touches when it has exactly one page, or when the current
 * page's GestureImageView reports isXBoundry as false; otherwise the normal ViewPager check
 * decides.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytalin.unificationmanagement.library.customview.scaleImageView.GestureImageView;

/**
 * view pager 处理滑动冲突
 */
public class XPagerView extends ViewPager {

    public XPagerView(Context context) {
        super(context);
    }

    public XPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 处理滑动冲突：只有一页或当前图片未滑到横向边界时不拦截
     *
     * @param event 触摸事件
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // The adapter must be an AbsPagerAdapter whose getViews list holds a GestureImageView at
        // the current index; a null adapter, failed cast or bad index is caught and the normal
        // ViewPager check runs instead.
        try {
            if (this.getAdapter() != null && this.getAdapter().getCount() == 1) {
                return false;
            } else if (!((GestureImageView) ((AbsPagerAdapter) this.getAdapter()).getViews().get(this.getCurrentItem()))
                    .isXBoundry()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception from the parent check counts as not intercepting.
        try {
            return super.onInterceptTouchEvent(event);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
