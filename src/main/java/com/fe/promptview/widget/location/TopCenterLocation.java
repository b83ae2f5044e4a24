/*
 * Returns a position one rootView height above the anchor's top, with rootView horizontally
 * centered on the anchor view.
 */
package com.fe.promptview.widget.location;

import android.view.View;

public class TopCenterLocation implements ICalculateLocation {
    public int[] calculate(int[] targetLocation, View view, View rootView) {
        int[] ints = new int[2];
        int offsetX = (rootView.getWidth() - view.getWidth()) / 2;
        ints[0] = targetLocation[0] - offsetX;
        ints[1] = targetLocation[1] - rootView.getHeight();
        return ints;
    }

}
