/*
 * Lists map points of interest by name and marks one row, chosen by index, with a selected icon.
 * setNotifyTip stores that index and triggers a redraw, and convertToView compares each row's
 * position against it. getCurPoiInfo returns the entry at that index. The index starts at 0, so
 * the first entry is marked until another is chosen.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;

public class SelectLocationAdapter extends MyBaseAdapter<PoiInfo> {

    /**
     * Position of the marked row; 0 marks the first row, and a value matching no position marks
     * none.
     */
    int notifyTip = 0;

    public SelectLocationAdapter(Context context) {
        super(context);
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attaddresslist_item, parent, false);
            viewHolder.address_text = (TextView) convertView.findViewById(R.id.address_text);
            viewHolder.placeSelected = (ImageView) convertView.findViewById(R.id.place_select);
            viewHolder.placeSelected.setBackgroundResource(0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PoiInfo lcInfo = getItem(position);
        viewHolder.address_text.setText(lcInfo.name);
        // For example, with notifyTip 2 only the row at position 2 gets the icon, while the others
        // get resource 0, which clears the background so recycled rows lose a stale mark.
        if (notifyTip == position) {
            viewHolder.placeSelected.setBackgroundResource(R.drawable.status_selected);
        } else {
            viewHolder.placeSelected.setBackgroundResource(0);// 相当于清空
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView address_text;
        ImageView placeSelected;
    }

    /**
     * 获取当前选择点
     */
    public PoiInfo getCurPoiInfo() {
        // Returns null for a negative index or an empty list instead of reading an entry.
        if (notifyTip >=0 && getCount() > 0) {
            return getItem(notifyTip);
        }
        return null;
    }
}
