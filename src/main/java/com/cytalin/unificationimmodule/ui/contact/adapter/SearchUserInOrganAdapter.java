/*
 * Lists people found when searching within an organization, each row showing an avatar, a name and
 * an add-friend button. Tapping the button sends a friend application for that row's user id with
 * a fixed reason text, and shows a toast when the server reports success. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SearchUserInOrganAdapter extends MyBaseAdapter<OrganEntity> {
    public SearchUserInOrganAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.searchuser_inorgan_item, null);
            viewHolder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_add_friend = (TextView) convertView.findViewById(R.id.tv_add_friend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture the entity bound to this row.
        final OrganEntity user = getItem(position);
        viewHolder.tv_user_name.setText(user.getName());
        //加载图像
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user.getPhoto()), viewHolder.iv_user_avator, ImApplication.userLogoDisplayImgOption);

        // The listener is replaced on each bind, so the captured user always matches the row
        // currently shown rather than one the recycled view held before.
        viewHolder.tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addfriend(user);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
        TextView tv_add_friend;
    }

    /**
     * Builds a JSON body from two entries, the fixed reason text and the target's user id, and
     * sends it with the app's shared header. The reply is handled in onfriendsuccess.
     */
    private void addfriend(OrganEntity user) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("applyReason", "申请添加好友");
        params.put("friendUserId", user.getUserId());
        JSONObject json = new JSONObject(params);

        ImContactRequestApi.addFriendApply(header, json, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    /**
     * Only a non-null valid response produces a toast; failed and null replies pass silently.
     * mContext must be an Activity for the cast to succeed.
     */
    private void onfriendsuccess(BaseResponse response) {
        if (response != null && response.isVaild()) {
            ToastUtil.getInstance((Activity) mContext).show("申请添加成功");
        }
    }

}
