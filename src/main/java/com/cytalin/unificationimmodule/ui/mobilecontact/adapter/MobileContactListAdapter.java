/*
 * Binds the sorted contacts to list rows and answers the section lookups used for letter headers
 * and side-bar jumps. Each row shows the name, a short badge taken from the name, a letter header
 * on the first row of its letter group only, and an add-friend button that only shows a hint
 * dialog. Section numbers are the char codes of each entity's sort letter. The list must already
 * be sorted by MobileContactComparator so that each letter's rows are contiguous and one header
 * appears per letter.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.HintDialog;

/**
 * 手机通讯录列表适配器
 * 
 */
public class MobileContactListAdapter extends MyBaseAdapter<MobileContactEntity> implements SectionIndexer {

	public MobileContactListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row's views are inflated once and cached in a ViewHolder stored as its tag; recycled
		// rows reuse that holder instead of looking up the views again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mobile_contact_item, null);

			viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
			viewHolder.tv_add_friend = (TextView) convertView.findViewById(R.id.tv_add_friend);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MobileContactEntity mobileContact = getItem(position);
		viewHolder.contact_name.setText(mobileContact.getRealName());

		if (!StringUtils.isBlank(mobileContact.getRealName())) {
			// Names of three or more characters show only their first two, so "ABCD" shows "AB";
			// shorter names show in full.
			if (mobileContact.getRealName().length() >= 3) {
				viewHolder.tv_user_name.setText(mobileContact.getRealName().substring(0, 2));
			} else {
				viewHolder.tv_user_name.setText(mobileContact.getRealName());
			}
		}

		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置
		// ，则认为是第一个出现该首字母的位置，则将该分类的首字母显示到界面上
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mobileContact.getSortLetters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}

		viewHolder.tv_add_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HintDialog hintDialog = new HintDialog(mContext, "功能暂未开放", false);
				hintDialog.tipShow();
			}
		});

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	private final class ViewHolder {
		TextView tv_user_name;//头像标识
		TextView catalog;//联系人分类
		TextView contact_name;//联系人姓名
		TextView tv_add_friend;//添加好友
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose sort letter matches the char code, or -1; the scan is
		// linear in the row count and runs for every row that is bound.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getItem(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return getItem(position).getSortLetters().charAt(0);
	}
}
