/*
 * Lists the members of a schedule card on the screen where identities are set, drawing each Member
 * as an identity-group header when its user id is empty and as a named avatar row otherwise. It
 * uses its own item layout. getItemViewType puts user types "2" to "5" that have a user id into
 * recycling type 1 and all other items into type 0. getMemberList returns the items passed through
 * a predicate that keeps only those with a user id.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 功能描述：日程成员设置身份
 */

public class CardMemberSetIdentityAdapter extends MyBaseAdapter<Member> {

    public CardMemberSetIdentityAdapter(Context context) {
        super(context);
    }

    /**
     * Two types, matching the 0 and 1 that getItemViewType can return; any other value there would
     * break ListView's recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Member item = getItem(position);

        // String constants are compared first, so a null user type fails each test rather than
        // throwing. For example, type "4" with id "u9" gives 1; type "6" or type "1" gives 0. Both
        // types inflate the same layout, so the split only affects which recycled views can be
        // reused.
        if (("2".equals(item.getUserType()) || "3".equals(item.getUserType()) || "4".equals(item.getUserType()) || "5".equals(item.getUserType())) && !StringUtils.isBlank(item.getUserId())) {
            return 1;
        } else {

            return 0;
        }

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        final Member item = getItem(position);

        if (convertView == null) {

            // A null root means the layout params of the list are not applied to the inflated row.
            convertView = mInflater.inflate(R.layout.card_member_set_identity_item_layout, null);

        }

        LinearLayout linear_member = ViewHolder.get(convertView, R.id.linear_member);
        RoundImageView card_member_avatar = ViewHolder.get(convertView, R.id.card_member_avatar);
        TextView card_member_name = ViewHolder.get(convertView, R.id.card_member_name);
        LinearLayout linear_identity_group = ViewHolder.get(convertView, R.id.linear_identity_group);
        TextView tv_identity_group = ViewHolder.get(convertView, R.id.tv_identity_group);
        ImageView iv_add_mem_in_identity_group = ViewHolder.get(convertView, R.id.iv_add_mem_in_identity_group);

        // An empty user id turns the row into a header that shows the group name held in userName,
        // with the member section hidden.
        if (StringUtils.isEmpty(item.getUserId())) {
            linear_member.setVisibility(View.GONE);
            linear_identity_group.setVisibility(View.VISIBLE);

            tv_identity_group.setText(item.getUserName());
        } else {
            // Visibility is reset in both branches, because a recycled view keeps whichever
            // section it last showed.
            linear_member.setVisibility(View.VISIBLE);
            linear_identity_group.setVisibility(View.GONE);

            card_member_name.setText(item.getUserName());
            ImageLoader.getInstance().displayImage(CardRequestApi.getCardUserAvator(item.getUserPhoto()), card_member_avatar, XietongApplication.userLogoDisplayImgOption);
        }

        return convertView;
    }

    /**
     * The predicate accepts only items whose user id is not empty, so group headers are left out
     * of what ObjectUtils.checkList is given to keep.
     */
    public Collection<Member> getMemberList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return !StringUtils.isEmpty(((Member) object).getUserId());
            }
        });
    }
}
