/*
 * Feeds a RecyclerView with one avatar-and-name cell per member sign-in record of a team. setDatas
 * hands over the list and refreshes every cell; getItemCount returns zero until then.
 * onBindViewHolder turns the member photo id into a URL with getUserAvatorUrl and has ImageLoader
 * load it into the holder's image view using the application's shared avatar display options.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KaoQinGroupTrackLocationMapAdapter extends RecyclerView.Adapter<KaoQinGroupTrackLocationMapAdapter.MyHolder> {

    /**
     * Set only through setDatas and kept by reference.
     */
    private List<TrackByTeamDataEntity.SigninList> models;
    private LayoutInflater inflater;


    public KaoQinGroupTrackLocationMapAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.track_kaoqing_map_list_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TrackByTeamDataEntity.SigninList model = models.get(position);
        // displayImage is called on every bind, so a recycled holder gets a new avatar request for
        // the member now at this position.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(model.memberPhoto), holder.iv_sign_avator, AttendanceApplication.userLogoDisplayImgOption);
        holder.tv_sign_user_name.setText(model.memberName);
    }

    @Override
    public int getItemCount() {
        // Null before setDatas, which shows as an empty list.
        return models == null ? 0 : models.size();
    }

    public void setDatas(List<TrackByTeamDataEntity.SigninList> models){
        this.models = models;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder{


        private TextView tv_sign_user_name;
        private ImageView iv_sign_avator;
        public MyHolder(View itemView) {
            super(itemView);
            tv_sign_user_name = (TextView) itemView.findViewById(R.id.tv_sign_user_name);
            iv_sign_avator = (ImageView) itemView.findViewById(R.id.iv_sign_avator);
        }
    }

}
