/*
 * Binds each attachment image of a card into a cell, loading it from the server URL built from the
 * file id. The image is sized so that four fit across the screen after margins. A tap on an image
 * is forwarded to the item click listener with the position captured at bind time.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

/**
 * 卡片详情图片附件列表adapter
 */
public class CardDetailImageListAdapter extends BaseRecyclerViewAdapter<FileEntity> {

	public CardDetailImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public MyCardImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyCardImgViewHolder(mInflater.inflate(R.layout.img_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyCardImgViewHolder currentHolder = (MyCardImgViewHolder) holder;
		FileEntity file = getItem(position);

		// Subtracts four 10dp gaps and a fixed 50dp margin, converted to pixels, from the screen
		// width and splits the rest by four. If the subtracted parts come to 240 px on a 1080 px
		// screen, each image gets (1080 - 240) / 4 = 210 px.
		int bitmapWidth = (DisplayUtil.widthPixels
				- DisplayUtil.dip2px(mContext, 4 * DisplayUtil.getDimen(mContext, R.dimen.DIMEN_10DP))
				- DisplayUtil.dip2px(mContext, 50)) / 4;
		BitmapUtil.showImgage(CardRequestApi.getCardAttachmentImg(file.getFileId()),
				XietongApplication.cardImgDisplayImgOption, currentHolder.iv_card_img, currentHolder.iv_card_img,
				bitmapWidth, true);

		currentHolder.iv_card_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing.
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(currentHolder.iv_card_img, position);
				}
			}
		});
	}

	private class MyCardImgViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_card_img;

		MyCardImgViewHolder(View itemView) {
			super(itemView);
			iv_card_img = (ImageView) itemView.findViewById(R.id.iv_card_img);
		}
	}
}
