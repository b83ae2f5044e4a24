/*
 * Lets a ScrollView's header stretch while the user keeps pulling down at the top. When a downward
 * move starts at scroll position 0, the header's current height is recorded and its layout height
 * is raised by half the finger's travel. Moving back above the start point, lifting the finger or
 * a cancel restores the recorded height. Touches go to normal scrolling except while stretching.
 * Nothing happens until setContentView supplies the header.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with a stretchy header: pulling down while at the top makes the header view (set by
 * setContentView) taller; on release it springs back to its own height.
 */
public class DampView extends ScrollView {

    private View mHeader;
    /**
     * This stays -1 until the first stretch records a height, and restore skips it while it is
     * negative.
     */
    private int mHeaderHeight = -1;
    private float mStartY;
    private boolean mStretching;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContentView(View header) {
        mHeader = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mStretching && getScrollY() == 0 && ev.getY() > mStartY) {
                        mStretching = true;
                        // The start point is reset here so the stretch begins at zero rather than
                        // jumping by the distance already moved.
                        mStartY = ev.getY();
                        mHeaderHeight = mHeader.getHeight();
                    }
                    if (mStretching) {
                        // Halving gives the damping: a 100 px pull adds 50 px of height.
                        float dy = (ev.getY() - mStartY) / 2;
                        if (dy <= 0) {
                            restore();
                        } else {
                            setHeaderHeight(mHeaderHeight + (int) dy);
                            // The event is consumed so the ScrollView does not scroll while the
                            // header grows.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mStretching) {
                        restore();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void restore() {
        mStretching = false;
        if (mHeaderHeight >= 0) {
            setHeaderHeight(mHeaderHeight);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Without layout params, for example before the header is attached, the height is left
        // alone.
        if (lp != null) {
            lp.height = height;
            mHeader.setLayoutParams(lp);
        }
    }
}
