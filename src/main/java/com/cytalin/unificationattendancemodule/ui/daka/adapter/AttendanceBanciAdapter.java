/*
 * Builds the rows of a single-choice list of shifts, each showing the shift name, its working time
 * ranges and a selected state for the shift whose key id matches currentBanci. Tapping a row makes
 * its shift the current one and refreshes the list. Tapping the edit icon opens
 * AttendanceBanciAddActivity with that shift's key id. The chosen shift is read back through
 * getCurrentBanci.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciAddActivity;

/**
 * 班次列表adapter
 */
public class AttendanceBanciAdapter extends MyBaseAdapter<BanCiEntity> {

    private BanCiEntity currentBanci;

    public AttendanceBanciAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BanCiHolderView holderView = null;

        if (null == convertView) {
            holderView = new BanCiHolderView();
            convertView = mInflater.inflate(R.layout.attendance_banci_set_list_item, parent, false);
            holderView.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holderView.tv_banci_name = (TextView) convertView.findViewById(R.id.tv_banci_name);
            holderView.tv_banci_time = (TextView) convertView.findViewById(R.id.tv_banci_time);
            holderView.edit_banci = (ImageView) convertView.findViewById(R.id.edit_banci);
            convertView.setTag(holderView);
        } else {
            holderView = (BanCiHolderView) convertView.getTag();
        }
        final BanCiEntity banci = getItem(position);

        holderView.tv_banci_name.setText(banci.getWorkrankName());
        String show_time = "";
        // Each range is appended after a 、, then everything up to the first one is cut:
        // 09:00-12:00 and 13:00-18:00 give 09:00-12:00、13:00-18:00, and an empty time list leaves
        // the text blank. The time list itself must be non-null.
        for (WorkrankTimeEntity workrankTime : banci.getWorkrankTimeList()) {
            show_time += "、" + workrankTime.getStrTimeStart() + "-" + workrankTime.getStrTimeEnd();
        }
        if (!StringUtils.isEmpty(show_time)) {
            show_time = show_time.substring(show_time.indexOf("、") + 1);
        }
        holderView.tv_banci_time.setText(show_time);
        // Selection compares key ids, not object identity, so a shift passed in from elsewhere
        // still marks the matching row; each row's key id must be non-null.
        if (currentBanci != null) {
            holderView.iv_selected.setSelected(banci.getKeyId().equals(currentBanci.getKeyId()));
        } else {
            holderView.iv_selected.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replacing the field and refreshing moves the selected state, so the mark follows
                // the last tapped row.
                currentBanci = banci;
                notifyDataSetChanged();
            }
        });
        holderView.edit_banci.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AttendanceBanciAddActivity.class);
                intent.putExtra("banciId", banci.getKeyId());
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    public BanCiEntity getCurrentBanci() {
        return currentBanci;
    }

    /**
     * Unlike a row tap, this does not refresh the list, so callers must call notifyDataSetChanged
     * themselves if the rows are already showing.
     */
    public void setCurrentBanci(BanCiEntity currentBanci) {
        this.currentBanci = currentBanci;
    }

    private final class BanCiHolderView {
        ImageView iv_selected;
        TextView tv_banci_name;
        TextView tv_banci_time;
        ImageView edit_banci;
    }
}
