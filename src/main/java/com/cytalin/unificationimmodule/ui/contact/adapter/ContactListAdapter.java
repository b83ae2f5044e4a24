/*
 * Shows a flat list of contacts, each row a round avatar and a user name taken from the contact
 * entity wrapped in each DbContactUser item. convertToView builds each row from the item list and
 * inflater inherited from MyBaseAdapter, recycling row views through a ViewHolder stored in the
 * view's tag.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.db.entity.DbContactUser;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 联系人列表adapter
 *
 */
public class ContactListAdapter extends MyBaseAdapter<DbContactUser> {

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.contact_item, null);
            viewHolder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each item wraps the entity that holds the display name and photo, so the name and avatar
        // come from that inner entity.
        ImContactEntity user = getItem(position).getContactEntity();
        // Name and avatar are both set on every bind, so a recycled row never keeps the previous
        // contact's name or picture.
        viewHolder.tv_user_name.setText(user.getUserName());
        //加载图像
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user.getUserPhoto()), viewHolder.iv_user_avator, ImApplication.userLogoDisplayImgOption);
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private final class ViewHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
    }


}
