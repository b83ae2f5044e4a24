/*
 * A ScrollView that intercepts a touch stream only while it stays mainly vertical. The detector's
 * onScroll latches canScroll to false once a step moves more horizontally than vertically, and
 * ACTION_UP resets it for the next gesture.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截以纵向为主的滑动手势的ScrollView
 */
public class MyScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**创建手势识别器，并设置手势监听*/
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once false, it stays false for the rest of the gesture even if later steps are
            // vertical.
            if (canScroll) {
                //纵向移动的距离大于横向移动的距离才能顺利滑动ListView
                canScroll = (Math.abs(distanceY) >= Math.abs(distanceX));
            }
            return canScroll;
        }
    }

    private boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // The && short-circuits, so the detector only sees events that the base ScrollView would
        // already intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
}
