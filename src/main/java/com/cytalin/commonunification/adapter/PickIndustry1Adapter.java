/*
 * Renders dictionary entries as rows of a pick list, showing each entry's label and styling the
 * row by the entry's selected flag. convertToView inflates a row only when no recycled view is
 * passed in. It caches the row's child views in a ViewHolder stored as the view's tag, so later
 * binds skip the lookups. Styling follows whatever isSelected reports at bind time.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

public class PickIndustry1Adapter extends MyBaseAdapter<DictEntity> {

    public PickIndustry1Adapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a fresh one is inflated with
        // attachToRoot false, leaving the list to attach it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_industry1_item, parent, false);
            viewHolder.view_industry_line = convertView.findViewById(R.id.view_industry_line);
            viewHolder.linear_industry_data = (LinearLayout) convertView.findViewById(R.id.linear_industry_data);
            viewHolder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DictEntity data = getItem(position);
        viewHolder.tv_location_name.setText(data.getLabel());
        // Both branches set text color, background and line visibility, because a recycled row
        // keeps the styling of the entry it last showed; dropping a setter from one branch would
        // carry that state onto other entries.
        if (data.isSelected()) {
            viewHolder.tv_location_name.setTextColor(ColorUtil.convertToColorInt("#47a3ff"));
            viewHolder.linear_industry_data.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
            viewHolder.view_industry_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_industry_line.setVisibility(View.GONE);
            viewHolder.tv_location_name.setTextColor(ColorUtil.convertToColorInt("#666666"));
            viewHolder.linear_industry_data.setBackgroundColor(ColorUtil.convertToColorInt("f7f8f9"));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
        LinearLayout linear_industry_data;
        View view_industry_line;
    }
}
