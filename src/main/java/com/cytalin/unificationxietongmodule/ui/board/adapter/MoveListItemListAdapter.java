/*
 * Shows ListItemEntity rows as a single-choice list, each row holding the list name and a check
 * icon that is visible only when the entry is flagged selected. It reuses the board_type_item
 * layout, and setCurrentSelected sets the flags from a list id and then refreshes, so the
 * selection lives in the entities.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationxietongmodule.R;

public class MoveListItemListAdapter extends MyBaseAdapter<ListItemEntity> {

    public MoveListItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ListItemEntity listItemEntity = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.board_type_item, null);
        }
        TextView tv_board_type = ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(view, R.id.iv_selected);
        // The icon is set both ways on every bind because rows are recycled, and a reused row
        // would otherwise keep an earlier icon state.
        if (listItemEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected .setVisibility(View.GONE);
        }
        tv_board_type.setText(listItemEntity.getListName());
        return view;
    }

    /**
     * Selects every entry whose list id equals the argument and clears the rest. With ids "a" and
     * "b" and an argument of "b", only the second row is checked, and an id that matches nothing
     * clears every check. Each entry needs a non-null list id for the equals call.
     */
    public void setCurrentSelected(String value){
        for (ListItemEntity dictEntity : list) {
            if(dictEntity.getListId().equals(value)){
                dictEntity.setSelected(true);
            }else {
                dictEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
