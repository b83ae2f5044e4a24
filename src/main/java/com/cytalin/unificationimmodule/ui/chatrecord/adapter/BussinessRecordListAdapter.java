package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * List adapter for business session records; each row shows the session, its last message, a card
 * summary built from the record's business arguments, and an unread badge.
 */
public class BussinessRecordListAdapter extends MyBaseAdapter<ImRecord> {
    public BussinessRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep earlier values wherever a branch below does not set them, such as the
        // card title and info when the business arguments are blank.
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.card_record_list_item, parent, false);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);

            holder.tv_card_title = (TextView) convertView.findViewById(R.id.tv_card_title);
            holder.linear_session = (LinearLayout) convertView.findViewById(R.id.linear_session);
            holder.tv_card_record_last_msg = (ExpressTextView) convertView.findViewById(R.id.tv_card_record_last_msg);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.iv_sys_avator = (RoundImageView) convertView.findViewById(R.id.iv_sys_avator);
            holder.tv_card_info = (TextView) convertView.findViewById(R.id.tv_card_info);
            holder.unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImRecord conversation = getItem(position);


        holder.tv_user_name.setText(conversation.getSessionName());


        // The last-message line is hidden entirely when blank, not shown empty.
        if (!StringUtils.isBlank(conversation.getLastestContent())) {
            holder.tv_card_record_last_msg.setVisibility(View.VISIBLE);
            holder.tv_card_record_last_msg.setSpanText(conversation.getLastestContent());
        } else {
            holder.tv_card_record_last_msg.setVisibility(View.GONE);
        }

        String timestampString = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(conversation.getLastestMessageTime()));
        holder.timestamp.setText(timestampString);
        // The time header shows on the first row and on rows whose latest message time is not
        // close enough to the row above.
        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ImRecord previousItem = getItem(position - 1);
            Date nowDate = CalendarUtil.stringToDateTime(conversation.getLastestMessageTime());
            if (previousItem != null) {

                Date previousDate = CalendarUtil.stringToDateTime(previousItem.getLastestMessageTime());
                // Both latest message times must parse to a Date here; an unparsable time would
                // throw on getTime().
                if (CalendarUtil.isCloseEnough(nowDate.getTime(), previousDate.getTime())) {
                    holder.timestamp.setVisibility(View.GONE);
                } else {
                    holder.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
            }
        }

        if (!StringUtils.isBlank(conversation.getSessionPhoto())) {
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(conversation.getSessionPhoto()), holder.iv_sys_avator, ImApplication.userLogoDisplayImgOption);
        } else {
            holder.iv_sys_avator.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
        }


        // The business arguments are JSON whose "messageContent" value is itself a JSON string, so
        // it is parsed twice; non-JSON input makes Gson throw.
        String businessArgs = conversation.getBusinessArgs();
        if (!StringUtils.isBlank(businessArgs)) {
            Map map = new Gson().fromJson(businessArgs, Map.class);
            if(map!=null && !map.isEmpty()) {
                String messageContent = (String) map.get("messageContent");
                Map json = new Gson().fromJson(messageContent, Map.class);
                if (json != null && !json.isEmpty()) {
                    holder.tv_card_title.setText((CharSequence) json.get("briefTitle"));
                    // The initial time must be in "yyyy-MM-dd HH:mm:ss" form and is shown to the
                    // minute, for example "2020-01-02 03:04:05" becomes "2020-01-02 03:04".
                    holder.tv_card_info.setText((String) json.get("applicationName")
                            + " " + CalendarUtil.StringFormat((String) json.get("initialTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                            + " " + (String) json.get("initiatorName") + "发起");
                }
                // Only rows with non-empty business arguments get a click listener; it opens the
                // chat screen for this record as a business session.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        conversation.getSessionType();
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                        intent.putExtra("record", conversation);
                        intent.putExtra("businessType", "yewu");
                        mContext.startActivity(intent);

                    }
                });

            }
        }

        // A null or non-numeric unread count is treated as zero.
        String sNumber = conversation.getUnreadCount();
        int number = 0;
        try {
            number = Integer.parseInt(sNumber);
        } catch (Exception e) {
        }

        if (number > 0) {
            holder.unread_msg_number.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+", for example 150 shows "99+" and 42 shows "42".
            if (number > 99) {
                holder.unread_msg_number.setText("99+");
            } else {
                holder.unread_msg_number.setText("" + number);
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            holder.unread_msg_number.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    private static class ViewHolder {
        TextView timestamp;
        TextView tv_card_info;
        RoundImageView iv_sys_avator;
        // 未读消息数目的标识
        TextView unread_msg_number;
        // 最近消息
        ExpressTextView tv_card_record_last_msg;
        // 会话名称
        TextView tv_user_name;
        // 卡片标题
        TextView tv_card_title;

        LinearLayout linear_session;

    }

    /**
     * Deletes the session on the server and removes it from the list only after a valid response.
     */
    private void deleteRecord(final ImRecord record) {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> content = new LinkedMap();

        content.put("userSessionId", record.getUserSessionId());

        ImRecordRequestApi.deleteRecord(header, content, new RequestListener<BaseResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null || !response.isVaild()) {
                    return;
                }

                deleteObj(record);

            }
        });

    }


}
