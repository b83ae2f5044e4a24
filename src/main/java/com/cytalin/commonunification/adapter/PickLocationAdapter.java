/*
 * Displays dictionary entries as plain location rows showing only each entry's label, with no
 * selection styling. A recycled row comes back with its cached ViewHolder from the tag, so binding
 * only overwrites the label text.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

public class PickLocationAdapter extends MyBaseAdapter<DictEntity> {

    public PickLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_location_item, parent, false);
            viewHolder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(viewHolder);
        } else {
            // Every recycled view is expected to have been inflated here and to carry a ViewHolder
            // tag; any other tag makes this cast fail.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DictEntity data = getItem(position);
        viewHolder.tv_location_name.setText(data.getLabel());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
    }
}
