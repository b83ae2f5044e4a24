/*
 * Makes the last child of a FrameLayout a floating view that can be dragged within the layout's
 * bounds. onInterceptTouchEvent claims a gesture only when ACTION_DOWN lands inside that child,
 * recording the touch point and the child's translation. onTouchEvent then moves the child by
 * translation once the finger passes the touch slop, clamped to the parent. A gesture that never
 * passed the slop is reported as a tap on ACTION_UP. Only translation changes, so the dragged
 * offset survives relayouts.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout whose topmost (last) child floats and can be dragged around inside it; a tap on that
 * child without dragging calls DragImageClickListener.onClick.
 */
public class DragFrameLayout extends FrameLayout {

    public interface DragImageClickListener {
        void onClick();
    }

    private DragImageClickListener mListener;
    private View mDragView;
    private float mDownX, mDownY, mStartTx, mStartTy;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Rect mRect = new Rect();

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragImageListener(DragImageClickListener listener) {
        mListener = listener;
    }

    private View floatingChild() {
        // With one child or none there is no floating view, so a lone child is never draggable.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = floatingChild();
            mDragView = null;
            if (child != null && child.getVisibility() == VISIBLE) {
                child.getHitRect(mRect);
                // getHitRect includes the current translation, so the test follows the child to
                // wherever it has been dragged.
                if (mRect.contains((int) ev.getX(), (int) ev.getY())) {
                    mDragView = child;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mStartTx = child.getTranslationX();
                    mStartTy = child.getTranslationY();
                    mDragging = false;
                    // Claiming the down event sends the rest of the gesture to onTouchEvent
                    // instead of the child's own handlers.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragView == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Until the finger moves farther than the touch slop, the gesture may still end as
                // a tap.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    float tx = mStartTx + dx, ty = mStartTy + dy;
                    // keep the child inside this layout
                    tx = Math.max(-mDragView.getLeft(), Math.min(getWidth() - mDragView.getRight(), tx));
                    // For example, a child with top 100 and bottom 200 in a parent 600 tall has ty
                    // clamped to [-100, 400].
                    ty = Math.max(-mDragView.getTop(), Math.min(getHeight() - mDragView.getBottom(), ty));
                    mDragView.setTranslationX(tx);
                    mDragView.setTranslationY(ty);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that became a drag does not also count as a click.
                if (!mDragging && mListener != null) {
                    mListener.onClick();
                }
                mDragView = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragView = null;
                return true;
        }
        return true;
    }
}
