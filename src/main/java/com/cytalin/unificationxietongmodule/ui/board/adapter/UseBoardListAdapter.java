/*
 * Renders BoardEntity items held by MyBaseAdapter as rows showing the board's name and a round
 * avatar. convertToView inflates a row only when no recycled one is passed in and looks its views
 * up through the ViewHolder helper. It then hands the avatar to the shared ImageLoader with the
 * board display options from XietongApplication.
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

public class UseBoardListAdapter extends MyBaseAdapter<BoardEntity> {

    public UseBoardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // getItem from MyBaseAdapter is typed to BoardEntity, so no cast is needed.
        BoardEntity boardEntity = getItem(position);


        // A recycled row is reused as is; only a null convertView triggers inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.boardlist_item_content, null);
        }
        TextView tv_board_name = ViewHolder.get(convertView, R.id.tv_board_name);
        RoundImageView iv_board_avator = ViewHolder.get(convertView, R.id.iv_board_avator);

        tv_board_name.setText(boardEntity.getBoardName());
        ImageLoader.getInstance().displayImage(
                "",
                iv_board_avator,
                XietongApplication.boardImgDisplayImgOption);
        return convertView;
    }
}
