/*
 * Fills a grid with thumbnails of image messages. Each image's fileId is read from the JSON
 * message content and turned into a display URL through ImChatRequestApi. Tapping a cell rebuilds
 * the URL list for every message in the adapter and opens a PictureShowDialog at the tapped cell.
 * SearchChatImgAdapter uses this as the nested adapter inside each date group.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天的图片列表
 */
public class SearchChatImageListAdapter extends MyBaseAdapter<ImChatMessageEntity> {

    public SearchChatImageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        MyCardImgViewHolder holder;
        if (convertView == null) {
            holder = new MyCardImgViewHolder();
            convertView = mInflater.inflate(R.layout.search_chat_img_item, null);
            holder.iv_card_img = (ImageView) convertView.findViewById(R.id.iv_card_img);

            convertView.setTag(holder);
        } else {
            holder = (MyCardImgViewHolder) convertView.getTag();
        }

        ImChatMessageEntity imChatMessageEntity = getItem(position);

        String messageContent = imChatMessageEntity.getMessageContent();

        // Null or empty content yields a null map, which is handled below with an empty fileId.
        // Content that is not JSON makes Gson throw before the image is bound.
        Map map = new Gson().fromJson(messageContent, Map.class);

        // Cell width is a quarter of what is left after taking four gaps off the screen width. The
        // dip2px of four times the DIMEN_1DP value is subtracted, then the rest is integer-divided
        // by 4. For example, 1080 pixels with a 12 pixel total gives 1068 / 4 = 267.
        int width = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, (DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)) * 4)) / 4;
        if (map != null) {
            // Both branches pass the same width, display options and target view; only the fileId
            // differs.
            BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl((String) map.get("fileId")), ImApplication.imgDisplayImgOption, holder.iv_card_img, holder.iv_card_img, width, true);
        } else {
            BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl(""), ImApplication.imgDisplayImgOption, holder.iv_card_img, holder.iv_card_img, width, true);
        }

        // The listener is replaced on every bind, so a recycled cell opens the viewer at its
        // current position, which is captured through the final parameter.
        holder.iv_card_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> fileEntityList = new ArrayList<>();

                // The whole list is rebuilt on each tap so that the viewer's index matches
                // position. Any item whose content is non-empty and not a JSON object fails here.
                for (ImChatMessageEntity item : list) {
                    FileEntity fileEntity = new FileEntity();
                    String messageContent = item.getMessageContent();
                    Map messageContentMap = new Gson().fromJson(messageContent, Map.class);

                    fileEntity.setShowPath(ImChatRequestApi.getImgShowUrl(messageContentMap != null ? (String) messageContentMap.get("fileId") : ""));
                    fileEntityList.add(fileEntity);
                }

                // position doubles as the viewer's start index, which holds because fileEntityList
                // is built in the same order as list.
                new PictureShowDialog(mContext, fileEntityList, false, position).tipShow();
            }
        });

        return convertView;
    }

    private class MyCardImgViewHolder {
        ImageView iv_card_img;
    }
}
