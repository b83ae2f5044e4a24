/*
 * Binds dictionary entries to pick list rows that hold one text view, coloring the label by the
 * entry's selected flag. Rows are reused through the ViewHolder kept in each view's tag, so only
 * newly inflated rows pay for the findViewById lookup.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

public class PickIndustry2Adapter extends MyBaseAdapter<DictEntity> {

    public PickIndustry2Adapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_industry2_item, parent, false);
            viewHolder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DictEntity data = getItem(position);
        viewHolder.tv_location_name.setText(data.getLabel());
        // The unselected color must be set here too, or a reused row would keep the selected color
        // from its previous entry.
        if (data.isSelected()) {
            viewHolder.tv_location_name.setTextColor(ColorUtil.convertToColorInt("#47a3ff"));
        } else {
            viewHolder.tv_location_name.setTextColor(ColorUtil.convertToColorInt("#222222"));
        }
        return convertView;
    }

    /**
     * Holds the one looked-up label view, so recycled rows reuse it.
     */
    private static class ViewHolder {
        TextView tv_location_name;
    }
}
