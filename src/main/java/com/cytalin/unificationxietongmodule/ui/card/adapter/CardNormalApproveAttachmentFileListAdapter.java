/*
 * Lists the files attached to an approval record, showing each FileEntity's name, a readable size
 * and an empty time field. It also keeps an edit flag and a delete callback that its owner sets.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationxietongmodule.R;

/**
 * 功能描述：审批的 附件列表
 *
 */

public class CardNormalApproveAttachmentFileListAdapter extends
        MyBaseAdapter<FileEntity> {

    public CardNormalApproveAttachmentFileListAdapter(Context context) {
        super(context);
    }

    private boolean isEditFlag = false;

    public void setEditFlag(boolean edit) {
        isEditFlag = edit;

    }

    public interface OnDeleteFile {

        public void onDeleteFile(int position);
    }

    private OnDeleteFile onDeleteFile;

    public void setOnDeleteFile(OnDeleteFile onDeleteFile) {
        this.onDeleteFile = onDeleteFile;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {

        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the list's layout
            // params.
            convertView = mInflater.inflate(
                    R.layout.card_approve_attachment_file_item, parent,
                    false);
        }

        FileEntity item = getItem(position);
        TextView tv_attachment_file_name = ViewHolder.get(convertView,
                R.id.tv_attachment_file_name);
        tv_attachment_file_name.setText(item.getFileName());
        TextView tv_attachment_file_size = ViewHolder.get(convertView,
                R.id.tv_attachment_file_size);
        long fileSize;
        // The size arrives as a string. "2048" parses to 2048 for FileUtils.convertFileSize, while
        // a null or non-numeric value such as "abc" throws and falls back to 0.
        try {
            fileSize = Long.parseLong(item.getFileSize());
        } catch (Exception e) {
            fileSize = 0;
        }
        tv_attachment_file_size.setText(FileUtils.convertFileSize(fileSize));
        TextView tv_attachment_file_time = ViewHolder.get(convertView,
                R.id.tv_attachment_file_time);
        // The time is cleared on every bind so a recycled row never keeps earlier text.
        tv_attachment_file_time.setText("");
        return convertView;
    }
}
