/*
 * Renders approval status dictionary entries as single-select filter chips, matched by their
 * dictionary value. Binding reads each entry's selected flag to pick its colors. Tapping clears
 * the flag on all entries, sets it on the tapped one and redraws. Fill the list before calling
 * setSelectedDict, and read the current choice with getSelectedDict.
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
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationattendancemodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 审批状态筛选类型适配器
 */
public class ApplyStatusListAdapter extends MyBaseAdapter<DictEntity> {

    public ApplyStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approvalsearch_gridview_item, parent, false);
        }

        TextView textView = ViewHolder.get(convertView, R.id.text_name);

        final DictEntity dictEntity = getItem(position);

        textView.setText(dictEntity.getLabel());

        // mutate() separates this chip's drawable state from other chips built from the same
        // background, so each row's fill stays independent. The background must be a
        // GradientDrawable for the cast to work.
        final GradientDrawable myGrad = (GradientDrawable) textView.getBackground().mutate();

        textView.setText(dictEntity.getLabel());
        myGrad.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

        // Each branch sets the fill and the text color together, so recycled rows show only the
        // current entry's state.
        if (dictEntity.isSelected()) {
            myGrad.setColor(ColorUtil.convertToColorInt("#E5F2FB"));
            textView.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray_f5));
            textView.setTextColor(ColorUtil.convertToColorInt("#7D7D7D"));
        }

        textView.setBackgroundDrawable(myGrad);

        //类型
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop variable shadows the captured entry. After the loop resets every flag,
                // the captured entry, which is the tapped row, is marked and the grid rebinds.
                for (DictEntity dictEntity : list) {
                    dictEntity.setSelected(false);
                }

                dictEntity.setSelected(true);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 设置选中列表
     *
     * @param statusValue （设置列表的时候必须先设置完列表的值，再去调用本方法选择需要选中的数据）
     */
    public void setSelectedDict(String statusValue) {
        for (DictEntity dictEntity : list) {
            // Selection is by value equality. With values "0", "1" and "2", passing "1" marks only
            // the second entry and clears the others. Every entry's value must be non-null.
            dictEntity.setSelected(dictEntity.getValue().equals(statusValue));
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中数据对象
     */
    public DictEntity getSelectedDict() {
        // Returns the first entry whose flag is set, or null if no entry is selected.
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((DictEntity) object).isSelected();
            }
        });
    }

}
