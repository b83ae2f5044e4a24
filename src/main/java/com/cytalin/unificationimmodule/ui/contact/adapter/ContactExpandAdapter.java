/*
 * Feeds an ExpandableListView with contact groups as header rows and each group's friends as child
 * rows. setData replaces two parallel lists: child.get(i) holds the friends shown under
 * group.get(i). After the swap it asks the view to redraw, and every count and lookup method then
 * indexes into those two lists. Both row builders reuse a recycled view through a ViewHolder kept
 * in its tag, and also store the row's group and child position under separate tag keys. Group
 * rows show the group name, a bracketed friend count and an up or down arrow; child rows show a
 * friend's name and avatar.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group entities in display order, kept index-aligned with child.
     */
    private List<ImContactGroupEntity> group = new ArrayList<ImContactGroupEntity>();
    /**
     * The outer index matches a group position and the inner list holds that group's friend rows,
     * so both lists must have the same length.
     */
    private List<List<ImFriendEntity>> child = new ArrayList<List<ImFriendEntity>>();
    private LayoutInflater mInflater;

    public ContactExpandAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own lists, so later adds or removes on the caller's
     * lists have no effect until setData runs again. If children is shorter than groups,
     * getChildrenCount goes out of range for the extra groups.
     */
    public void setData(List<ImContactGroupEntity> groups,
                        List<List<ImFriendEntity>> children) {
        group.clear();
        child.clear();
        group.addAll(groups);
        child.addAll(children);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.expandable_grouplist_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.id_group_text);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.id_group_img);
            holder.id_group_count = (TextView) convertView.findViewById(R.id.id_group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImContactGroupEntity groupEntity = getGroup(groupPosition);
        // The count comes from the group entity's own friend list, not from the child list passed
        // to setData, so the two can differ when the caller builds them separately. A group
        // holding 3 friends reads (3).
        holder.id_group_count.setText("(" + String.valueOf(groupEntity.getFriendList().size()) + ")");
        holder.textView.setText(getGroup(groupPosition).getFriendGroupName());
        // These position tags let code that holds only the row view find its place. A child tag of
        // -1 marks the view as a group header rather than a friend row.
        convertView.setTag(R.id.expand_group, Integer.valueOf(groupPosition));
        convertView.setTag(R.id.expand_child, Integer.valueOf(-1));

        // The arrow follows the expanded state on every bind, so a recycled header never keeps the
        // arrow of the group it showed before.
        if (isExpanded)// 展开
        {
            holder.imageView.setImageResource(R.drawable.up);
        } else {
            holder.imageView.setImageResource(R.drawable.down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item_by_group_child, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both positions are stored so the view identifies its friend by group index and child
        // index.
        convertView.setTag(R.id.expand_group, Integer.valueOf(groupPosition));
        convertView.setTag(R.id.expand_child, Integer.valueOf(childPosition));

        ImFriendEntity friend = getChild(groupPosition, childPosition);
        holder.textView.setText(friend.getFriendUserName());


        // The stored photo value is turned into a full avatar URL and loaded asynchronously with
        // the app-wide avatar display options, replacing whatever image the recycled view held.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(friend.getFriendUserPhoto()), holder.imageView, ImApplication.userLogoDisplayImgOption);

        return convertView;
    }


    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws when groupPosition has no matching entry in child.
        return child.get(groupPosition).size();
    }

    @Override
    public ImContactGroupEntity getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public ImFriendEntity getChild(int groupPosition,
                                    int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are constant and hasStableIds returns false, so the view cannot use ids to track
        // rows across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows accept clicks, which ExpandableListView requires before it delivers child
        // click events.
        return true;
    }


    /**
     * Shared by both row types; id_group_count is filled only for group rows.
     */
    private final class ViewHolder {
        TextView textView;
        ImageView imageView;
        TextView id_group_count;
    }


}
