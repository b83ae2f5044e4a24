package com.cytalin.unificationmanagement.library.customview.draggridview.interfaces;

/**
 * Told when a dragged item leaves the grid it came from.
 */
public interface DragViewListener {
    void actionDragExited(int position);
}
