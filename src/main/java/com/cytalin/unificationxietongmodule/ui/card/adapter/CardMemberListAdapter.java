/*
 * Lists the members of a schedule card. Each Member row shows in one of two ways, chosen in
 * convertToView by its user id. A row with an empty id is an identity-group header that shows only
 * the group name. Any other row shows the member's name and an avatar, which ImageLoader fetches
 * from a URL built by CardRequestApi. getItemViewType sorts items into two recycling types, and
 * getMemberList returns the adapter's items passed through a predicate that keeps only real
 * members.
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
 * 功能描述：日程成员
 *
 */

public class CardMemberListAdapter extends MyBaseAdapter<Member> {

    public CardMemberListAdapter(Context context) {
        super(context);
    }

    /**
     * Must stay in step with getItemViewType: ListView needs every returned type to lie in 0 to
     * count-1, and here that means 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Recycled views are handed back only to rows of the same type, yet both types inflate the
     * same layout, so the split affects reuse only and not what is drawn.
     */
    @Override
    public int getItemViewType(int position) {
        Member item = getItem(position);

        // The constant comes first so a null user type gives false rather than a
        // NullPointerException. For example, user type "2" with user id "u1" gives type 1, while
        // user type "1" gives type 0 whatever the id.
        if ("2".equals(item.getUserType()) && !StringUtils.isBlank(item.getUserId())) {
            return 1;
        } else {

            return 0;
        }

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        final Member item = getItem(position);

        if (convertView == null) {

            // Inflating with a null root ignores the layout params a parent would supply, so the
            // row uses the item layout's own sizes.
            convertView = mInflater.inflate(R.layout.card_member_list_item_layout, null);

        }

        LinearLayout linear_member = ViewHolder.get(convertView, R.id.linear_member);
        RoundImageView card_member_avatar = ViewHolder.get(convertView, R.id.card_member_avatar);
        TextView card_member_name = ViewHolder.get(convertView, R.id.card_member_name);
        LinearLayout linear_identity_group = ViewHolder.get(convertView, R.id.linear_identity_group);
        TextView tv_identity_group = ViewHolder.get(convertView, R.id.tv_identity_group);
        ImageView iv_add_mem_in_identity_group = ViewHolder.get(convertView, R.id.iv_add_mem_in_identity_group);

        // The empty-id test picks a header over a member, so a header row is never given an avatar
        // request.
        if (StringUtils.isEmpty(item.getUserId())) {
            linear_member.setVisibility(View.GONE);
            linear_identity_group.setVisibility(View.VISIBLE);

            tv_identity_group.setText(item.getUserName());
        } else {
            // Both sections have their visibility set on every bind, because a recycled row still
            // holds the visibility of the item it showed before.
            linear_member.setVisibility(View.VISIBLE);
            linear_identity_group.setVisibility(View.GONE);

            card_member_name.setText(item.getUserName());
            ImageLoader.getInstance().displayImage(CardRequestApi.getCardUserAvator(item.getUserPhoto()), card_member_avatar, XietongApplication.userLogoDisplayImgOption);
        }

        return convertView;
    }

    /**
     * Passes the backing list to ObjectUtils.checkList with a predicate that accepts only members
     * whose user id is not empty, so identity-group header rows are left out.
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
