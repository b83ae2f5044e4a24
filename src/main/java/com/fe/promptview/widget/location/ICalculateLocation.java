/*
 * Strategy for turning an anchor's screen position into x,y coordinates for a popup.
 */
package com.fe.promptview.widget.location;

import android.view.View;

public interface ICalculateLocation {

    public int[] calculate(int[] targetLocation, View view, View rootView);
}
