/*
 * Lists board members as rows of a name and a round avatar, showing at most the first ten entries
 * of the inherited list. getCount caps the row count, and convertToView fills each recycled or
 * newly inflated row from the member at that position. The avatar URL is built by LoginRequestApi
 * from the member's photo field and loaded asynchronously by ImageLoader with the application's
 * shared user-logo display options.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardMembersListAdapter extends MyBaseAdapter<BoardMemberEntity> {

    public BoardMembersListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        if (list != null) {
            // Caps the rows at ten: 4 members give 4 rows and 25 members give 10, so positions 10
            // and above are never bound.
            if (list.size() <= 10) {
                return list.size();
            } else {
                return 10;
            }

        }
        // An unset list shows no rows.
        return 0;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        BoardMemberEntity boardMemberEntity = getItem(position);
        // Inflates only when no recycled row is passed in; ViewHolder.get then finds the child
        // views on either kind of row.
        if (view == null) {
            view = mInflater.inflate(R.layout.board_member_item, null);
        }
        TextView textView = ViewHolder.get(view, R.id.board_member_name);
        RoundImageView roundImageView = ViewHolder.get(view, R.id.board_member_avatar);

        // Name and avatar are set on every bind, so a reused row never keeps the previous member's
        // data.
        textView.setText(boardMemberEntity.getBoardUserName());
        ImageLoader.getInstance()
                .displayImage(LoginRequestApi.getUserAvatorUrl(boardMemberEntity.getBoardUserPhoto()), roundImageView,
                        XietongApplication.userLogoDisplayImgOption);
        return view;
    }
}
