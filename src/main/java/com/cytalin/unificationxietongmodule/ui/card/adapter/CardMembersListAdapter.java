/*
 * Shows each schedule member as a single row type with the user name and an avatar, which
 * ImageLoader loads from the URL that CardRequestApi builds from the member's photo value.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能描述：日程成员
 *
 */

public class CardMembersListAdapter extends MyBaseAdapter<Member> {

    public CardMembersListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {

        final Member item = getItem(position);

        if (convertView == null) {

            // A row is inflated only when the list offers none to recycle, and it is inflated with
            // a null root, so no parent layout params are applied.
            convertView = mInflater.inflate(
                    R.layout.card_member_item_layout,
                    null);

        }
        RoundImageView card_member_avatar = ViewHolder.get(convertView, R.id.card_member_avatar);
        TextView board_member_name = ViewHolder.get(convertView,
                R.id.board_member_name);
        // Name and avatar are set on every bind, which replaces whatever a recycled row showed
        // before.
        board_member_name.setText(item.getUserName());
        ImageLoader.getInstance().displayImage(CardRequestApi.getCardUserAvator(item.getUserPhoto()), card_member_avatar, XietongApplication.userLogoDisplayImgOption);

        return convertView;
    }

}
