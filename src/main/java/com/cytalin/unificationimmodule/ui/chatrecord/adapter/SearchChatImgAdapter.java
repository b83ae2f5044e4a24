/*
 * Shows chat images grouped by date in a map-backed list. Each row takes its heading from the key
 * at its position and its images from the list stored as that position's value. The images are
 * laid out in a nested GridViewForScrollView, fed by a new SearchChatImageListAdapter on each
 * bind, so a recycled row is refilled with the current group only.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MapBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.List;

public class SearchChatImgAdapter extends MapBaseAdapter {
    public SearchChatImgAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ChatImgHolder holder;
        if (convertView == null) {
            holder = new ChatImgHolder();
            convertView = mInflater.inflate(R.layout.search_chat_img_item_layout, null);

            holder.tv_chat_img_date = (TextView) convertView.findViewById(R.id.tv_chat_img_date);
            holder.gridview_chat_img = (GridViewForScrollView) convertView.findViewById(R.id.gridview_chat_img);

            convertView.setTag(holder);
        } else {
            holder = (ChatImgHolder) convertView.getTag();
        }
        // Unchecked cast: a value that is not a List fails here, and its elements are treated as
        // message entities by the nested adapter.
        List<ImChatMessageEntity> item = (List<ImChatMessageEntity>) getItem(position);
        holder.tv_chat_img_date.setText(getKey(position));

        // Because the grid's adapter is created anew on each bind, no image from the group a
        // reused row showed before survives.
        SearchChatImageListAdapter adapter=new SearchChatImageListAdapter(mContext);
        holder.gridview_chat_img.setAdapter(adapter);
        adapter.clear();
        adapter.addData(item);

        return convertView;
    }

    private static class ChatImgHolder {
        TextView tv_chat_img_date;
        GridViewForScrollView gridview_chat_img;
    }
}
