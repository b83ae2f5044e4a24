/*
 * Feeds a grid of group members followed by two action cells, an add cell and then a delete cell.
 * getCount reserves the two extra positions, getItem returns null for them, and convertToView
 * picks the cell kind by comparing the position with getCount. The add cell opens a user picker
 * and passes the group's sessionId through ExtraDataUtil. The delete cell opens a delete screen
 * and passes sessionId as an intent extra.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>
 * 类 描述： 群成员列表
 * </p>
 */
public class GroupMemListAdapter extends MyBaseAdapter<ImGroupMemEntity> {

	/**
	 * sessionId identifies the group for the add and delete screens.
	 */
	private String sessionId, userSessionId;
	
	public GroupMemListAdapter(Context context, String sessionId, String userSessionId) {
		super(context);
		this.sessionId = sessionId;
		this.userSessionId = userSessionId;
	}

	@Override
	public int getCount() {
		// Two cells more than the members, even with no list. For example, 3 members give 5:
		// members at positions 0 to 2, add at 3 and delete at 4.
		return list != null ? list.size() + 2 : 2;
	}

	@Override
	public ImGroupMemEntity getItem(int position) {
		if (list == null) {
			return null;
		} else if (position < getCount() - 2) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are cached in a ViewHolder kept as the view's tag, so a recycled cell skips the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.grid, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up on every call because it is not kept in the ViewHolder.
		LinearLayout button_avatar = (LinearLayout) convertView.findViewById(R.id.button_avatar);

		// entity is null for the two action cells and is dereferenced only in the member branch.
		final ImGroupMemEntity entity = getItem(position);
		int total = getCount();
		// the last two cells are the delete and add buttons
		if (position == total - 1) {
			holder.textView.setText("");
			holder.imageView.setImageResource(R.drawable.delete);
			convertView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);

			button_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent itent = StartActivityTools.getActivityIntent(mContext, "GroupDeleteMemsActivity");
					itent.putExtra("sessionId", sessionId);
					mContext.startActivity(itent);
				}
			});
		} else if (position == total - 2) {
			holder.textView.setText("");
			holder.imageView.setImageResource(R.drawable.add_img_01);
			convertView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);

			button_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 添加人员
					Intent intent = StartActivityTools.getActivityIntent(mContext, "PickUserListActivity");
					intent.putExtra("clearFlag", false);
					intent.putExtra("operType", "normal");
					intent.putExtra("bussinessType", "group_chat_add_mem");// 业务类型
																				// 标识
					intent.putExtra("title", "添加成员");// 标题
					intent.putExtra("singleSelect", false);// 是否单选
					// The sessionId travels through the shared ExtraDataUtil store instead of the
					// intent extras set above.
					ExtraDataUtil.getInstance().put("sessionId", sessionId);
					mContext.startActivity(intent);
				}
			});

		} else {

			String name = entity.getUserNickName();
			convertView.setVisibility(View.VISIBLE);
			button_avatar.setVisibility(View.VISIBLE);
			// Clears any add or delete handler left on a recycled cell, so tapping a member cell
			// does nothing.
			button_avatar.setOnClickListener(null);
			holder.textView.setText(name);
			ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(entity.getUserPhoto()), holder.imageView,
					ImApplication.userLogoDisplayImgOption);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		ImageView badgeDeleteView;
	}

}
