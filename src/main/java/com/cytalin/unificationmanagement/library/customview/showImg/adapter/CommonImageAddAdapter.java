/*
 * Backs a grid of uploaded images that always ends with one extra "add" cell. getCount reports the
 * list size plus one, getItemViewType marks that last position as type 0, and convertToView draws
 * it as the add icon. Every earlier position shows its image through ImageLoader, with a delete
 * badge that can be hidden. Taps go to a PhotoAddListener: addFile from the add cell, and delFile
 * after the base adapter's delete. Each cell's height is the stored width divided by the column
 * count, and setFrameLayoutViewWidth can replace that width after layout.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 上传图片GridView
 * CommonImageAddAdapter
 */
public class CommonImageAddAdapter extends MyBaseAdapter<UploadFile> {
    /**
     * Callbacks for a tap on the add cell and, with the bound position, for a tap on an image's
     * delete badge.
     */
    public interface PhotoAddListener {
        void addFile();

        void delFile(int position);
    }

    private int columnCount = 5;
    private int addIconResId = R.drawable.camera;
    private int clearIconResId = R.drawable.close_img;
    private boolean isEditImg = true;
    private boolean showAddBtn = true;
    /**
     * Starts as the display width and is divided by columnCount for every cell height;
     * setFrameLayoutViewWidth overwrites it with a measured width.
     */
    private int screenWidth;
    private PhotoAddListener photoAddListener;
    private DisplayImageOptions imgDisplayImgOption;

    public CommonImageAddAdapter(Context context, int columnCount) {
        super(context);
        this.columnCount = columnCount;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void setImgDisplayImgOption(
            DisplayImageOptions imgDisplayImgOption) {
        this.imgDisplayImgOption = imgDisplayImgOption;

    }

    public void setPhotoAddListener(PhotoAddListener photoAddListener) {
        this.photoAddListener = photoAddListener;
    }

    public void setEditImg(boolean isEditImg) {
        this.isEditImg = isEditImg;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag, unlike setEditImg, so it shows up the next time the add cell is bound.
     */
    public void setShowAddBtn(boolean showAddBtn) {
        this.showAddBtn = showAddBtn;
    }

    public void setAddIconResId(int addIconResId) {
        this.addIconResId = addIconResId;
    }

    public void setClearIconResId(int clearIconResId) {
        this.clearIconResId = clearIconResId;
    }

    /**
     * 获取列表长度，同时业务要求UI添加一个 为null 的空 item 到最后。
     */
    @Override
    public int getCount() {
        // With a null list the count is 1, so the grid still shows the lone add cell; with three
        // files it is 4, positions 0 to 2 being images and 3 the add cell.
        if (null != list) {
            return this.list.size() + 1;
        }
        return 1;
    }

    /**
     * 获取 item 位置
     */
    @Override
    public UploadFile getItem(int position) {
        // The trailing add cell has no data, so callers get null for it and must not dereference
        // it.
        if (position == getCount() - 1) {
            return null;
        }
        return list.get(position);
    }

    /**
     * 返回列表数据的布局 ViewItem 的种类数。通过 getItemViewType 返回值 int 数据的最大值决定的
     * 系统使用返回 int 值在adapter中复用 item 的view。 当前有两种布局 Item，一种是添加一种是正常图片数据展示，
     * adapter中会复用其中一个Item所占用的view。
     *
     * @return
     */
    @Override
    public int getViewTypeCount() {
        // 表示当前内容类型复用数量为2。
        return 2;
    }

    /**
     * 在每次获取 item 的布局时调用。
     */
    @Override
    public int getItemViewType(int position) {
        // 根据业务，当position 等于 size-1，表示最后一个，就是“添加”布局
        if (position == getCount() - 1) {
            // Keeping two types apart means a recycled view only comes back for the same kind of
            // cell, so the click listener set on iv_file_img for the add cell never carries over
            // to an image cell.
            return 0;
        } else {
            // 返回数值可以是其他值，但不能超过 getViewTypeCount 取值。
            return 1;
        }
    }

    /**
     * 根据 Item 对应类型，赋值不同的布局并展示数据。
     */
    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        FileHolder holder;
        // 获取当前Item 的类型
        int type = getItemViewType(position);

        // 获取不同的Item布局
        if (convertView == null) {
            holder = new FileHolder();
            // 同时 Item布局中必须包含两个 id：
            convertView = mInflater.inflate(R.layout.common_img_add_item,
                    parent, false);
            holder.iv_file_del = (ImageView) convertView
                    .findViewById(R.id.iv_file_del);
            holder.iv_file_img = (ImageView) convertView
                    .findViewById(R.id.iv_file_img);

            convertView.setTag(holder);

        } else {
            holder = (FileHolder) convertView.getTag();
        }

        if (type == 0) {
            // 添加项布局
            holder.iv_file_del.setVisibility(View.GONE);
            holder.iv_file_img.setImageResource(addIconResId);
            holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_file_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photoAddListener != null) {
                        photoAddListener.addFile();
                    }
                }
            });

            if (showAddBtn) {
                holder.iv_file_img.setVisibility(View.VISIBLE);
            } else {
                holder.iv_file_img.setVisibility(View.GONE);
            }

        } else {
            holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 数据项
            holder.iv_file_del.setVisibility(View.VISIBLE);
            holder.iv_file_del.setImageResource(clearIconResId);
            // Non-null here, since type 1 never covers the last position.
            final UploadFile finall = this.getItem(position);
            holder.iv_file_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this cell was bound; the base adapter
                    // deletes it before the listener is told.
                    delete(position);

                    if (photoAddListener != null) {
                        photoAddListener.delFile(position);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(finall.filePath,
                    holder.iv_file_img, imgDisplayImgOption);
            if (isEditImg) {
                holder.iv_file_del.setVisibility(View.VISIBLE);
            } else {
                holder.iv_file_del.setVisibility(View.GONE);
            }

        }

        // columnCount must be non-zero because it divides the width; for example, a width of 1000
        // with 5 columns gives every cell a height of 200.
        convertView.getLayoutParams().height = screenWidth / columnCount;

        return convertView;
    }

    /**
     * Lets the host replace the display width with its own measured width, so cell heights follow
     * the actual grid width on later binds.
     */
    public void setFrameLayoutViewWidth(int width) {
        this.screenWidth = width;
    }

    private static final class FileHolder {
        ImageView iv_file_del;
        ImageView iv_file_img;
    }
}
