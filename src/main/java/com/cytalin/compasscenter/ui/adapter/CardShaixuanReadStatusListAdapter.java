/*
 * Feeds the read-status filter list with DictEntity rows drawn from the shared card_priority_item
 * layout: the label as text, the priority circle hidden, and a check mark shown only for flagged
 * entries. Selection lives in the entities themselves. setCurrentSelected rewrites every flag in
 * the inherited list, keeping only those whose value equals the argument, and then redraws.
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
 * 卡片筛选：阅读状态
 */

public class CardShaixuanReadStatusListAdapter extends MyBaseAdapter<DictEntity> {

    public CardShaixuanReadStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final DictEntity compassReadStatus = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_type);
        final ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);
        // This list shows no priority colour, so the layout's circle view is hidden on every bind,
        // including rebinds of recycled rows.
        view_priority_circle.setVisibility(View.GONE);

        if (compassReadStatus.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_name.setText(compassReadStatus.getLabel());

        return convertView;
    }

    public void setCurrentSelected(String value) {
        for (DictEntity compassReadStatus : list) {
            // The entry's value is the receiver of equals, so it must not be null. Passing a value
            // that no entry has leaves every row unmarked.
            if (compassReadStatus.getValue().equals(value)) {
                compassReadStatus.setSelected(true);
            } else {
                compassReadStatus.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
