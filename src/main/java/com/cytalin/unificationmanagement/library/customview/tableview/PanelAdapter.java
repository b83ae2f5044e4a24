/*
 * Abstract data source for a grid panel: it reports column and row counts and creates and binds
 * RecyclerView holders for each cell.
 */
package com.cytalin.unificationmanagement.library.customview.tableview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter {

    public abstract int getColumnCount();

    public abstract int getRowCount();

    //通常情况下定义条目view的类型数为1
    //当需要多种view情况时可以重写此方法
    public int getItemViewType(int column, int row) {
        // Every cell shares type 0 unless overridden.
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Arguments are row then column, the reverse of `getItemViewType`.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
