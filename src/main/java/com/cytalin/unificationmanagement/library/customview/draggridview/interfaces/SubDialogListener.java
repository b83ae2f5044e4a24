package com.cytalin.unificationmanagement.library.customview.draggridview.interfaces;

/**
 * Told when an item is dragged out of a folder dialog, so its owner removes it there.
 */
public interface SubDialogListener {
    void removeSubDialogItem(int position);
}
