/*
 * Lists chat sessions, showing each ImRecord's session name, latest message and latest time.
 * Sessions whose type is "create_session" are drawn as groups: the group label is shown, the
 * avatar image is cleared, and the avatar gets a coloured background from a colour resource. All
 * other sessions load an avatar through ImageLoader from a LoginRequestApi URL over a white
 * background. The unread badge is hidden on every row. A private ViewHolder kept in the view's tag
 * caches the child views.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRecordListAdapter extends MyBaseAdapter<ImRecord> {

    public ChatRecordListAdapter(Context context) {
        super(context);
    }

    private boolean show = false;

    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            // Inflating with the parent but without attaching applies the list's layout params to
            // the row.
            convertView = mInflater.inflate(R.layout.chat_list_header,
                    parent, false);
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView
                    .findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView
                    .findViewById(R.id.message);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);
            holder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.avatar);
            holder.tv_group = (TextView) convertView
                    .findViewById(R.id.tv_group);
            holder.list_item_layout = (RelativeLayout) convertView
                    .findViewById(R.id.list_item_layout);

            // The tag holds the holder, which lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);


        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        ImRecord item = getItem(position);
        holder.name.setText(item.getSessionName());
        holder.message.setText(item.getLastestContent());
        holder.time.setText(item.getLastestMessageTime());

        // 群聊
        if ("create_session".equals(item.getSessionType())) {
            holder.tv_group.setVisibility(View.VISIBLE);
            // The drawable is cleared first so a recycled row does not keep a previous contact's
            // avatar under the group colour.
            holder.avatar.setImageDrawable(null);
            holder.avatar.setImageResource(-1);
            // The group background colour is set on each bind; the other branch sets it back to
            // white, so recycled rows never carry over the wrong colour.
            holder.avatar
                    .setBackgroundColor(ColorUtil
                            .getColorById(mContext, R.color.unification_resource_module_titlecolor));
        } else {
            holder.tv_group.setVisibility(View.GONE);
            holder.avatar
                    .setBackgroundColor(Color.WHITE);
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(item.getSessionPhoto()), holder.avatar, XietongApplication.userLogoDisplayImgOption);
        }

        // INVISIBLE hides the badge but keeps its space in the layout, so every row lines up the
        // same way.
        holder.unreadLabel.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Each field is filled once when a row is inflated and then reused on every later bind of that
     * view.
     */
    private static class ViewHolder {
        /** 头像 */
        RoundImageView avatar;
        /** 未读消息数 */
        TextView unreadLabel;
        /** 会话名称 */
        TextView name;
        /** 最新消息内容 */
        TextView message;
        /** 时间 */
        TextView time;
        /** 群 */
        TextView tv_group;
        RelativeLayout list_item_layout;
    }

}
