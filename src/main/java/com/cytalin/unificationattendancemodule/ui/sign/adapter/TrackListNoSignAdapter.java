/*
 * Fills a list of team members who have not signed in, each row showing only the member's avatar
 * and name. A row is inflated only when no view is offered for reuse, and its child views are then
 * fetched by id through ViewHolder.get. The avatar URL comes from getUserAvatorUrl on the member
 * photo id and is loaded by ImageLoader with the application's shared avatar options.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrackListNoSignAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {

    public TrackListNoSignAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.track_nosign_list_item,parent, false);
        }
        RoundImageView iv_sign_avator = ViewHolder.get(convertView,R.id.iv_sign_avator);
        TextView tv_sign_user_name = ViewHolder.get(convertView,R.id.tv_sign_user_name);
        TrackByTeamDataEntity.SigninList model = getItem(position);
        // Requested on every call, so a reused row replaces the avatar of the member it showed
        // before.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(model.memberPhoto),iv_sign_avator,AttendanceApplication.userLogoDisplayImgOption);
        tv_sign_user_name.setText(model.memberName);
        return convertView;
    }
}
