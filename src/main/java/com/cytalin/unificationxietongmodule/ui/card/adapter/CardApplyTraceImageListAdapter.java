/*
 * Shows attachment pictures as square grid cells. Each cell's side is computed from the screen
 * width, and BitmapUtil.showImgage loads the image from the URL that CardRequestApi builds for the
 * entry's file id.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

public class CardApplyTraceImageListAdapter extends MyBaseAdapter<FileEntity> {

	public CardApplyTraceImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView,
			ViewGroup parent) {
		MyCardImgViewHolder holder;
		if (convertView == null) {
			holder = new MyCardImgViewHolder();
			convertView = mInflater.inflate(R.layout.img_item, null);
			holder.iv_card_img = (ImageView) convertView
					.findViewById(R.id.iv_card_img);
			convertView.setTag(holder);
		} else {
			holder = (MyCardImgViewHolder) convertView.getTag();
		}
		FileEntity fileEntity = getItem(position);
		// The side is the screen width minus four 10dp spacings and a further 25dp, divided by
		// four with integer truncation. For example, on a 1080-pixel screen where those two
		// deductions come to 120 and 75 pixels, each cell is (1080 - 120 - 75) / 4 = 221 pixels.
		int selectedImgMaxLength = (DisplayUtil.widthPixels - DisplayUtil
				.dip2px(mContext, DisplayUtil.getDimen(mContext,
						R.dimen.DIMEN_10DP) * 4) - DisplayUtil.dip2px(mContext,
				25)) / 4;
		BitmapUtil.showImgage(CardRequestApi.getCardAttachmentImg(fileEntity
				.getFileId()), XietongApplication.cardImgDisplayImgOption,
				convertView, holder.iv_card_img, selectedImgMaxLength, true);
		// AbsListView.LayoutParams with equal width and height keep every cell square at the
		// computed side.
		convertView.setLayoutParams(new AbsListView.LayoutParams(selectedImgMaxLength,
				selectedImgMaxLength));
		return convertView;
	}

	private class MyCardImgViewHolder {
		ImageView iv_card_img;
	}
}
