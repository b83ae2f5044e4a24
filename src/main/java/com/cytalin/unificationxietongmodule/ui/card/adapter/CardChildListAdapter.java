/*
 * Shows a card's child tasks with a status icon, title and separator line, and can dissolve a
 * child's relation. Tapping the unlink icon asks for confirmation in a HintDialog, then
 * cardDissolveRelation sends the child's task id to the server. On a valid response, the child is
 * removed from this adapter. Otherwise a toast shows the server's message, or a fixed failure text
 * when there is no response.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CardChildListAdapter extends MyBaseAdapter<CardInfo> {

	public CardChildListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		CardChildViewHolder holder = null;
		if (convertView == null) {
			holder = new CardChildViewHolder();
			convertView = mInflater.inflate(
					R.layout.card_detail_card_child_item, null);
			holder.iv_card_child_status = (ImageView) convertView
					.findViewById(R.id.iv_card_child_status);
			holder.tv_card_child_name = (TextView) convertView
					.findViewById(R.id.tv_card_child_name);
			holder.iv_card_child_del_relation  = (ImageView) convertView
					.findViewById(R.id.iv_card_child_del_relation);
			holder.view_card_child_bottom_line = convertView.findViewById(R.id.view_card_child_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (CardChildViewHolder) convertView.getTag();
		}
		final CardInfo cardInfo = getItem(position);
		// The icon is made visible first, because a recycled row may have been made invisible by
		// an earlier bind.
		holder.iv_card_child_status.setVisibility(View.VISIBLE);
		// Status values "1", "2" and "3" each select their own drawable. Any other value,
		// including null, hides the icon with INVISIBLE, so it still keeps its space in the row.
		if ("1".equals(cardInfo.getTaskStatus())) {
			holder.iv_card_child_status
					.setImageResource(R.drawable.card_detail_cardstatus_daiban);
		} else if ("2".equals(cardInfo.getTaskStatus())) {
			holder.iv_card_child_status
					.setImageResource(R.drawable.card_detail_cardstatus_doing);
		} else if ("3".equals(cardInfo.getTaskStatus())) {
			holder.iv_card_child_status
					.setImageResource(R.drawable.card_detail_cardstatus_complete);
		} else {
			holder.iv_card_child_status.setVisibility(View.INVISIBLE);
		}
		holder.tv_card_child_name.setText(cardInfo.getTaskTitle());
		// Only the last row hides its bottom line; with four children, only position 3 has no
		// separator.
		if(position == getCount()-1){
			holder.view_card_child_bottom_line.setVisibility(View.GONE);
		}else{
			holder.view_card_child_bottom_line.setVisibility(View.VISIBLE);
		}
		// The unlink icon is set GONE on every bind, while its click listener is still attached
		// below.
		holder.iv_card_child_del_relation.setVisibility(View.GONE);
		holder.iv_card_child_del_relation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog asks the user to confirm dissolving the task relation; the callback
				// runs the server request only after that confirmation.
				HintDialog hintDialog = new HintDialog(mContext, "确定解除任务关系吗?",true);
				hintDialog.tipShow(new BaseDialog.TipCallBack() {
					
					@Override
					public void tipCallBack(Object obj) {
						cardDissolveRelation(cardInfo);
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Sends the dissolve request and removes the child from this adapter only when the server
	 * reports a valid result.
	 */
	private void cardDissolveRelation(final CardInfo cardInfo) {
		Map<String, String> headers = XietongApplication.getAppImp()
				.getHeader();
		Map<String, String> params = new LinkedMap();
		// The child's task id is sent under the key "cardId".
		params.put("cardId", cardInfo.getTaskId());
		CardRequestApi.cardDissolveRelationInCard(headers, params,
				new RequestListener<BaseResponse>() {

					@Override
					public void requestCallBack(BaseResponse basResponse) {
						if (basResponse != null) {
							if (basResponse.isVaild()) {
								deleteObj(cardInfo);
							} else {
								// The toast needs the adapter's context to be an Activity, or this
								// cast throws.
								ToastUtil.getInstance((Activity) mContext)
										.show(basResponse.getMessage());
							}
						} else {
							ToastUtil.getInstance((Activity) mContext).show(
									"解除关系失败");
						}
					}
				});

	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	private static class CardChildViewHolder {
		ImageView iv_card_child_status;
		TextView tv_card_child_name;
		ImageView iv_card_child_del_relation;
		View view_card_child_bottom_line;
	}
}
