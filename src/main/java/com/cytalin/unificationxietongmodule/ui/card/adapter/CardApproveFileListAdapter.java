/*
 * Lists attached files with name, size and a delete button. Tapping delete removes that file from
 * this adapter through deleteObj.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.cytalin.unificationxietongmodule.R;

public class CardApproveFileListAdapter extends MyBaseAdapter<UploadFile> {

	public CardApproveFileListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_approve_fujian_item,
					parent, false);
		}
		final UploadFile fileEntity = getItem(position);
		TextView tv_attachment_file_name = ViewHolder.get(convertView,
				R.id.tv_attachment_file_name);
		tv_attachment_file_name.setText(fileEntity.getFileName());
		TextView tv_attachment_file_size = ViewHolder.get(convertView,
				R.id.tv_attachment_file_size);
		// The size arrives as a string. A null or unparseable value throws inside the try and
		// leaves the size at 0 before FileUtils.convertFileSize formats it.
		long fileSize = 0;
		try {
			fileSize = Long.parseLong(fileEntity.getFileSize());
		} catch (Exception e) {
		}
		tv_attachment_file_size.setText(FileUtils.convertFileSize(fileSize));
		TextView tv_attachment_file_time = ViewHolder.get(convertView,
				R.id.tv_attachment_file_time);
		// The time view is cleared on every bind.
		tv_attachment_file_time.setText("");
		ImageView iv_file_del = ViewHolder.get(convertView, R.id.iv_file_del);
		// The listener is replaced on every bind and captures this position's file, so a recycled
		// row deletes the item it currently shows.
		iv_file_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteObj(fileEntity);
			}
		});
		return convertView;
	}

}
