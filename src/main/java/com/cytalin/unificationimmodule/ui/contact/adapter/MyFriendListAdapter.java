/*
 * Lists friends alphabetically, with a letter header above the first friend of each letter group,
 * and answers SectionIndexer lookups. A section is the character code of a friend's first sort
 * letter. getSectionForPosition maps a row to that code, and getPositionForSection scans for the
 * first row whose uppercased first letter has it. convertToView compares the two results to decide
 * whether a row starts a group. Items must already be sorted so equal letters sit together, and
 * every sort letter needs at least one character.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyFriendListAdapter extends MyBaseAdapter<ImFriendEntity> implements SectionIndexer {

    public MyFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.expandable_childlist_item, null);
            viewHolder.tv_view = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tv_contact_status_selected = (TextView) convertView.findViewById(R.id.tv_contact_status_selected);
            viewHolder.tv_contact_status_normal = (TextView) convertView.findViewById(R.id.tv_contact_status_normal);
            viewHolder.tv_card_member_status = (TextView) convertView.findViewById(R.id.tv_card_member_status);
            viewHolder.tv_card_member_status_del = (TextView) convertView.findViewById(R.id.tv_card_member_status_del);
            viewHolder.tv_card_member_status_add = (TextView) convertView.findViewById(R.id.tv_card_member_status_add);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImFriendEntity user = getItem(position);
        viewHolder.tv_view.setText(user.getFriendUserName());
        //加载图像
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user.getFriendUserPhoto()), viewHolder.iv_view, ImApplication.userLogoDisplayImgOption);

        // Example with sort letters A, A, B: row 0 has section 65 and the first A row is 0, so it
        // shows header A. Row 1 also maps back to row 0 and hides its header. Row 2 has section
        // 66, finds itself and shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(user.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        // Both status views are hidden on every bind, so no row in this list ever shows them.
        viewHolder.tv_contact_status_selected.setVisibility(View.GONE);
        viewHolder.tv_contact_status_normal.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans every item on each call, so binding a row costs time proportional to the list
        // length. Returns -1 when no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The first char is widened to its int code, so 'A' becomes 65; unlike
        // getPositionForSection, no uppercasing happens here.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * Keeps the first non-blank character, uppercased, only if it is A to Z. For example, " bob"
     * gives "B" and "7x" gives "#"; an empty or all-blank string throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private final class ViewHolder {
        TextView tv_view;
        ImageView iv_view;
        TextView catalog;
        TextView tv_contact_status_selected;
        TextView tv_contact_status_normal;
        TextView tv_card_member_status;
        TextView tv_card_member_status_del;
        TextView tv_card_member_status_add;

    }


}
