/*
 * Shows one row per card status option with its title and icon, and shows the selected mark only
 * on the row whose type equals the stored cardStatus. With the default of -1, no row is marked
 * unless an item's type is itself -1.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;

public class CardDetailCardStatusAdapter extends MyBaseAdapter<FunctionItem> {
	/**
	 * 卡片状态
	 */
	private int cardStatus = -1;

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public CardDetailCardStatusAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_detail_option_item, parent, false);
		}
		TextView tv_board_type = ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
		ImageView iv_card_detial_option_icon = ViewHolder.get(convertView, R.id.iv_card_detial_option_icon);

		FunctionItem cardStatus = getItem(position);
		// Both branches set visibility on every bind, so a recycled row cannot keep the mark from
		// an earlier position.
		if (cardStatus.getType() == this.cardStatus) {
			iv_selected.setVisibility(View.VISIBLE);
		} else {
			iv_selected.setVisibility(View.GONE);
		}

		tv_board_type.setText(cardStatus.getTitle());
		iv_card_detial_option_icon.setImageResource(cardStatus.getDrawable());

		return convertView;
	}
}
