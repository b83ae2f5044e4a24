/*
 * Fills a list of team members who have signed in; each row shows avatar, name, location name,
 * date text and a formatted sign-in count. A row view is inflated only when none is offered for
 * reuse, and its child views are fetched through ViewHolder.get on every call. Avatars are loaded
 * by ImageLoader from a URL built by getUserAvatorUrl, with the application's shared display
 * options.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrackListNewSignAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {

    public TrackListNewSignAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.track_newsign_list_item,parent, false);
        }
        RoundImageView iv_sign_avator = ViewHolder.get(convertView,R.id.iv_sign_avator);
        TextView tv_sign_user_name = ViewHolder.get(convertView,R.id.tv_sign_user_name);
        TextView tv_sign_time = ViewHolder.get(convertView,R.id.tv_sign_time);
        TextView tv_sign_count = ViewHolder.get(convertView,R.id.tv_sign_count);
        TextView tv_sign_user_location = ViewHolder.get(convertView,R.id.location);
        TrackByTeamDataEntity.SigninList model = getItem(position);
        // Requested on every call, so a reused row replaces the avatar of the member it showed
        // before.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(model.memberPhoto),iv_sign_avator, AttendanceApplication.userLogoDisplayImgOption);
        tv_sign_user_location.setText(model.locationName);
        tv_sign_user_name.setText(model.memberName);
        // signinDate is shown as received, with no reformatting.
        tv_sign_time.setText(model.signinDate);
        // getFormatStringById inserts signinCount into the
        // unification_attendance_module_mem_sign_count string resource, so the wording around the
        // number comes from resources.
        tv_sign_count.setText(StringUtils.getFormatStringById(mContext,R.string.unification_attendance_module_mem_sign_count,model.signinCount));
        return convertView;
    }
}
