/*
 * Lists priority dictionary entries. Each row shows the entry's label, a check mark for the
 * selected entry, and a circle whose outline colour depends on the entry's value. Values "1", "2"
 * and "3" each get their own stroke colour, and anything else, including null, gets #ffffff.
 * setCurrentSelected sets the selected flag on the entries whose value equals the argument and
 * clears it on the rest. It then triggers a redraw that re-runs the row binding below.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

public class CardPriorityListAdapter extends MyBaseAdapter<DictEntity> {

    public CardPriorityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final DictEntity compassPriority = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_type);
        final ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);

        // The row makes the layout's background drawable independent before changing its stroke,
        // so each view keeps its own colour.
        GradientDrawable gd = (GradientDrawable) view_priority_circle.getBackground().mutate();
        String color;

        // Constant-first equals keeps a null value from throwing and sends it to the fallback
        // colour. For example, value "2" picks the second colour, and value "4" falls through to
        // #ffffff.
        if ("1".equals(compassPriority.getValue())) {
            color = "#349eee";
        } else if ("2".equals(compassPriority.getValue())) {
            color = "#f29b1f";
        } else if ("3".equals(compassPriority.getValue())) {
            color = "#ec2d2d";
        } else {
            color = "#ffffff";
        }

        // The stroke is 2 pixels wide. ColorUtil turns the hex string into the colour int the
        // drawable needs.
        gd.setStroke(2, ColorUtil.convertToColorInt(color));
        view_priority_circle.setBackgroundDrawable(gd);

        // Both branches set visibility because a recycled row arrives with the state of the entry
        // it showed last.
        if (compassPriority.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_name.setText(compassPriority.getLabel());

        return convertView;
    }

    public void setCurrentSelected(String value) {
        for (DictEntity compassPriority : list) {
            // Unlike the rendering code, this puts the entry's value on the left of equals, so
            // each entry must carry a non-null value.
            if (compassPriority.getValue().equals(value)) {
                compassPriority.setSelected(true);
            } else {
                compassPriority.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
