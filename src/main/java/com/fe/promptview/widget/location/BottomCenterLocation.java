/*
 * Returns a position just below the anchor view with rootView horizontally centered on it; for
 * example, widths 200 and 100 at anchor x 50 give x 0.
 */
package com.fe.promptview.widget.location;

import android.view.View;

public class BottomCenterLocation implements ICalculateLocation {
    public int[] calculate(int[] targetLocation, View view, View rootView) {
        int[] ints = new int[2];
        int offsetX = (rootView.getWidth() - view.getWidth()) / 2;
        ints[0] = targetLocation[0] - offsetX;
        ints[1] = targetLocation[1] + view.getHeight();
        return ints;
    }

}
