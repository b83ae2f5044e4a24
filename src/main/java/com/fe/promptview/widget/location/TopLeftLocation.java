/*
 * Returns a position directly above the anchor with left edges aligned, raised by rootView's full
 * height.
 */
package com.fe.promptview.widget.location;

import android.view.View;

public class TopLeftLocation implements ICalculateLocation {
    public int[] calculate(int[] targetLocation, View view, View rootView) {
        int[] ints = new int[2];
        ints[0] = targetLocation[0];
        ints[1] = targetLocation[1] - rootView.getHeight();
        return ints;
    }

}
