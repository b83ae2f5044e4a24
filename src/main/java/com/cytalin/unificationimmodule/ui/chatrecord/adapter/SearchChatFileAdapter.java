/*
 * Shows chat files grouped by date. Each row of this map-backed adapter pairs a key, shown as the
 * date heading, with the list of file messages stored under it. That list is rendered in a nested
 * ListViewForScrollView through a fresh SearchChatFileListAdapter on each bind, so a recycled row
 * never keeps the previous group's files.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MapBaseAdapter;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.List;

public class SearchChatFileAdapter extends MapBaseAdapter {
    public SearchChatFileAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ChatImgHolder holder;
        if (convertView == null) {
            holder = new ChatImgHolder();
            convertView = mInflater.inflate(R.layout.search_chat_file_item_layout, null);

            holder.tv_chat_file_date = (TextView) convertView.findViewById(R.id.tv_chat_file_date);
            holder.listview_chat_file = (ListViewForScrollView) convertView.findViewById(R.id.listview_chat_file);

            convertView.setTag(holder);
        } else {
            holder = (ChatImgHolder) convertView.getTag();
        }
        // The base adapter hands the value back as an untyped object, and this unchecked cast
        // assumes it is a list of message entities; a value that is not a List fails here.
        List<ImChatMessageEntity> item = (List<ImChatMessageEntity>) getItem(position);
        // The heading is the key at the same position as the value fetched above.
        holder.tv_chat_file_date.setText(getKey(position));

        // A new adapter on every bind, recycled rows included, replaces whatever the nested list
        // showed before.
        SearchChatFileListAdapter adapter=new SearchChatFileListAdapter(mContext);
        holder.listview_chat_file.setAdapter(adapter);
        adapter.clear();
        adapter.addData(item);

        return convertView;
    }

    private static class ChatImgHolder {
        TextView tv_chat_file_date;
        ListViewForScrollView listview_chat_file;
    }
}
