/*
 * Lists the selected attendance locations and adds one extra row after them for adding another
 * location. The count is the list size plus one, and the last position is always the add row (view
 * type 0), while every earlier position is a location row (type 1). Each type has its own layout
 * and holder fields. Only location rows read an entity and set its name.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationattendancemodule.R;

public class SelectedLocationListAdapter extends MyBaseAdapter<LocationEntity> {

    public SelectedLocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With two locations the count is 3, so positions 0 and 1 get type 1 and position 2 gets
        // type 0. With a null list the only row, position 0, is the add row.
        if (position == getCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LocationHolderView holderView;
        // The view type is worked out before inflating so the right layout and holder fields are
        // used. ListView only passes back a recycled view of the same type, so the cast in the
        // else branch gets a holder built for that type.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holderView = new LocationHolderView();
            if (viewType == 1) {
                convertView = mInflater.inflate(R.layout.kaoqin_selected_location_item_layout, null);
                holderView.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
                holderView.tv_location_desc = (TextView) convertView.findViewById(R.id.tv_location_desc);
                holderView.iv_del_selected = (ImageView) convertView.findViewById(R.id.iv_del_selected);
            } else {
                convertView = mInflater.inflate(R.layout.kaoqin_selected_location_item_add_layout, null);
                holderView.linear_add_attendance_location = (LinearLayout) convertView.findViewById(R.id.linear_add_attendance_location);
            }
            convertView.setTag(holderView);
        } else {
            holderView = (LocationHolderView) convertView.getTag();
        }

        // The add row's position equals the list size, one past the last index, so it must not
        // call getItem.
        if (viewType == 1) {
            LocationEntity entity = getItem(position);
            holderView.tv_location_name.setText(entity.locationName);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The extra row counts even when the list is null, so the add row still shows with no
        // data.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, or ListView could hand a location
        // row to the add position.
        return 2;
    }

    private final class LocationHolderView {
        TextView tv_location_name;
        TextView tv_location_desc;
        ImageView iv_del_selected;
        LinearLayout linear_add_attendance_location;
    }
}
