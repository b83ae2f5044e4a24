/*
 * Binds chat message entities to announcement list rows. Each row shows the send time, an unread
 * marker, a title and rich-text body taken from the JSON in the message content, a read count, and
 * a separator timestamp. The separator is hidden when this row's time is close to the previous
 * row's. Tapping a row whose content parsed sends that JSON's business fields to the card API. A
 * valid returned h5Url opens in a web view activity; otherwise a toast is shown. Row views are
 * cached in a holder stored in the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AnnouncementListAdapter extends MyBaseAdapter<ImChatMessageEntity> {
    public AnnouncementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row: it is inflated and its holder attached as the tag.
        // Otherwise the holder is read back from the tag, so the two branches must stay in step.
        SystemMsgHolder holder = null;
        if (convertView == null) {
            holder = new SystemMsgHolder();
            convertView = mInflater.inflate(R.layout.announcement_item_layout, null);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.iv_sys_avator = (RoundImageView) convertView.findViewById(R.id.iv_sys_avator);
            holder.tv_announce_time = (TextView) convertView.findViewById(R.id.tv_announce_time);
            holder.tv_announce_title = (TextView) convertView.findViewById(R.id.tv_announce_title);
            holder.tv_announce_content = (TextView) convertView.findViewById(R.id.tv_announce_content);
            holder.tv_announce_read_count = (TextView) convertView.findViewById(R.id.tv_announce_read_count);
            holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_read_status);

            convertView.setTag(holder);
        } else {
            holder = (SystemMsgHolder) convertView.getTag();
        }


        // Every field below is set on each bind, so a recycled row does not keep the previous
        // item's values.
        final ImChatMessageEntity item = getItem(position);
        holder.tv_announce_time.setText(item.getSendTime());

        // Only the exact string "1" shows the marker; null or any other value hides it.
        if ("1".equals(item.getUnreadFlag())) {
            holder.iv_read_status.setVisibility(View.VISIBLE);
        } else {
            holder.iv_read_status.setVisibility(View.GONE);
        }

        String msgContent = item.getMessageContent();
        // If the content is not JSON or lacks "messageTitle" or "messageContent", getString throws
        // and the catch clears both texts.
        try {
            final JSONObject jsonObject = new JSONObject(msgContent);
            holder.tv_announce_title.setText(jsonObject.getString("messageTitle"));
            // Occurrences of "downloadImage" in the body are rewritten to "download" before
            // parsing. The async task fills tv_announce_content later, after this bind has
            // returned.
            new RichTextImageParserAsyncTask(mContext, holder.tv_announce_content).execute(jsonObject.getString("messageContent").replace("downloadImage", "download"));

            // The final jsonObject is captured, so a tap acts on the content parsed for this
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getBussinessInfo(jsonObject);
                }
            });
        } catch (Exception e) {
            holder.tv_announce_title.setText(null);
            holder.tv_announce_content.setText(null);
        }

        // A blank count shows as "阅读:0" instead of an empty label.
        String readCount = item.getReadCount();
        if (StringUtils.isBlank(readCount))
            readCount = "0";
        holder.tv_announce_read_count.setText("阅读:" + readCount);


        // The first row always shows its separator. Every later row compares its send time with
        // the previous item's, and shows the separator only when isCloseEnough reports the two
        // millisecond values as not close.
        String timestampString = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(item.getSendTime()));
        holder.timestamp.setText(timestampString);
        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ImChatMessageEntity previousItem = getItem(position - 1);
            Date nowDate = CalendarUtil.stringToDateTime(item.getSendTime());
            if (previousItem != null) {

                Date previousDate = CalendarUtil.stringToDateTime(previousItem.getSendTime());
                if (CalendarUtil.isCloseEnough(nowDate.getTime(), previousDate.getTime())) {
                    holder.timestamp.setVisibility(View.GONE);
                } else {
                    holder.timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    /**
     * Holds the row's subviews once, so the lookups run only when a row is first inflated.
     */
    private static class SystemMsgHolder {
        TextView timestamp;
        TextView tv_announce_time;
        TextView tv_announce_title;
        TextView tv_announce_read_count;
        RoundImageView iv_sys_avator;
        TextView tv_announce_content;
        ImageView iv_read_status;
    }


    /**
     * Posts the entity's historyId with the app's shared header. The callback writes "1" into the
     * unread flag and calls notifyDataSetChanged, so convertToView re-runs and the marker follows
     * the new flag.
     */
    private void setMessageReadStatus(final ImChatMessageEntity messageEntity) {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> content = new LinkedMap();
        content.put("historyId", messageEntity.getHistoryId());

        ImChatRequestApi.setMessageStatus(header, content, new RequestListener() {

            @Override
            public void requestCallBack(Object data) {
                messageEntity.setUnreadFlag("1");
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Called from a row tap with that row's parsed message JSON.
     */
    private void getBussinessInfo(JSONObject jsonObj) {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> content = new LinkedMap();

        try {
            String businessVariablesJson = jsonObj.getString("businessVariablesJson");
            String linkResourceCode = jsonObj.getString("linkResourceCode");
            // Both fields are added only when both are non-blank. If either is missing or blank,
            // the map stays empty and an empty JSON object is still sent.
            if (!StringUtils.isBlank(businessVariablesJson) && !StringUtils.isBlank(linkResourceCode)) {
                content.put("businessVariablesJson", businessVariablesJson);
                content.put("linkResourceCode", linkResourceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        CardRequestApi.getBussinessInfo(header, new JSONObject(content), new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A null or invalid response, or a null data map, ends the tap with no visible
                // feedback.
                if (response == null || !response.isVaild()) {
                    return;
                }

                Map<String, String> resultMap = response.getData();
                if (resultMap == null)
                    return;

                String h5Url = resultMap.get("h5Url");

                // Only a valid h5Url opens MyWebViewActivity, which is resolved by name, with the
                // "bussinessType" and "url" extras. Anything else shows the "not yet open" toast.
                if (StringUtils.isValidUrl(h5Url)) {
                    Intent it = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    it.putExtra("bussinessType", "yewu");
                    it.putExtra("url", h5Url);
                    mContext.startActivity(it);

                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }
            }
        });

    }


}
