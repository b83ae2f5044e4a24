/*
 * Feeds a pager with one center-cropped image page per FileEntity, loaded by Universal Image
 * Loader from the entity's show path. addData appends entries and clearList empties them, and both
 * call notifyDataSetChanged so the pager rebuilds its pages. Each page's view is also the key
 * object returned by instantiateItem. destroyItem therefore removes that object directly, and
 * isViewFromObject matches by identity. Tapping a page opens the activity resolved by the name
 * "HomeDataDetailActivity" and passes the file's attach id as the "id" extra.
 */
package com.cytalin.partyplatformmodule.ui.home.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationmanagement.library.customview.AbsPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends AbsPagerAdapter {

    /**
     * Created empty and never reassigned in this class, so getCount reflects only what addData
     * appends and clearList removes.
     */
    private List<FileEntity> data = new ArrayList<>();

    @Override
    public int getCount() {
        if (null != data) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Appends rather than replaces. A null list adds nothing but still triggers a refresh.
     */
    public void addData(List<FileEntity> list) {
        if (null != list) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to List.get, so an index outside 0..getCount()-1 throws IndexOutOfBoundsException
     * instead of returning null.
     */
    public FileEntity getItem(int index) {
        if (null != data) {
            return data.get(index);
        } else {
            return null;
        }
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        View view;
        // Builds a new ImageView for every page, and no page views are pooled between positions.
        ImageView picImageView = new ImageView(container.getContext());
        picImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view = picImageView;
        final FileEntity imgFile = getItem(position);
        if (imgFile != null) {
            ImageLoader.getInstance().displayImage(imgFile.getShowPath(), picImageView);
        }
        container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with a non-blank attach id navigate on tap. Taps on other pages do
                // nothing.
                if (imgFile != null && !StringUtils.isBlank(imgFile.getAttachId())) {
                    Intent intent = StartActivityTools.getActivityIntent(container.getContext(), "HomeDataDetailActivity");
                    intent.putExtra("id", imgFile.getAttachId());
                    container.getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so the key and the view are the
        // same object.
        return arg0 == arg1;
    }
}
