/*
 * Renders apply types as single-select filter chips. Each bind colors a chip from its item's
 * selected flag. A tap clears every flag, marks the tapped item and redraws the whole grid. Load
 * the list first, then preselect with setSelectedDict and read the choice back with
 * getSelectedDict.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationattendancemodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 审批类型筛选类型适配器
 */
public class ApplyCategoryListAdapter extends MyBaseAdapter<AttendApplyType> {
    public ApplyCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approvalsearch_gridview_item, parent, false);
        }

        TextView textView = ViewHolder.get(convertView, R.id.text_name);

        // mutate() gives this chip its own drawable state, so changing its fill does not tint
        // other chips that share the same background. The cast requires the layout background to
        // be a GradientDrawable.
        final GradientDrawable myGrad = (GradientDrawable) textView.getBackground().mutate();

        final AttendApplyType categoryList = getItem(position);

        textView.setText(categoryList.getDefinitionName());

        myGrad.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

        // Both branches set the fill and the text color, so a recycled view never carries the
        // previous item's colors.
        if (categoryList.isSelected()) {
            myGrad.setColor(ColorUtil.convertToColorInt("#DCF5EF"));
            textView.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_green));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray_f5));
            textView.setTextColor(ColorUtil.convertToColorInt("#7D7D7D"));
        }

        textView.setBackgroundDrawable(myGrad);

        //类型
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags first leaves exactly one item selected. notifyDataSetChanged
                // then rebinds every row, so the previously chosen chip loses its highlight.
                for (AttendApplyType applyType : list) {
                    applyType.setSelected(false);
                }

                categoryList.setSelected(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 设置选中列表
     *
     * @param definitionId （设置列表的时候必须先设置完列表的值，再去调用本方法选择需要选中的数据）
     */
    public void setSelectedDict(String definitionId) {
        for (AttendApplyType applyType : list) {
            // Matches on definition id: the equal item is selected and every other one is cleared,
            // so an id absent from the list leaves nothing selected. Each item's definition id
            // must be non-null here.
            applyType.setSelected(applyType.getDefinitionId().equals(definitionId));
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中数据对象
     */
    public AttendApplyType getSelectedDict() {
        // Yields the first selected item, or null when none is selected, for example before any
        // tap.
        return (AttendApplyType) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((AttendApplyType) object).isSelected();
            }
        });
    }
}
