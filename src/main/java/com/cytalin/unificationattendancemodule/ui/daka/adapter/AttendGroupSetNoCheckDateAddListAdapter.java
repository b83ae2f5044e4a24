/*
 * Builds the editable rows of a list of non-check-in dates, each TeshuDateEntity shown as a
 * numbered group that expands to show its date field. Whether a row is expanded and which date it
 * holds both live on the entity. Each click handler changes the entity and calls
 * notifyDataSetChanged, so every row is rebound from it. Tapping the date field opens a date
 * dialog whose result is written back the same way, and the delete label removes the row's item.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

/**
 * 考勤组设置>不打卡日期 ListAdapter
 */
public class AttendGroupSetNoCheckDateAddListAdapter extends MyBaseAdapter<TeshuDateEntity> {

	public AttendGroupSetNoCheckDateAddListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holderView = null;
		if (null == convertView) {
			holderView = new MyViewHolder();
			convertView = mInflater.inflate(R.layout.attend_group_teshudate_item, null);
			holderView.linear_session = (LinearLayout) convertView.findViewById(R.id.linear_session);
			holderView.iv_item_expand_icon = (ImageView) convertView.findViewById(R.id.iv_item_expand_icon);
			holderView.tv_attend_teshudate_session = (TextView) convertView.findViewById(R.id.tv_attend_teshudate_session);
			holderView.tv_attend_teshudate_session_del = (TextView) convertView.findViewById(R.id.tv_attend_teshudate_session_del);
			holderView.linear_set_date = (LinearLayout) convertView.findViewById(R.id.linear_set_date);
			holderView.attend_group_teshu_date = (NewTitleView) convertView.findViewById(R.id.attend_group_teshu_date);
			holderView.attend_group_teshu_time = (NewTitleView) convertView.findViewById(R.id.attend_group_teshu_time);
			convertView.setTag(holderView);
		} else {
			holderView = (MyViewHolder) convertView.getTag();
		}
		// This list only edits dates, so the time field of the shared layout is hidden on every
		// bind.
		holderView.attend_group_teshu_time.setVisibility(View.GONE);
		final TeshuDateEntity teshuDateEntity = getItem(position);
		// An icon status of "1" means expanded; any other value, null included, shows the
		// collapsed icon and hides the date area.
		if ("1".equals(teshuDateEntity.getIconStatus())) {
			holderView.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_expand);
			holderView.linear_set_date.setVisibility(View.VISIBLE);
		} else {
			holderView.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_collapse);
			holderView.linear_set_date.setVisibility(View.GONE);
		}
		// Group numbers are 1-based and come from the current position on each bind, so the item
		// at position 0 reads as group 1.
		holderView.tv_attend_teshudate_session.setText("第" + (position + 1) + "组");
		String checknoDate = teshuDateEntity.getChecknoDate();
		String date = "";
		// An empty date shows as blank; otherwise the yyyy-MM-dd value gets its weekday name added
		// for display, while the raw value is passed as the field's second argument.
		if (!StringUtils.isEmpty(checknoDate)) {
			date = CalendarUtil.StringFormat(checknoDate, "yyyy-MM-dd", "yyyy-MM-dd EE");
		}
		holderView.attend_group_teshu_date.setSelectType(date, checknoDate);

		holderView.linear_session.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling the stored status rather than the views keeps the expanded state
				// correct when this view is recycled for another row.
				if ("1".equals(teshuDateEntity.getIconStatus())) {
					teshuDateEntity.setIconStatus("0");
				} else {
					teshuDateEntity.setIconStatus("1");
				}
				notifyDataSetChanged();
			}
		});
		holderView.tv_attend_teshudate_session_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position used is the one captured when this row was last bound.
				delete(position);
			}
		});
		holderView.attend_group_teshu_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new NewSelectDateDialog(mContext, "不打卡日期").tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object object) {
						// The dialog returns the chosen date as a String, which replaces the
						// entity's date before the list is redrawn.
						String checknoDate = (String) object;
						teshuDateEntity.setChecknoDate(checknoDate);
						notifyDataSetChanged();
					}
				});
			}
		});
		return convertView;
	}

	private final class MyViewHolder {
		LinearLayout linear_session;
		ImageView iv_item_expand_icon;
		TextView tv_attend_teshudate_session;
		TextView tv_attend_teshudate_session_del;
		LinearLayout linear_set_date;
		NewTitleView attend_group_teshu_date;
		NewTitleView attend_group_teshu_time;

	}

}
