/*
 * Lists a user's organisation entries, one row per ImUserOrganEntity, showing the enterprise,
 * organisation and post names. Rows are inflated only when no recycled view is given. All three
 * texts are set on every bind, so a reused row never shows stale values.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;
import com.cytalin.unificationxietongmodule.R;

@SuppressWarnings("unchecked")
public class BoardMemberOrganListAdapter extends MyBaseAdapter<ImUserOrganEntity>{

	public BoardMemberOrganListAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflated without a parent, so layout_ attributes on the item layout's root are not
			// applied.
			convertView=mInflater.inflate(R.layout.board_mem_organ_list_item, null);
		}
		TextView tvCompanyName = ViewHolder.get(convertView, R.id.companyName);
		TextView tvMemberOrganName = ViewHolder.get(convertView, R.id.tv_member_organ_name);
		TextView tvPositionName = ViewHolder.get(convertView, R.id.position_ame);
		ImUserOrganEntity imUserEntity = getItem(position);
		tvCompanyName.setText(imUserEntity.getEnterpriseName());
		tvMemberOrganName.setText(imUserEntity.getOrganName());
		tvPositionName.setText(imUserEntity.getPostName());
		return convertView;
	}

}
