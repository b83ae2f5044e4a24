/*
 * Lists previously used labels, each with its name on a background colored by the label's
 * attribute, plus a mark when the label is in AddLabelActivity's static labelMap and an edit
 * button. Editing opens CardAddLabelDialog for that label. Once the dialog reports back, the
 * adapter asks the hosting AddLabelActivity to reload its label list, so mContext must be that
 * activity.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardAddLabelDialog;

public class CardLabelHistoryListAdapter extends MyBaseAdapter<LabelHistory> {

	public CardLabelHistoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_labelhistory_item, parent, false);
		}

		final LabelHistory labelHistory = getItem(position);

		TextView card_label = ViewHolder.get(convertView, R.id.card_label);
		LinearLayout linear_card_label = ViewHolder.get(convertView, R.id.linear_card_label);
		card_label.setText(labelHistory.getLabelName());

		String labelAttrStr = labelHistory.getLabelAttr();
		// Same 1-based color index rule: an empty attribute means index 0 and "2" means index 1;
		// non-integer text throws NumberFormatException.
		int i = Integer.valueOf(StringUtils.isEmpty(labelAttrStr) ? "1" : labelAttrStr) - 1;
		int color = ResourceUtil.getColorByArr(mContext, R.array.unification_xietong_module_labels, i);
		// The enclosing layout's background, not the text view's, is mutated and recolored, so
		// each row keeps its own color.
		GradientDrawable gradientDrawable = (GradientDrawable) linear_card_label.getBackground().mutate();
		gradientDrawable.setColor(color);
		linear_card_label.setBackgroundDrawable(gradientDrawable);

		ImageView iv_label_status = ViewHolder.get(convertView, R.id.iv_label_status);
		// The mark comes from the static map keyed by label id, so it reflects whatever that
		// activity has stored at bind time.
		if (AddLabelActivity.labelMap.containsKey(labelHistory.getLabelId())) {
			iv_label_status.setVisibility(View.VISIBLE);
		} else {
			iv_label_status.setVisibility(View.GONE);
		}

		ImageView iv_label_edit = ViewHolder.get(convertView, R.id.iv_label_edit);
		iv_label_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CardAddLabelDialog(mContext, labelHistory).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object o) {
						((AddLabelActivity) mContext).getcardLabelList();
					}
				});
			}
		});

		return convertView;
	}
}
