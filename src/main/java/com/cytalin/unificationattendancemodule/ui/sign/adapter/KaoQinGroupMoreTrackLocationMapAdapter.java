/*
 * Feeds a RecyclerView with one row per sign-in record of a team track, showing time, place name,
 * address, a day-and-month badge and a strip of sign-in photos. setDatas hands over the list and
 * triggers a full refresh, and getItemCount reads that same list, so rows appear only after
 * setDatas has been called with a non-null list. onCreateViewHolder inflates a row and MyHolder
 * looks up its child views once; onBindViewHolder then only fills them for each position.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class KaoQinGroupMoreTrackLocationMapAdapter extends RecyclerView.Adapter<KaoQinGroupMoreTrackLocationMapAdapter.MyHolder> {

    /**
     * Row data supplied by setDatas and held by reference, so later edits to the caller's list
     * show only after another notify call.
     */
    private List<TrackByTeamDataEntity.SigninList> models;
    private LayoutInflater inflater;


    public KaoQinGroupMoreTrackLocationMapAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public KaoQinGroupMoreTrackLocationMapAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.track_kaoqing_more_map_list_item, parent, false);
        KaoQinGroupMoreTrackLocationMapAdapter.MyHolder myHolder = new KaoQinGroupMoreTrackLocationMapAdapter.MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(KaoQinGroupMoreTrackLocationMapAdapter.MyHolder holder, int position) {
        TrackByTeamDataEntity.SigninList model = models.get(position);
        holder.mTime.setText(model.signinTime);
        holder.mLocationName.setText(model.locationName);
        holder.mLocationDetail.setText(model.locationAddr);


        // Built fresh on every bind so a recycled holder never keeps the previous record's photos;
        // a null photo list leaves it empty, and the image group receives an empty list.
        List<FileEntity> fileList = new ArrayList<>();
        int numberMonth = 0;
        int nowDay = 0;
        if(model.signinPhotoList!=null){
            for (int i = 0; i < model.signinPhotoList.size(); i++) {
                FileEntity fileEntity = new FileEntity();
                // Each photo's file id is turned into a display path through getUserAvatorUrl.
                fileEntity.setShowPath(LoginRequestApi.getUserAvatorUrl(model.signinPhotoList.get(i).fileId));
                fileList.add(fileEntity);
            }
        }

        // With an empty date both values stay 0, so the badge reads "0" and "0月" instead of
        // keeping the previous row's values; otherwise month and day are read from the date with
        // the yyyy-MM-dd pattern.
        if (!StringUtils.isEmpty(model.signinDate)) {
            numberMonth = CalendarUtil.getMonth1(model.signinDate,
                    "yyyy-MM-dd");
            nowDay = CalendarUtil.getDay1(model.signinDate,
                    "yyyy-MM-dd");
        }
        holder.mDay.setText(nowDay + "");
        // Month number followed by 月, so 3 is shown as "3月".
        holder.mMonth.setText(numberMonth + "月");
        holder.groupImageView.setImageDatas(fileList);
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setDatas, yields zero rows, so onBindViewHolder never
        // indexes into it.
        return models == null ? 0 : models.size();
    }

    public void setDatas(List<TrackByTeamDataEntity.SigninList> models){
        this.models = models;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        KaoQinViewGroupImageView groupImageView;
        TextView mDay;
        TextView mMonth;
        TextView mTime;
        TextView mLocationName;
        TextView mLocationDetail;
        View mDate;
        public MyHolder(View itemView) {
            super(itemView);
            // Child views are found once per inflated row here, so binding does not repeat the
            // findViewById lookups.
            groupImageView = (KaoQinViewGroupImageView) itemView.findViewById(R.id.groupImageView);
            mDay = (TextView) itemView.findViewById(R.id.day);
            mMonth = (TextView) itemView.findViewById(R.id.month);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mLocationName = (TextView) itemView.findViewById(R.id.locationName);
            mLocationDetail = (TextView) itemView.findViewById(R.id.locationDetail);
            mDate = itemView.findViewById(R.id.date);
        }
    }

}
