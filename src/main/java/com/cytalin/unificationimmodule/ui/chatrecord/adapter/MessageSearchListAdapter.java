/*
 * Renders chat-message search results, each row showing the sender's name and avatar, the send
 * time and the message content. It follows the same recycle pattern as the other adapters here,
 * caching the four child views in a holder kept in the row's tag. Each bind overwrites every one
 * of those fields, so nothing from a previous message lingers on a reused row.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageSearchListAdapter  extends MyBaseAdapter<ImChatMessageEntity> {
    public MessageSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's root layout parameters be
            // resolved against the list, while attaching the row is left to the list itself.
            convertView = mInflater.inflate(R.layout.message_search_list_item_layout, parent, false);
            viewHolder.iv_avatar = (RoundImageView)convertView.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tv_message = (ExpressTextView)convertView.findViewById(R.id.tv_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ImChatMessageEntity messageEntity = getItem(position);

        viewHolder.tv_name.setText(messageEntity.getFromObjectName());
        // Content goes through the ExpressTextView's setSpanText rather than setText, so that
        // view's own span handling builds what is shown.
        viewHolder.tv_message.setSpanText(messageEntity.getMessageContent());

        // The send time is shown as the raw string from the entity, with no reformatting.
        viewHolder.tv_time.setText(messageEntity.getSendTime());

        String objectUrl = LoginRequestApi.getUserAvatorUrl(messageEntity.getFromObjectPhoto());
        ImageLoader.getInstance().displayImage(objectUrl, viewHolder.iv_avatar, ImApplication.userLogoDisplayImgOption);
        return convertView;
    }

    /**
     * One holder per inflated row; static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        RoundImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        ExpressTextView tv_message;

    }
}
