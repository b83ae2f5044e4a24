/*
 * Lets the user pick one category from a list. Each row shows the category's tab title and a
 * status icon whose selected state mirrors the category's isExitInCategory flag. Tapping a row
 * clears that flag on every category, sets it on the tapped one, then redraws, so exactly one
 * category is marked after any tap. getSelectedCategory reads the flags back and returns the first
 * marked category, or null.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 选择分类
 * Adapter
 */

public class CompassSelectCategoryListAdapter extends MyBaseAdapter<CompassCategory> {


    public CompassSelectCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final CompassCategory compassCategory = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_category_item, null);
        }

        TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_board_name);
        ImageView ivSorted = (ImageView) ViewHolder.get(convertView, R.id.iv_top_status);
        LinearLayout linearLayout = (LinearLayout) ViewHolder.get(convertView, R.id.linear_board);

        name.setText(compassCategory.getTabTitle());
        // The icon's selected state, not its visibility, reflects the flag.
        ivSorted.setSelected(compassCategory.isExitInCategory());

        // A new listener is set on each bind, so it captures the category at this position rather
        // than the one a recycled view showed before.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CompassCategory category : list) {
                    category.setExitInCategory(false);
                }
                // The loop has already cleared this category's flag, so the negation always sets
                // it to true. Tapping an already-marked row therefore keeps it marked instead of
                // unmarking it.
                compassCategory.setExitInCategory(!compassCategory.isExitInCategory());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 获取已选择分类
     */
    public CompassCategory getSelectedCategory() {
        // Filters the inherited list with ObjectUtils.checkList and the flag predicate. The first
        // item of the result is returned, and an empty result gives null. Taps leave a single flag
        // set, so after any tap exactly one item matches.
        Collection<CompassCategory> collection = ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((CompassCategory) o).isExitInCategory();
            }
        });
        if (collection.size() > 0) {
            return collection.iterator().next();
        }
        return null;
    }
}
