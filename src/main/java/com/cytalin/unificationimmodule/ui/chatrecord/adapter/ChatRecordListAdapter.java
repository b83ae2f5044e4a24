package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息列表适配器
 */
public class ChatRecordListAdapter extends MyBaseAdapter<ImRecord> {
    private boolean show = false;

    public ChatRecordListAdapter(Context context) {
        super(context);
    }

    /**
     * Only a top flag of "0" gives type 0. Any other value, a missing flag or a null item all give
     * type 1, so recycled views are only handed between rows of the same group.
     */
    @Override
    public int getItemViewType(int position) {
        ImRecord item = getItem(position);
        if (item != null && "0".equals(item.getTopFlag())) {
            return 0;
        }
        return 1;
    }

    /**
     * This must stay equal to the number of distinct values getItemViewType can return (0 and 1).
     * A larger returned type would be out of range for ListView recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.chat_list_header, parent, false);

            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            viewHolder.message = (ExpressTextView) convertView.findViewById(R.id.message);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            viewHolder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the recycled view showing whatever the previous row bound into it.
        final ImRecord conversation = getItem(position);
        if (conversation != null) {
            viewHolder.name.setText(conversation.getSessionName());
            viewHolder.message.setSpanText(conversation.getLastestContent());
            viewHolder.time.setText(conversation.getLastestMessageTime());

            if ("2".equals(conversation.getSessionType())) {
                // 群聊
                viewHolder.tv_group.setVisibility(View.GONE);
                // Clears the bitmap left by a recycled row before the image loader starts, so the
                // previous row's avatar does not show while the new one loads.
                viewHolder.avatar.setImageBitmap(null);

                if (!StringUtils.isBlank(conversation.getSessionPhoto()))
                    ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(conversation.getSessionPhoto())
                            , viewHolder.avatar, ImApplication.userLogoDisplayImgOption);
                else
                    viewHolder.avatar.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
            } else if ("4".equals(conversation.getSessionType())) {
                //任务消息
                viewHolder.tv_group.setVisibility(View.GONE);
                // Fixed-icon session types take a white background and a bundled drawable, and
                // ignore the session photo.
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.renwuxiaoxi);
            } else if ("5".equals(conversation.getSessionType())) {
                //应用消息
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.yingyong_record_icon);
            }else if ("10".equals(conversation.getSessionType())) {
                //名片
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.card_record_icon);
            } else if ("9".equals(conversation.getSessionType())) {
                //工作圈
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.business_record_icon);
            } else if ("6".equals(conversation.getSessionType())) {
                //通知公告
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.announce_icon);
            } else if ("88".equals(conversation.getSessionType())) {
                //冷链消息
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);
                viewHolder.avatar.setImageResource(R.drawable.coldchain_msg_icon);
            } else {
                viewHolder.tv_group.setVisibility(View.GONE);
                viewHolder.avatar.setBackgroundColor(Color.WHITE);

                if (!StringUtils.isBlank(conversation.getSessionPhoto()))
                    ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(conversation.getSessionPhoto())
                            , viewHolder.avatar, ImApplication.userLogoDisplayImgOption);
                else
                    viewHolder.avatar.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
            }

            // An unread count that is null or not numeric, such as "" or "abc", is treated as 0,
            // so the badge is hidden.
            String unreadCount = conversation.getUnreadCount();
            int unreadMsgCount;
            try {
                unreadMsgCount = Integer.parseInt(unreadCount);
            } catch (Exception e) {
                unreadMsgCount = 0;
            }

            // Only "1" gives the grey pinned background. Every branch sets a background, so a
            // recycled row never keeps the colour of the row it came from.
            if ("1".equals(conversation.getTopFlag())) {
                convertView.setBackgroundResource(R.color.unification_resource_module_f2f2f2);
            } else {
                convertView.setBackgroundResource(R.color.white);
            }

            if (unreadMsgCount > 0) {
                viewHolder.unreadLabel.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the badge, so 150 shows as "99+" and 42 shows as
                // "42".
                if (unreadMsgCount > 99) {
                    viewHolder.unreadLabel.setText("99+");
                } else {
                    viewHolder.unreadLabel.setText(unreadMsgCount + "");
                }

            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift when the count reaches 0.
                viewHolder.unreadLabel.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        RoundImageView avatar;
        TextView unreadLabel;
        TextView name;
        ExpressTextView message;
        TextView time;
        TextView tv_group;

        RelativeLayout list_item_layout;

    }
}
