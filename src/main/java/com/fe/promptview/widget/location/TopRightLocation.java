/*
 * Returns a position above the anchor with right edges aligned; for example, rootView 300 wide,
 * view 100 wide and anchor x 400 give x 200.
 */
package com.fe.promptview.widget.location;

import android.view.View;

public class TopRightLocation implements ICalculateLocation {
    public int[] calculate(int[] targetLocation, View view, View rootView) {
        int[] ints = new int[2];
        int offsetX = rootView.getWidth() - view.getWidth();
        ints[0] = targetLocation[0] - offsetX;
        ints[1] = targetLocation[1] - rootView.getHeight();
        return ints;
    }

}
