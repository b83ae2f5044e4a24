/*
 * Renders one file message from chat history: the sender's avatar and name, the send date, and the
 * file's name and size. The file details are not fields of the entity but are read from the
 * message content, which is parsed as JSON into a map. A missing or malformed size falls back to
 * zero rather than failing the row. SearchChatFileAdapter uses this as the nested adapter inside
 * each date group.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天的文件
 */
public  class SearchChatFileListAdapter extends MyBaseAdapter<ImChatMessageEntity> {

    public SearchChatFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyCardImgViewHolder holder;
        if (convertView == null) {
            holder = new MyCardImgViewHolder();
            convertView = mInflater.inflate(R.layout.search_chat_file_item, null);
            holder.iv_chat_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_chat_user_avator);
            holder.tv_chat_user_name = (TextView) convertView.findViewById(R.id.tv_chat_user_name);
            holder.tv_chat_file_date = (TextView) convertView.findViewById(R.id.tv_chat_file_date);
            holder.tv_chat_file_name = (TextView) convertView.findViewById(R.id.tv_chat_file_name);
            holder.tv_chat_file_size = (TextView) convertView.findViewById(R.id.tv_chat_file_size);
            convertView.setTag(holder);
        } else {
            holder = (MyCardImgViewHolder) convertView.getTag();
        }

        ImChatMessageEntity imChatMessageEntity = getItem(position);

        String messageContent = imChatMessageEntity.getMessageContent();

        // Content that is not JSON makes Gson throw here. Empty content gives a null map, which
        // is replaced by an empty one.
        Map map = new Gson().fromJson(messageContent, Map.class);
        if (map == null) {
            map = new HashMap();
        }

        String objectUrl = LoginRequestApi.getUserAvatorUrl(imChatMessageEntity.getFromObjectPhoto());
        ImageLoader.getInstance().displayImage(objectUrl, holder.iv_chat_user_avator, ImApplication.userLogoDisplayImgOption);
        holder.tv_chat_user_name.setText(imChatMessageEntity.getFromObjectName());

        String sendTime = imChatMessageEntity.getSendTime();

        // CalendarUtil reformats the send-time string into yyyy/M/dd, so months below ten lose
        // their leading zero while the day keeps two digits.
        holder.tv_chat_file_date.setText(CalendarUtil.StringFormat(sendTime,"yyyy/M/dd"));
        // A missing fileName gives null, which TextView shows as empty text; a JSON number there
        // would fail the CharSequence cast, since Gson reads numbers into a Map as Double.
        holder.tv_chat_file_name.setText((CharSequence) map.get("fileName"));

        // Both start at zero, so any parse failure below leaves a size of 0.
        double fileSize= 0;
        long l = 0;

        try {
            // The size must be a JSON string, e.g. "1536" gives 1536.0. A missing key passes null
            // and throws, and a JSON number arrives as a Double and fails the cast; both land in
            // the empty catch.
            fileSize = Double.parseDouble((String) map.get("fileSize"));
        } catch (Exception e) {
        }

        try {
            // longValue truncates toward zero, so 1536.7 becomes 1536. NaN or infinity from the
            // parse makes BigDecimal.valueOf throw, which leaves l at 0.
            l = BigDecimal.valueOf(fileSize).longValue();
        } catch (Exception e) {
        }
        // The whole-number size is handed to FileUtils to produce the displayed size text.
        String convertFileSize = FileUtils.convertFileSize(l);
        holder.tv_chat_file_size.setText(convertFileSize);

        return convertView;
    }

    /**
     * Non-static inner class, so each holder also keeps a reference to the adapter instance.
     */
    private class MyCardImgViewHolder {
        RoundImageView iv_chat_user_avator;
        TextView tv_chat_user_name;
        TextView tv_chat_file_date;
        TextView tv_chat_file_name;
        TextView tv_chat_file_size;

    }
}
