/*
 * Lays out a horizontal row of fixed-size thumbnails from a list of files, and makes each
 * thumbnail open a picture dialog over the whole list. setImageDatas copies the list into a field,
 * rebuilds every child view and loads each thumbnail through the shared ImageLoader. The click
 * handlers all read that same field, so they always reflect the latest call.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of photo thumbnails (sign-in and punch photos); tapping one opens the whole group in the
 * picture viewer at that photo.
 */
public class KaoQinViewGroupImageView extends LinearLayout {

    /**
     * The view's own copy of the files. Each setImageDatas call clears and refills it, so the
     * caller's list is never kept or changed.
     */
    private final List<FileEntity> imageDatas = new ArrayList<FileEntity>();

    public KaoQinViewGroupImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public KaoQinViewGroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImageDatas(List<FileEntity> list) {
        // Cleared before adding, so a null list leaves an empty row rather than the old photos.
        imageDatas.clear();
        if (list != null) {
            imageDatas.addAll(list);
        }
        // Old thumbnails are removed before the new ones are added, so repeated calls never stack
        // rows.
        removeAllViews();
        // Thumbnails are 56dp square with a 4dp gap on the right. At density 2.0, for example,
        // that is 112px with an 8px gap.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageDatas.size(); i++) {
            // A final copy of the loop index, so each click listener captures its own position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(imageView, params);
            ImageLoader.getInstance().displayImage(imageDatas.get(i).getShowPath(), imageView,
                    AttendanceApplication.imgDisplayImgOption);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole field list and the tapped index, so the viewer shows every
                    // photo and opens at the one that was touched.
                    PictureShowDialog dialog = new PictureShowDialog(getContext(), imageDatas, false, position);
                    dialog.tipShow(null);
                }
            });
        }
    }
}
