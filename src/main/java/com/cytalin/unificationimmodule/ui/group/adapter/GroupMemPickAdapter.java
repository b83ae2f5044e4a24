/*
 * Shows group members as checkable rows and reports which ones are chosen. The selection is kept
 * on each ImGroupMemEntity rather than in the views, so it survives row recycling. convertToView
 * draws the flag and toggles it on tap, and getSelectList filters the list by it.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class GroupMemPickAdapter extends MyBaseAdapter<ImGroupMemEntity> {

	public GroupMemPickAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_contact_with_checkbox, null);
		}
		final ImGroupMemEntity memEntity = getItem(position);
		ImageView iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(memEntity.getUserPhoto()), avatar, ImApplication.userLogoDisplayImgOption);
		name.setText(memEntity.getUserNickName());
		iv_selected.setSelected(memEntity.isSelected());
		iv_selected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flip the flag on the entity, then redraw so that the indicator's selected state
				// follows it.
				memEntity.setSelected(!memEntity.isSelected());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public Collection<ImGroupMemEntity> getSelectList() {
		// Filters the whole list with a predicate that accepts only members whose isSelected is
		// true.
		return ObjectUtils.checkList(list, new Predicate() {

			@Override
			public boolean evaluate(Object object) {
				return ((ImGroupMemEntity) object).isSelected();
			}

		});
	}
}
