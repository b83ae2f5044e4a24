/*
 * Wraps a RecyclerView row view so callers can look up its child views by id through the holder.
 */
package com.fe.promptview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private View view;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
