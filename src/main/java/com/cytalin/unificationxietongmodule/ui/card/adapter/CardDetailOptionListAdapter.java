/*
 * Lays out card detail attributes as equal-width cells across the screen, each showing a text
 * value and an optional icon. Cell taps are forwarded to the item click listener with the bound
 * position.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 卡片详情属性
 */
public class CardDetailOptionListAdapter extends BaseRecyclerViewAdapter<FunctionItem> {

	public CardDetailOptionListAdapter(Context context) {
		super(context);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(mInflater.inflate(R.layout.card_detail_attr_view_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder currentHolder = (MyViewHolder) holder;
		FunctionItem functionItem = getItem(position);
		// A getText() of -1 means there is no text resource, and the title is shown instead. Any
		// other value goes to setText(int), which reads it as a string resource id.
		if (functionItem.getText() != -1) {
			currentHolder.tv_card_attr_value.setText(functionItem.getText());
		} else {
			currentHolder.tv_card_attr_value.setText(functionItem.getTitle());
		}
		// A drawable of -1 means there is no local icon: the image stays hidden unless an image
		// URL is present, in which case Universal Image Loader fetches it into the view. Otherwise
		// the local resource is shown.
		if (functionItem.getDrawable() == -1) {
			currentHolder.iv_card_attr_img.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(functionItem.getImgUrl())) {
				ImageLoader.getInstance().displayImage(functionItem.getImgUrl(), currentHolder.iv_card_attr_img);
				currentHolder.iv_card_attr_img.setVisibility(View.VISIBLE);
			}
		} else {
			currentHolder.iv_card_attr_img.setImageResource(functionItem.getDrawable());
			currentHolder.iv_card_attr_img.setVisibility(View.VISIBLE);
		}

		// text_count ends up hidden for every position.
		if (position == 0) {
			currentHolder.text_count.setVisibility(View.GONE);
		} else {
			currentHolder.text_count.setVisibility(View.GONE);
		}

		currentHolder.linear_card_detail_option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(currentHolder.linear_card_detail_option, position);
				}
			}
		});

		// The screen width is divided evenly among all items, so 1080 px over 4 items gives 270 px
		// each. Integer division drops the remainder: 7 items get 154 px each and 2 px of the
		// width stay unused.
		int itemWidth = DisplayUtil.widthPixels / getItemCount();
		// 使item里面的组件自适应Recycle
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		currentHolder.linear_card_detail_option.setLayoutParams(params);
	}

	/**
	 * Holds the cell's views, looked up once per inflated layout.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_card_attr_img;
		TextView tv_card_attr_value, text_count;
		RelativeLayout linear_card_detail_option;

		MyViewHolder(View itemView) {
			super(itemView);
			iv_card_attr_img = (ImageView) itemView.findViewById(R.id.iv_card_attr_img);
			tv_card_attr_value = (TextView) itemView.findViewById(R.id.tv_card_attr_value);
			text_count = (TextView) itemView.findViewById(R.id.text_count);
			linear_card_detail_option = (RelativeLayout) itemView.findViewById(R.id.linear_card_detail_option);
		}
	}
}
