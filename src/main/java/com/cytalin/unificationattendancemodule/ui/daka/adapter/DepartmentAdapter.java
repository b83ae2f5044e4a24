/*
 * Shows each OrganEntity as a row holding only its organ name. Recycled rows keep their holder in
 * the view tag, so the name view is looked up once per inflated row.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationattendancemodule.R;

public class DepartmentAdapter extends MyBaseAdapter<OrganEntity> {

    public DepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout
            // parameters without adding it to the parent here; the list adds it itself.
            convertView = mInflater.inflate(R.layout.newattendance_add_deparment, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This runs for both new and recycled rows, so a reused row always ends up showing the
        // entry at this position.
        OrganEntity entity = getItem(position);
        holder.name.setText(entity.getOrganName());

        return convertView;
    }

    public static class ViewHolder {
        TextView name;
    }
}
