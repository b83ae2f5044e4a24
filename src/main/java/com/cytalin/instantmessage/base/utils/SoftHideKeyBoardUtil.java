/*
 * Listens to global layouts of the activity's first content child and sets that view's height to
 * the bottom of the window's visible frame. The view shrinks when the keyboard opens and grows
 * back when it closes. assistActivity must run after setContentView, because the child is read at
 * once.
 */
package com.cytalin.instantmessage.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard by shrinking its content view to
 * the visible area.
 */
public class SoftHideKeyBoardUtil {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the layout given to setContentView. Its params must
        // be FrameLayout.LayoutParams for the cast below.
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // The bottom edge of the visible frame is used rather than its height, so the area
                // above its top still counts toward the usable height.
                int usableHeight = visible.bottom;
                // The height is reapplied only when it has changed and is positive. requestLayout
                // fires another global layout, and this check keeps that from repeating.
                if (usableHeight != usableHeightPrevious && usableHeight > 0) {
                    params.height = usableHeight;
                    content.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
