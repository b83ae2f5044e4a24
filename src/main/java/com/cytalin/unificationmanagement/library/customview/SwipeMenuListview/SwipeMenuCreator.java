/*
 * Callbacks that receive a SwipeMenu to fill in, one of them also given a list position.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

    void getView(int position, SwipeMenu menu);
}
