/*
 * Builds the rows of a sign-in timeline: each entry shows its time with a 签到时间 prefix, its
 * address, an optional remark and an optional group of photos. The first row hides the connector
 * line above it and the last row hides the one below, so the vertical line only joins entries. A
 * row view is inflated once, its children kept in a MyViewHolder stored as the view's tag, and all
 * of them are refilled on every call.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends MyBaseAdapter<SignDataEntity.OutsideInfoList> {

    public SignAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final SignDataEntity.OutsideInfoList model = getItem(position);
        MyViewHolder mMyViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_sign_layout, parent, false);
            mMyViewHolder = new MyViewHolder();
            mMyViewHolder.signTime = (TextView) convertView.findViewById(R.id.signTime);
            mMyViewHolder.signAddress = (TextView) convertView.findViewById(R.id.signAddress);
            mMyViewHolder.signComment = (TextView) convertView.findViewById(R.id.signComment);
            mMyViewHolder.line =  convertView.findViewById(R.id.line);
            mMyViewHolder.topLine =  convertView.findViewById(R.id.topLine);
            mMyViewHolder.groupImageView = (KaoQinViewGroupImageView) convertView.findViewById(R.id.groupImageView);
            convertView.setTag(mMyViewHolder);
        } else {
            mMyViewHolder = (MyViewHolder) convertView.getTag();
        }
        mMyViewHolder.signTime.setText("签到时间："+model.signinTime);
        mMyViewHolder.signAddress.setText(model.locationAddr);
        // Photo file ids become display URLs through getAttendShowImg; a new list per call keeps
        // recycled rows from showing old photos.
        List<FileEntity> fileList = new ArrayList<>();
        for(OutsideAttachment entity:model.signinPhotoList) {
            FileEntity fileEntity = new FileEntity();
            fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(entity.getFileId()));
            fileList.add(fileEntity);
        }

        // Without photos the group is GONE and takes no space, so the row shrinks to its text.
        if(fileList.size()>0){
            mMyViewHolder.groupImageView.setImageDatas(fileList);
            mMyViewHolder.groupImageView.setVisibility(View.VISIBLE);
        }else{
            mMyViewHolder.groupImageView.setVisibility(View.GONE);
        }

        // An empty or null remark hides the comment view and clears its text; the visible branch
        // sets the text each time, so no stale remark survives reuse.
        if(!TextUtils.isEmpty(model.remarks)) {
            mMyViewHolder.signComment.setVisibility(View.VISIBLE);
            mMyViewHolder.signComment.setText(model.remarks);
        } else {
            mMyViewHolder.signComment.setText("");
            mMyViewHolder.signComment.setVisibility(View.GONE);
        }

        // INVISIBLE hides the top line but keeps its space in the layout, unlike GONE.
        if(position==0){
            mMyViewHolder.topLine.setVisibility(View.INVISIBLE);
        }else{
            mMyViewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // With a single entry, position 0 is also getCount() minus 1, so both lines are hidden on
        // that row.
        if(position==getCount()-1){
            mMyViewHolder.line.setVisibility(View.INVISIBLE);
        }else{
            mMyViewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class MyViewHolder {
        TextView signTime;
        TextView signAddress;
        TextView signComment;
        KaoQinViewGroupImageView groupImageView;
        View line;
        View topLine;
    }
}
