/*
 * Renders task labels in a RecyclerView as coloured chips. Each LabelHistory shows its name on a
 * TextView whose background fill comes from a colour array, indexed by the label's attribute. The
 * view holder finds the single TextView once, when the holder is created. Binding then only
 * rewrites its text and background colour.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;

/**
 * 卡片标签
 */

public class CompassCardLabelListAdapter extends BaseRecyclerViewAdapter<LabelHistory> {


    public CompassCardLabelListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.unification_compass_module_card_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        LabelHistory labelHistory = getItem(position);

        String labelAttr = labelHistory.getLabelAttr();
        // A missing attribute defaults to "1", which selects the first array entry; for example,
        // attribute "3" selects index 2. Non-numeric text would make Integer.valueOf throw a
        // NumberFormatException, so the attribute must be empty or a number.
        if (StringUtils.isEmpty(labelAttr)) {
            labelAttr = "1";
        }

        holder.card_label.setText(labelHistory.getLabelName());
        int colorByArr = ResourceUtil.getColorByArr(mContext, R.array.unification_xietong_module_labels, Integer.valueOf(labelAttr) - 1);
        // Changes a mutated copy of the layout's background drawable, so each label keeps its
        // own colour.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.card_label.getBackground().mutate();
        gradientDrawable.setColor(colorByArr);
        holder.card_label.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Holds the label TextView, looked up once in the constructor, so each bind can use it without
     * calling findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView card_label;

        MyViewHolder(View itemView) {
            super(itemView);
            card_label = itemView.findViewById(R.id.card_label);
        }
    }
}
