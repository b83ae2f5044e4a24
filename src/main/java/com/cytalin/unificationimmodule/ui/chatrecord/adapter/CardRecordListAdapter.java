/*
 * Binds session records to card record rows. Each row shows the session name, the last message
 * rendered with expression spans, and an avatar from the image loader or a local drawable. It also
 * shows a card title and creator line read from the record's businessArgs JSON, plus an unread
 * badge capped at "99+". A separator timestamp appears on the first row and wherever this row's
 * latest message time is not close to the previous row's, per isCloseEnough. Row views are cached
 * in tag holders. deleteRecord posts the session id and, on a valid response, passes the record to
 * deleteObj.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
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

public class CardRecordListAdapter extends MyBaseAdapter<ImRecord> {
    public CardRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the layout's own params
            // without adding the row, which the adapter returns instead.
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

        ImRecord record = getItem(position);
        holder.tv_user_name.setText(record.getSessionName());

        // A blank last message hides the view entirely, so no empty line is left in the row.
        if (!StringUtils.isBlank(record.getLastestContent())) {
            holder.tv_card_record_last_msg.setVisibility(View.VISIBLE);
            holder.tv_card_record_last_msg.setSpanText(record.getLastestContent());
        } else {
            holder.tv_card_record_last_msg.setVisibility(View.GONE);
        }

        // The first row always shows its separator. Later rows hide it when isCloseEnough reports
        // this row's time and the previous record's as close.
        String timestampString = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(record.getLastestMessageTime()));
        holder.timestamp.setText(timestampString);
        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ImRecord previousItem = getItem(position - 1);
            Date nowDate = CalendarUtil.stringToDateTime(record.getLastestMessageTime());
            if (previousItem != null) {

                Date previousDate = CalendarUtil.stringToDateTime(previousItem.getLastestMessageTime());
                if (CalendarUtil.isCloseEnough(nowDate.getTime(), previousDate.getTime())) {
                    holder.timestamp.setVisibility(View.GONE);
                } else {
                    holder.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
            }
        }

        // A non-blank photo value is turned into a full URL by getUserAvatorUrl and loaded
        // asynchronously. A blank one shows the bundled default image.
        if (!StringUtils.isBlank(record.getSessionPhoto())) {
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(record.getSessionPhoto()), holder.iv_sys_avator, ImApplication.userLogoDisplayImgOption);
        } else {
            holder.iv_sys_avator.setImageResource(R.drawable.unification_resource_module_signin_local_gallry);
        }

        String businessArgs = record.getBusinessArgs();
        // Gson parses businessArgs into a raw Map, and values are cast on read. createTime is
        // reformatted from "yyyy-MM-dd HH:mm:ss.SSS" to "yyyy-MM-dd HH:mm", dropping seconds and
        // milliseconds. It is then followed by a space, IdentityName and "发起".
        if (!StringUtils.isBlank(businessArgs)) {
            Map map = new Gson().fromJson(businessArgs,Map.class);
            if(map!=null && !map.isEmpty()){
                holder.tv_card_title.setText((CharSequence)map.get("taskTitle"));
                holder.tv_card_info.setText(CalendarUtil.StringFormat((String)map.get("createTime"),"yyyy-MM-dd HH:mm:ss.SSS","yyyy-MM-dd HH:mm") + " " + (String)map.get("IdentityName") + "发起");
            }
        }

        // A null or non-numeric count makes parseInt throw, and the empty catch leaves number at
        // 0.
        String sNumber = record.getUnreadCount();
        int number = 0;
        try {
            number = Integer.parseInt(sNumber);
        } catch (Exception e) {
        }

        // For example, "150" shows "99+", "7" shows "7", and "0" or "-3" hide the badge. INVISIBLE
        // keeps its space in the layout, unlike GONE.
        if (number > 0) {
            holder.unread_msg_number.setVisibility(View.VISIBLE);
            if (number > 99) {
                holder.unread_msg_number.setText("99+");
            } else {
                holder.unread_msg_number.setText("" + number);
            }
        } else {
            holder.unread_msg_number.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * Caches the row's subviews, so findViewById runs once per inflated row.
     */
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
     * Sends the record's userSessionId with the shared app header.
     */
    private void deleteRecord(final ImRecord record) {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> content = new LinkedMap();

        content.put("userSessionId", record.getUserSessionId());

        ImRecordRequestApi.deleteRecord(header, content, new RequestListener<BaseResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null or invalid response leaves the record in the list. Only a valid one
                // removes it, through deleteObj.
                if (response == null || !response.isVaild()) {
                    return;
                }

                deleteObj(record);

            }
        });

    }


}
