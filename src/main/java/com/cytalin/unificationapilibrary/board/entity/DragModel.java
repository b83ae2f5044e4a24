/*
 * Holds drag state for one item: the dragged View, a two-slot location array allocated per
 * instance, and the item's width and height, all in public fields that anyone can change.
 */
package com.cytalin.unificationapilibrary.board.entity;

import android.view.View;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class DragModel extends BaseEntity {
    public View dragView;
    public int[] Location = new int[2];
    public int itemWidth;
    public int itemHeight;
}
