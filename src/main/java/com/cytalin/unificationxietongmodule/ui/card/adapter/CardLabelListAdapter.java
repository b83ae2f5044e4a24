/*
 * Shows each label as its name on a rounded background, filled with a color chosen from the labels
 * color array by the label's attribute value.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationxietongmodule.R;

public class CardLabelListAdapter extends MyBaseAdapter<LabelHistory> {

	public CardLabelListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_label_item, parent, false);
		}

		LabelHistory label = getItem(position);

		TextView card_label = ViewHolder.get(convertView, R.id.card_label);
		card_label.setText(label.getLabelName());

		String labelAttrStr = label.getLabelAttr();
		// labelAttr is a 1-based position: null or empty becomes "1" and thus index 0, and "4"
		// gives index 3. Text that is not an integer throws NumberFormatException.
		int i = Integer.valueOf(StringUtils.isEmpty(labelAttrStr) ? "1" : labelAttrStr) - 1;
		int color = ResourceUtil.getColorByArr(mContext, R.array.unification_xietong_module_labels, i);
		// Mutating first keeps the color change local to this view's background instead of every
		// view built from the same resource.
		GradientDrawable gradientDrawable = (GradientDrawable) card_label.getBackground().mutate();
		gradientDrawable.setColor(color);
		card_label.setBackgroundDrawable(gradientDrawable);

		return convertView;
	}
}
