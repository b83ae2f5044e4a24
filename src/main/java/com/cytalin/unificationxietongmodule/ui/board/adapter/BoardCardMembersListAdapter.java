/*
 * Shows a card's members as cells with an avatar and a user name. BoardDetailListAdapter fills it
 * with at most five members per card. The avatar URL is built by CardRequestApi from the member's
 * photo value and loaded with the app's user-logo display options.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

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

@SuppressWarnings("unchecked")
public class BoardCardMembersListAdapter extends MyBaseAdapter<Member>{

    public BoardCardMembersListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        Member law = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.unification_xietong_module_card_member_item, null);
        }
        RoundImageView cardMemberAvatar = ViewHolder.get(convertView, R.id.card_member_avatar);
        TextView boardMemberName = ViewHolder.get(convertView, R.id.board_member_name);
        // Name and visibility are set on every bind, so a recycled cell never shows a previous
        // member's name or a hidden label.
        boardMemberName.setText(law.getUserName());
        boardMemberName.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(CardRequestApi.getCardUserAvator(law.getUserPhoto()),cardMemberAvatar, XietongApplication.userLogoDisplayImgOption);
        return convertView;
    }
}
