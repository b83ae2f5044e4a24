/*
 * Speeds up repeated child lookups by keeping found views in a SparseArray stored as the parent
 * view's tag.
 */
package com.cytalin.instantmessage.base.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView ViewHolder
 *
 */
public class ViewHolder {
	
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
        // The tag must be empty or this SparseArray. Any other tag object makes the cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
