/*
 * Backs an expandable list in which each group is a CheckTypeEntity with a name, a day count and a
 * list of ChildItem entries, and each child row shows one date. setData swaps in the caller's list
 * reference and refreshes. setGroupExpand sets the expand flag on every entity, true only where
 * its type matches, then refreshes. Group and child views are inflated once and then reused
 * through ViewHolder.get.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.ChildItem;
import com.cytalin.unificationattendancemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假之类的拓展列表
 */
public class MyAttendanceAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty. setData may replace it with null, which getGroupCount reports as zero groups.
     */
    private List<CheckTypeEntity> checkTypeList = new ArrayList<>();


    @Override
    public int getGroupCount() {
        return checkTypeList == null ? 0 : checkTypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list counts as zero children, so such a group expands to
        // nothing.
        return checkTypeList.get(groupPosition) == null || checkTypeList.get(groupPosition).list == null ? 0 : checkTypeList.get(groupPosition).list.size();
    }

    @Override
    public CheckTypeEntity getGroup(int groupPosition) {
        return checkTypeList.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return checkTypeList.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0, which goes with hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myattendance_fragment_group_item, parent, false);
        }

        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_day = ViewHolder.get(convertView, R.id.text_day);
        ImageView img_arr = ViewHolder.get(convertView, R.id.image);
        CheckTypeEntity checkTypeEntity = getGroup(groupPosition);
        text_name.setText(checkTypeEntity.name);
        String day = checkTypeEntity.count;
        // An empty count is shown as "0天" and treated as zero below.
        if (StringUtils.isEmpty(day)) {
            day = "0";
        }
        text_day.setText(day + "天");
        // The count must parse as an integer. The arrow image is set only when the count is
        // positive: up when expanded, down when collapsed. For a count of 0 the image from the
        // layout or the reused view stays.
        if (Integer.parseInt(day) > 0) {//有的时候才去展开缩起效果
            if (isExpanded) {   //设置展开状态箭头方向
                img_arr.setImageResource(R.drawable.up);
            } else {
                img_arr.setImageResource(R.drawable.down);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myattendance_fragment_child_item, parent, false);
        }

        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        ChildItem item = getChild(groupPosition, childPosition);
        text_time.setText(item.date);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true; //设置子布局可选性
    }

    /*赋值*/
    public void setData(List<CheckTypeEntity> list) {
        checkTypeList = list;
        notifyDataSetChanged();
    }

    /*设置展开项*/
    public void setGroupExpand(String type) {
        for (CheckTypeEntity checkTypeEntity : checkTypeList) {
            checkTypeEntity.expand = type.equals(checkTypeEntity.type);
        }
        notifyDataSetChanged();

    }
}
