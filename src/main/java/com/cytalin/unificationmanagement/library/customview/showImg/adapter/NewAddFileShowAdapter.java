/*
 * Binds attached files into attachment_file_item rows that show each file's name and its default
 * icon resource, with a visible delete button on every row. A delete tap calls the base adapter's
 * delete for that row's position and then notifies the OnAddFileListener through delFile, which
 * carries no position. Rows are reused through a ViewHolder kept as the view tag, so a recycled
 * row skips the findViewById lookups.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;

/**
 * 数据列表
 * <p/>
 */
public class NewAddFileShowAdapter extends MyBaseAdapter<UploadFile> {

    private OnAddFileListener onAddFileListener;
    private boolean isEditImg = false;

    /**
     * Callbacks to the host view; delFile passes no position, so a listener that needs to know
     * what remains must read the list again.
     */
    public interface OnAddFileListener {
        void addFile();

        void delFile();
    }

    public void setOnAddFileListener(
            OnAddFileListener onAddFileListener) {
        this.onAddFileListener = onAddFileListener;
    }

    public void setEditImg(boolean isEditImg) {
        this.isEditImg = isEditImg;
        notifyDataSetChanged();
    }

    public NewAddFileShowAdapter(Context context) {
        super(context);
    }

    /**
     * 取出当前 Item 的数据并展示。
     */
    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        ViewHolder viewHolder;
        // 获取当前Item 的类型
        int type = getItemViewType(position);

        // 获取Item布局
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attachment_file_item, parent,
                    false);
            viewHolder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
            viewHolder.tv_file_del = (TextView) convertView.findViewById(R.id.tv_file_del);

            viewHolder.iv_file_img = (ImageView) convertView.findViewById(R.id.iv_file_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 数据项

        viewHolder.tv_file_del.setVisibility(View.VISIBLE);
        // Taken straight from getItem with no null check, so every position must hold a non-null
        // entry.
        final UploadFile finall = this.getItem(position);

        viewHolder.tv_file_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is fixed when the row was bound; delete runs before delFile is sent.
                delete(position);
                if (onAddFileListener != null) {
                    onAddFileListener.delFile();
                }
            }
        });

        viewHolder.tv_file_name.setText(finall.getFileName());
        // The icon comes from the entry's default resource id rather than from loading the file
        // itself.
        viewHolder.iv_file_img.setImageResource(finall.getDefaultResId());

        return convertView;
    }

    private final class ViewHolder {
        TextView tv_file_name;
        TextView tv_file_size;
        TextView tv_file_del;
        ImageView iv_file_img;
    }
}
