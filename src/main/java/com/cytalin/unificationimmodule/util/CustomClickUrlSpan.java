/*
 * Wraps a link URL in a clickable text span that hands that URL to a caller-supplied listener when
 * tapped.
 */
package com.cytalin.unificationimmodule.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickUrlSpan extends ClickableSpan {
    private String url;
    private OnLinkClickListener mListener;

    public CustomClickUrlSpan(String url, OnLinkClickListener mListener) {
        this.url = url;
        this.mListener = mListener;
    }

    public interface OnLinkClickListener {
        public void onLinkClick(String url);
    }

    @Override
    public void onClick(View widget) {
        // The listener may be null, and a tap then does nothing.
        if (mListener != null)
            mListener.onLinkClick(url);
    }
}
