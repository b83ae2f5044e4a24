/*
 * Turns touches on an ImageView into an image matrix. A pinch scales, a double tap toggles between
 * 2x and 1x, a drag moves a zoomed picture, and a confirmed single tap goes to one of two
 * listeners. The drawn matrix is the base fit followed by a zoom matrix: gestures change only the
 * zoom matrix and then call apply, while update rebuilds the fit and clears the zoom. Both
 * detectors see every touch through onTouch.
 */
package com.cytalin.unificationmanagement.library.customview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom handling for a PhotoView: pinch to scale (1x–3x), double tap to toggle 2x/1x, drag to move
 * a zoomed picture; a single tap reports onPhotoTap (on the picture, with relative x/y) or
 * onViewTap (anywhere).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    /**
     * Maps the drawable's intrinsic bounds to a centred fit inside the view. It stays identity
     * until update finds a drawable and a laid-out view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Zoom and pan applied after the fit, in view pixels. Its x scale is what getScale reports, so
     * 1 means fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Product of the two matrices as last pushed to the ImageView. getDisplayRect reads it, so it
     * reflects only changes that went through apply.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        // The image matrix is only honoured with ScaleType.MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom to 1x–3x and recomputes the step from it. At 2.5x a
                // detector factor of 1.5 would give 3.75, so the target is 3 and the applied
                // factor is 3 / 2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                // Scaling about the focus keeps the point between the fingers in place.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Coordinates are fractions of the displayed picture: with the picture drawn
                    // from x 100 to 500, a tap at x 300 gives 0.5.
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                    return true;
                }
                // Reached for taps outside the picture, or when no photo listener is set. This
                // listener gets view pixel coordinates.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 1.5x the zoom goes to 2x about the tap point, otherwise back to the fit.
                // From 1x the factor is 2; from 2.5x the zoom resets.
                float target = getScale() < 1.5f ? 2f : 1f;
                float factor = target / getScale();
                if (target == 1f) {
                    // Resetting instead of scaling also drops any pan, so 1x is the centred fit.
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    // The detector's distances are previous minus current position, so negating
                    // them moves the picture with the finger. At the fitted size, drags are
                    // ignored.
                    mSuppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public float getScale() {
        // Only the x scale is read; pinch and double tap scale both axes equally.
        float[] v = new float[9];
        mSuppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /**
     * Fits the picture into the view (centred) and resets the zoom.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth(), vh = mImageView.getHeight();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Runs only with a drawable of known size and a laid-out view; otherwise both matrices
        // stay identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Gives the rect of the picture in view pixels as currently drawn.
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the zoom after the fit, so zoom focus points are in view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While zoomed, this stops parents such as a pager from taking the drag, so panning
        // reaches this view.
        if (v.getParent() != null && getScale() > 1f) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture, including later moves and the up, coming
        // to this view.
        return true;
    }
}
