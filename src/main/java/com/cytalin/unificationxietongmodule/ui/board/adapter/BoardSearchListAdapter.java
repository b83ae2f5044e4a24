/*
 * Renders board search results, one row per BoardEntity, with the board name and description in
 * two text views and a round board image. A row is inflated from search_boardlist_item only when
 * no recycled view is supplied, and it is refilled on every call, so text from an earlier item
 * does not linger on a reused row.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardSearchListAdapter extends MyBaseAdapter<BoardEntity> {

    public BoardSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        BoardEntity boardEntity = getItem(position);
        // Reused rows skip inflation; ViewHolder.get fetches the children from either kind of row.
        if (view == null) {
            view = mInflater.inflate(R.layout.search_boardlist_item, null);
        }
        TextView tvBoardName = ViewHolder.get(view, R.id.tv_board_name);
        TextView tvBoardDesc = ViewHolder.get(view, R.id.tv_board_desc);
        tvBoardName.setText(boardEntity.getBoardName());
        tvBoardDesc.setText(boardEntity.getBoardDesc());
        RoundImageView iv_board_avator = ViewHolder.get(view, R.id.iv_board_avator);
        ImageLoader.getInstance().displayImage("", iv_board_avator, XietongApplication.boardImgDisplayImgOption);
        return view;
    }
}
