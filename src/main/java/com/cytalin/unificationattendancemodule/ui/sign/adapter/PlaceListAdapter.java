/*
 * Backs a list of map points of interest for choosing a sign-in place, marking one chosen row with
 * a check drawable. Row 0 is treated as the current location and shows only its name, in a title
 * field; every other row shows name and address. setNotifyTip moves the mark and redraws the list.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationattendancemodule.R;

public class PlaceListAdapter extends MyBaseAdapter<PoiInfo> {

    /**
     * Position of the marked row; it starts at 0, so the current-location row is marked until
     * setNotifyTip changes it. A value outside 0 to count minus 1 marks no row.
     */
    private int notifyTip = 0;

    public PlaceListAdapter(Context mContext) {
        super(mContext);
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mMyViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sharp_tuning, parent, false);
            mMyViewHolder = new MyViewHolder();
            mMyViewHolder.placeName = (TextView) convertView.findViewById(R.id.place_name);
            mMyViewHolder.currentTitle = (TextView) convertView.findViewById(R.id.currentTitle);
            mMyViewHolder.placeAddree = (TextView) convertView.findViewById(R.id.place_adress);
            mMyViewHolder.placeSelected = (ImageView) convertView.findViewById(R.id.place_select);
            // Resource id 0 clears the background, so a new row starts unmarked.
            mMyViewHolder.placeSelected.setBackgroundResource(0);
            convertView.setTag(mMyViewHolder);
        } else {
            mMyViewHolder = (MyViewHolder) convertView.getTag();
        }
        PoiInfo mPoiInfo = getItem(position);
        // 当前位置
        if (position == 0) {
            mMyViewHolder.currentTitle.setText(mPoiInfo.name);
            mMyViewHolder.placeName.setText("");
            mMyViewHolder.placeAddree.setText("");
        } else {
            mMyViewHolder.currentTitle.setText("");
            mMyViewHolder.placeName.setText(mPoiInfo.name);
            mMyViewHolder.placeAddree.setText(mPoiInfo.address);
        }
        // Setting or clearing the mark on every call keeps a recycled row from carrying the mark
        // of the row it showed before.
        if (notifyTip == position) {
            mMyViewHolder.placeSelected.setBackgroundResource(R.drawable.status_selected);
        } else {
            mMyViewHolder.placeSelected.setBackgroundResource(0);
        }
        return convertView;
    }

    private class MyViewHolder {
        TextView currentTitle;
        TextView placeName;
        TextView placeAddree;
        ImageView placeSelected;
    }
}
