/*
 * Lists groups with one extra footer row after them that shows how many groups there are. getCount
 * adds the footer, and getItemViewType marks the last position as type 1. getItem and
 * convertToView branch on that type: the footer hides the group fields and shows the count text
 * instead.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupListAdapter extends MyBaseAdapter<ImGroupEntity> {

	public GroupListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// One more than the data size to make room for the footer; with 3 groups this returns 4,
		// and position 3 is the footer.
		return super.getCount() + 1;
	}

	public int getSize() {
		// The real number of groups, without the footer row, used for the footer's count text.
		return list == null ? 0 : list.size();
	}

	@Override
	public ImGroupEntity getItem(int position) {
		// The footer row holds no group.
		if (getItemViewType(position) == 1) {
			return null;
		} else {
			return list.get(position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position, getCount() - 1, is the footer; every other position is a group.
		if (getCount() - 1 == position) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_list_item, null);
		}
		View line = ViewHolder.get(convertView, R.id.line);
		ImageView iv_group_avatar = ViewHolder.get(convertView, R.id.iv_group_avatar);
		TextView tv_group_name = ViewHolder.get(convertView, R.id.tv_group_name);
		TextView tv_group_count = ViewHolder.get(convertView, R.id.tv_group_count);
		LinearLayout linear_group=ViewHolder.get(convertView, R.id.linear_group);
		if (type == 0) {
			line.setVisibility(View.VISIBLE);
			linear_group.setVisibility(View.VISIBLE);
			tv_group_count.setVisibility(View.GONE);
			ImGroupEntity entity = getItem(position);
			String group_name = entity.getSessionName();
			tv_group_name.setText(group_name);
			
			ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(entity.getSessionPhoto()), iv_group_avatar,
					ImApplication.userLogoDisplayImgOption);
		} else {
			// Both row types share one layout, so each branch sets every visibility it relies on,
			// because a recycled row may have been the other type.
			linear_group.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			tv_group_count.setVisibility(View.VISIBLE);
			tv_group_count.setText(String.format("%1$d个群组", getSize()));
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle footer rows and group rows separately.
		return 2;
	}
}
