/*
 * Shows a user's organisation memberships, one row per ImUserOrganEntity with the enterprise,
 * organ and post names. A null view inflates the row layout, and either way the three text views
 * are fetched through the ViewHolder utility and filled from the item at this position.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;
import com.cytalin.unificationimmodule.R;

public class UserOrganListAdapter extends MyBaseAdapter<ImUserOrganEntity> {

	public UserOrganListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.mem_organ_list_item, null);
		}
		// All three texts are set on every bind, so a recycled row never keeps the values of a
		// previous entry.
		TextView tv_company_name = ViewHolder.get(view, R.id.companyName);
		TextView tv_organ_name = ViewHolder.get(view, R.id.tv_member_organ_name);
		TextView tv_position_ame = ViewHolder.get(view, R.id.position_ame);
		ImUserOrganEntity organ = getItem(position);
		tv_company_name.setText(organ.getEnterpriseName());
		tv_organ_name.setText(organ.getOrganName());
		tv_position_ame.setText(organ.getPostName());
		return view;
	}

}
