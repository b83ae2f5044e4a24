/*
 * Lets a parent such as a ScrollView size this bridge WebView to its full content height instead
 * of clipping it to a fixed viewport.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这个类会在ScrollView中自适应WebView高度
 *
 */
public class BridgeWebViewForScrollView extends BridgeWebView {

    public BridgeWebViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BridgeWebViewForScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The very large AT_MOST height replaces whatever height limit the parent passed, so the
        // view measures to its content height; the width spec is kept unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(0x1fffffff,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
