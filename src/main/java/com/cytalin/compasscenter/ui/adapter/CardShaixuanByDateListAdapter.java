/*
 * Drives the by-date filter list. Every DictEntity row shows its label in the shared
 * card_priority_item layout, with the priority circle hidden and a check mark visible only when
 * the entry is flagged selected. setCurrentSelected is the only place here that changes those
 * flags. It marks entries whose value equals the argument, clears the others and redraws, so with
 * no match no row is marked.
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
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

/**
 * 卡片筛选：按日期
 */

public class CardShaixuanByDateListAdapter extends MyBaseAdapter<DictEntity> {

    public CardShaixuanByDateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final DictEntity compassModuleEntity = getItem(position);

        // A fresh view is inflated only when none is recycled. Since views are reused, the check
        // mark visibility is written in both branches below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_type);
        final ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);
        view_priority_circle.setVisibility(View.GONE);

        if (compassModuleEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_name.setText(compassModuleEntity.getLabel());

        return convertView;
    }

    public void setCurrentSelected(String value) {
        for (DictEntity compassModule : list) {
            // Each entry must have a non-null value because equals is called on it. A null
            // argument matches nothing and clears every flag.
            if (compassModule.getValue().equals(value)) {
                compassModule.setSelected(true);
            } else {
                compassModule.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
