/*
 * Shows dictionary entries as a single-choice list, each row holding the entry label and a check
 * icon that is visible only when the entry is flagged selected. setCurrentSelected sets those
 * flags from a value and refreshes, so the selection lives in the entities rather than in the
 * adapter.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationxietongmodule.R;

public class BoardTypeListAdapter extends MyBaseAdapter<DictEntity> {

    public BoardTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        DictEntity dictEntity = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.board_type_item, null);
        }
        TextView tv_board_type = ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(view, R.id.iv_selected);
        // The icon is set both ways on every bind because rows are recycled, and a reused row
        // would otherwise keep the previous row's icon state.
        if (dictEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected .setVisibility(View.GONE);
        }
        tv_board_type.setText(dictEntity.getLabel());
        return view;
    }

    /**
     * Selects every entry whose value equals the argument and clears all others. For values "1",
     * "2", "3" and an argument of "2", only the middle row shows the check, and a value that
     * matches nothing clears every check. The comparison calls getValue().equals, so each entry
     * needs a non-null value.
     */
    public void setCurrentSelected(String value){
        for (DictEntity dictEntity : list) {
            if(dictEntity.getValue().equals(value)){
                dictEntity.setSelected(true);
            }else {
                dictEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
