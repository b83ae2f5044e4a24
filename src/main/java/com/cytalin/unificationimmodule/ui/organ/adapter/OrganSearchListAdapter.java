/*
 * Shows the flat search results of the organization screen: every item is cast to OrganEntity and
 * drawn with its name and an avatar, and tapping a row opens UserProfileActivity with that
 * entity's user id. Items come from the base adapter's data list, which the activity fills through
 * clear and addData. Unlike the tree adapters, it shows no arrow and treats every item the same
 * whatever its type.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganSearchListAdapter extends MyBaseAdapter<Node> {


    public OrganSearchListAdapter(Context context) {
        super(context);


    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Child views are looked up once per inflated row and kept in a ViewHolder on the view tag
        // for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_search_list_item,
                    null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            holder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item must be an OrganEntity; any other Node would throw ClassCastException here.
        final OrganEntity organEntity = (OrganEntity)getItem(position);


        // The avatar is made visible on every bind, and ImageLoader loads it from the URL that
        // LoginRequestApi builds from the entity's photo value.
        holder.iv_view.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(organEntity.getPhoto()), holder.iv_view, ImApplication.userLogoDisplayImgOption);


        holder.label.setText(organEntity.getName());

        // The listener is rebound on every bind, so a recycled row opens the profile of the entity
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                intent.putExtra("userId", organEntity.getUserId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the two child views of one inflated row.
     */
    private final class ViewHolder {
        TextView label;
        ImageView iv_view;

    }


}
