/*
 * Backs a dropdown of source modules. Each AppEntity row shows its application name in the shared
 * card_priority_item layout, with that layout's priority circle hidden. A check mark appears only
 * when the entity's selected flag is set. setCurrentSelected rewrites those flags across the
 * inherited list: every entity whose id equals the argument is marked and all others are cleared,
 * then the list redraws. With no match, no row is marked.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;

/**
 * 来源模块的下拉框
 */

public class CardFromModuleListAdapter extends MyBaseAdapter<AppEntity> {

    public CardFromModuleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final AppEntity compassModuleEntity = getItem(position);

        // A row is inflated only when no recycled view is passed. Because views are reused, both
        // visibility branches below must be written, or a recycled row would keep an old check
        // mark.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_type);
        final ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);
        // This list has no priority colour to show, so the circle in the shared layout is hidden
        // on every bind.
        view_priority_circle.setVisibility(View.GONE);

        if (compassModuleEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_name.setText(compassModuleEntity.getApplicationName());

        return convertView;
    }

    /**
     * Every entity needs a non-null application id, since equals is called on it; a null argument
     * simply matches nothing. notifyDataSetChanged runs after the loop, so one redraw covers all
     * flag changes.
     */
    public void setCurrentSelected(String applicationId) {
        for (AppEntity compassPriority : list) {
            if (compassPriority.getApplicationId().equals(applicationId)) {
                compassPriority.setSelected(true);
            } else {
                compassPriority.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
