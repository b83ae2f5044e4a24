/*
 * Builds the rows of a single-choice list of overtime rules, each showing the rule name, with a
 * check mark on the rule whose id matches the stored selected id. selectExtraworkRule replaces
 * that id and refreshes the list, which moves the mark.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 加班规则列表adapter
 */
public class AttendJiabanRuleListAdapter extends MyBaseAdapter<JiaBanRuleEntity> {

    private String selectedId;

    public AttendJiabanRuleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own row size.
            convertView = mInflater.inflate(R.layout.approvalpuch_list_item, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.text_jiaban_rule);
        ImageView img = ViewHolder.get(convertView, R.id.iv_free_selected);
        JiaBanRuleEntity jiaBanRuleEntity = getItem(position);
        name.setText(jiaBanRuleEntity.getExtraworkRuleName());
        // Each rule's id must be non-null; a null selectedId marks no row.
        if (jiaBanRuleEntity.getId().equals(selectedId)) {
            img.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned in every
            // row.
            img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void selectExtraworkRule(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
