/*
 * Clips an ImageView's drawing to the largest circle centred in the view. The clip path is rebuilt
 * on every draw, so size changes need no extra handling.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to a circle (avatars).
 */
public class RoundImageView extends ImageView {

    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Before layout there is nothing to clip, so drawing is skipped entirely.
        if (w == 0 || h == 0) {
            return;
        }
        mPath.reset();
        // The radius follows the shorter side: a 100 x 60 view gets a circle of radius 30 centred
        // at (50, 30).
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restoring the saved state keeps the circular clip from affecting anything drawn after
        // this view.
        canvas.restoreToCount(save);
    }
}
