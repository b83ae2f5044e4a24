/*
 * Shows labels in a RecyclerView: each holder's text view shows the label name, and its rounded
 * background is filled with a color chosen from the labels color array by the label's attribute.
 * No click handling is set up here.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationxietongmodule.R;

/**
 * 标签adapter
 */
public class CardLabelListRecyclerViewAdapter extends BaseRecyclerViewAdapter<LabelHistory> {

	public CardLabelListRecyclerViewAdapter(Context context) {
		super(context);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(
				mInflater.inflate(R.layout.unification_xietong_module_card_label_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder currentHolder = (MyViewHolder) holder;
		LabelHistory label = getItem(position);

		currentHolder.card_label.setText(label.getLabelName());

		String labelAttrStr = label.getLabelAttr();
		// The attribute counts from 1, so "1" or an empty value picks the first color and "5"
		// picks index 4. A non-integer value throws NumberFormatException from Integer.valueOf.
		int i = Integer.valueOf(StringUtils.isEmpty(labelAttrStr) ? "1" : labelAttrStr) - 1;
		int color = ResourceUtil.getColorByArr(mContext, R.array.unification_xietong_module_labels, i);
		// mutate() is needed because holders inflated from the same layout otherwise share one
		// drawable state, and their colors could change together.
		GradientDrawable gradientDrawable = (GradientDrawable) currentHolder.card_label.getBackground().mutate();
		gradientDrawable.setColor(color);
		currentHolder.card_label.setBackgroundDrawable(gradientDrawable);
	}

	/**
	 * Caches the label text view found in the inflated item, so binding does not repeat the
	 * lookup.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView card_label;

		MyViewHolder(View itemView) {
			super(itemView);
			card_label = (TextView) itemView.findViewById(R.id.card_label);
		}
	}
}
