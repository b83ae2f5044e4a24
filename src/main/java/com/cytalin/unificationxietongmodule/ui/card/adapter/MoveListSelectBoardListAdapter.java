/*
 * Renders a mixed list of board entities in which entries without a board id act as category
 * headers and the rest as boards. Each row layout holds both a header section and a board section;
 * convertToView shows one and hides the other based on the board id, so a recycled row can switch
 * between the two kinds.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoveListSelectBoardListAdapter extends MyBaseAdapter<BoardEntity> {
    public MoveListSelectBoardListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BoardEntity boardEntity = getItem(position);
        // Inflating with a null parent means the layout's root layout parameters from XML are not
        // applied to the row.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.movelist_selectboard_item, null);
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);
        TextView tv_board_category = ViewHolder.get(convertView, R.id.catalog);
        LinearLayout linear_board_category = ViewHolder.get(convertView, R.id.linear_board_category);
        LinearLayout linear_board = ViewHolder.get(convertView, R.id.linear_board);
        RoundImageView imageView = ViewHolder.get(convertView, R.id.iv_board_avator);
        // An entity with no board id is treated as a header: its name goes into the category text
        // and the board section is hidden, and the reverse happens for entities that have an id.
        if (StringUtils.isEmpty(boardEntity.getBoardId())) {
            linear_board_category.setVisibility(View.VISIBLE);
            linear_board.setVisibility(View.GONE);
            tv_board_category.setText(boardEntity.getBoardName());
        } else {
            linear_board.setVisibility(View.VISIBLE);
            linear_board_category.setVisibility(View.GONE);
            tv_board_name.setText(boardEntity.getBoardName());
            ImageLoader.getInstance().displayImage("", imageView, XietongApplication.boardImgDisplayImgOption);
        }

        return convertView;
    }
}
