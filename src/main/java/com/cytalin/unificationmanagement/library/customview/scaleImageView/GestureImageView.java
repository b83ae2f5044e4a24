/*
 * Scales the whole view from the change in distance between two fingers, clamped to 1x–3x, and
 * passes all other events on to ImageView. The scale and horizontal shift it keeps let isXBoundry
 * answer for a pager.
 */
package com.cytalin.unificationmanagement.library.customview.scaleImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture page for XPagerView: pinch-zoomable in 1x–3x; isXBoundry tells the pager whether the
 * picture is at a horizontal edge (or not zoomed), i.e. whether a sideways swipe may change page.
 */
public class GestureImageView extends ImageView {

    private float mScale = 1f;
    private float mTranslateX;
    private float mLastDistance = -1;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isXBoundry() {
        // maxShift is how far the scaled view overhangs each side: a width of 1000 at 2x gives
        // 500.
        float maxShift = getWidth() * (mScale - 1f) / 2f;
        return mScale <= 1f || Math.abs(mTranslateX) >= maxShift;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.hypot(dx, dy);
            // The first two-finger event only records the distance. After that, a spread from 200
            // to 300 px at 1x gives 1.5x.
            if (mLastDistance > 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mScale = Math.max(1f, Math.min(3f, mScale * distance / mLastDistance));
                float maxShift = getWidth() * (mScale - 1f) / 2f;
                mTranslateX = Math.max(-maxShift, Math.min(maxShift, mTranslateX));
                setScaleX(mScale);
                setScaleY(mScale);
                setTranslationX(mTranslateX);
            }
            mLastDistance = distance;
            return true;
        }
        // Leaving a pinch forgets the distance, so the next pinch does not jump.
        mLastDistance = -1;
        return super.onTouchEvent(event);
    }
}
