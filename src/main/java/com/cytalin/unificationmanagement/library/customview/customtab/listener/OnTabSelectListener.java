/*
 * Callbacks a tab strip raises when a tab is newly selected, reselected or long-pressed.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.listener;

import android.view.View;

public interface OnTabSelectListener {

    void onTabSelect(View view,int position);

    void onTabReselect(View view,int position);

    void onTabLongClick(View view, int position);
}
