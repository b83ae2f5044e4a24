package com.cytalin.expressionlibrary.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * An expression image from R.raw. The image is decoded once and shown as its first frame; the
 * listener is the view that redraws when the image changes.
 */
public class GifDrawable extends BitmapDrawable {
    private UpdateListener listener;

    public GifDrawable(Resources res, InputStream is, UpdateListener listener) {
        super(res, BitmapFactory.decodeStream(is));
        this.listener = listener;
    }

    public interface UpdateListener {
        void update();
    }
}
