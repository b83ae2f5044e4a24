/*
 * Renders each ActivityEntity as a list row showing the member's photo, the activity text and its
 * time. convertToView reuses the recycled row when the list supplies one, otherwise inflates the
 * item layout, then finds the child views through ViewHolder.get and fills them from the item at
 * that position.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.ActivityEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityListAdapter extends MyBaseAdapter<ActivityEntity> {

    public ActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        // Inflating only when convertView is null lets the list recycle rows; the avatar, content
        // and time are all set again below, so a reused row does not keep the previous item's
        // values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_list_item, parent, false);
        }

        ActivityEntity activity = getItem(position);

        RoundImageView cardActivityAvatar = ViewHolder.get(convertView, R.id.card_activity_avator);
        // The member photo is loaded by the shared ImageLoader using the application's user-logo
        // display options.
        ImageLoader.getInstance().displayImage(activity.getMemberPhoto(), cardActivityAvatar, XietongApplication.userLogoDisplayImgOption);
        TextView tvCardActivityContent = ViewHolder.get(convertView, R.id.tv_card_activity_content);
        tvCardActivityContent.setText(activity.getContent());
        TextView tvCardActivityTime = ViewHolder.get(convertView, R.id.tv_card_activity_time);
        tvCardActivityTime.setText(activity.getActivityTime());

        return convertView;
    }
}
