/*
 * Binds each read-receipt user entity to a row showing the user's name and round avatar. Rows are
 * inflated once and then recycled: a holder with the looked-up child views is kept in the row's
 * tag, so later binds only refresh the text and the image.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageReadStatusListAdapter extends MyBaseAdapter<MsgReadUserEntity> {

    public MessageReadStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MsgReadStatusHolder holder = null;
        if (convertView == null) {
            holder = new MsgReadStatusHolder();
            convertView = mInflater.inflate(R.layout.message_readstatus_item, null);

            holder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);

            // Keeping the holder in the tag lets the else branch reuse it without repeating
            // findViewById on recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (MsgReadStatusHolder) convertView.getTag();
        }

        MsgReadUserEntity item = getItem(position);

        holder.tv_user_name.setText(item.getUserName());
        // LoginRequestApi turns the stored photo field into a full avatar URL, and the avatar
        // display options shared through ImApplication are applied.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(item.getUserPhoto())
                , holder.iv_user_avator, ImApplication.userLogoDisplayImgOption);

        return convertView;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it only caches the two child views
     * of one row.
     */
    private static class MsgReadStatusHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
    }
}
