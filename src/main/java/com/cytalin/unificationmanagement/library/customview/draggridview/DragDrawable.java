/*
 * Wraps a live view and redraws it on every draw call through an alpha layer, so the image
 * reflects the view's current content at the chosen transparency. Its size always comes from the
 * view's width and height.
 */
package com.cytalin.unificationmanagement.library.customview.draggridview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawable showing a view as it looks now (used as the image carried while dragging).
 */
public class DragDrawable extends Drawable {

    private final View mView;
    private int mAlpha = 255;

    public DragDrawable(View view) {
        mView = view;
        // Bounds are fixed to the view's size at construction, so a view that has not been laid
        // out yet gives empty bounds.
        setBounds(0, 0, view.getWidth(), view.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The view is drawn into a layer composited at mAlpha, and restoreToCount drops that
        // layer, leaving the canvas as it was.
        int save = canvas.saveLayerAlpha(0, 0, mView.getWidth(), mView.getHeight(), mAlpha);
        mView.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return mView.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mView.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
