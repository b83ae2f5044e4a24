/*
 * Shows the approval history of a card. Each CardApprovalEntity row gets the approver's avatar and
 * name, the time, the content and a status label taken from the opinion code. The attachment field
 * holds a JSON array; each element is turned into a FileEntity with Gson and shown in a nested
 * list through CardNormalApproveAttachmentFileListAdapter. The picture field is a comma-separated
 * list of ids shown in a nested grid through CardApplyTraceImageListAdapter. A CardApproveHolder
 * stored in the row's tag caches the looked-up views, so findViewById runs only when a row is
 * first inflated.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.CardApprovalEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能描述：卡片审批记录
 *
 */

public class CardNormalApproveListAdapter extends
        MyBaseAdapter<CardApprovalEntity> {

    public CardNormalApproveListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {

        CardApproveHolder approveHolder = null;

        // Each view inflated here gets its holder as a tag, so the cast in the else branch relies
        // on every recycled view having come from this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.card_normal_approve_list_item, null);
            approveHolder = new CardApproveHolder();
            approveHolder.iv_card_approve_user_avator = (RoundImageView)
                    convertView.findViewById(R.id.iv_card_approve_user_avator);
            approveHolder.tv_card_approve_user_name = (TextView) convertView.findViewById(R.id.tv_card_approve_user_name);
            approveHolder.tv_card_approve_time = (TextView) convertView.findViewById(R.id.tv_card_approve_time);
            approveHolder.tv_approve_status = (TextView) convertView.findViewById(R.id.tv_approve_status);
            approveHolder.tv_approve_content = (TextView) convertView.findViewById(R.id.tv_approve_content);
            approveHolder.linear_fujian = (LinearLayout) convertView.findViewById(R.id.linear_fujian);
            approveHolder.listview_attachment_file = (ListViewForScrollView) convertView.findViewById(R.id.listview_attachment_file);
            approveHolder.linear_img = (LinearLayout) convertView.findViewById(R.id.linear_img);
            approveHolder.listview_attachment_photo = (GridViewForScrollView) convertView.findViewById(R.id.listview_attachment_photo);
            convertView.setTag(approveHolder);
        } else {
            approveHolder = (CardApproveHolder) convertView.getTag();
        }

        CardApprovalEntity item = getItem(position);

        // The avatar URL comes from LoginRequestApi, not CardRequestApi, and is shown with the
        // application's shared user-logo display options.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(item.getIdentityPhoto()), approveHolder.iv_card_approve_user_avator, XietongApplication.userLogoDisplayImgOption);
        approveHolder.tv_card_approve_user_name.setText(item.getIdentityName());
        approveHolder.tv_card_approve_time.setText(item.getApprovalTime());
        approveHolder.tv_approve_content.setText(item.getApprovalContent());

        String status = item.getApprovalOpinion();

        // Only the opinion code "0" shows 同意 ("agree"); any other value, null included, shows 拒绝
        // ("reject").
        if ("0".equals(status)) {
            approveHolder.tv_approve_status.setText("同意");
        } else {
            approveHolder.tv_approve_status.setText("拒绝");
        }

        String attachmentId = item.getAttachmentId();

        try {
            // A blank attachment field hides the attachment section, so a recycled row never keeps
            // files from another record.
            if (!StringUtils.isBlank(attachmentId)) {
                // 附件
                JSONArray itemEntities = new JSONArray(attachmentId);
                List<FileEntity> fileEntities = new ArrayList<>();

                // Every element must be a JSON object; if it is not, getJSONObject throws
                // JSONException and the catch below hides the whole section. For example, an array
                // of two objects gives two FileEntity items.
                for (int i = 0; i < itemEntities.length(); i++) {
                    String s = itemEntities.getJSONObject(i).toString();

                    FileEntity fileEntity = new Gson().fromJson(s, FileEntity.class);
                    fileEntities.add(fileEntity);
                }

                // A new adapter is built on each bind, so the nested list never shows files left
                // over from the record the recycled row held before.
                CardNormalApproveAttachmentFileListAdapter adapter = new CardNormalApproveAttachmentFileListAdapter(mContext);
                approveHolder.listview_attachment_file.setAdapter(adapter);
                adapter.clear();
                adapter.addData(fileEntities);

                // An empty array "[]" parses fine but gives zero files, and this check hides the
                // section in that case.
                if (adapter.getCount() > 0) {
                    approveHolder.linear_fujian.setVisibility(View.VISIBLE);
                } else {
                    approveHolder.linear_fujian.setVisibility(View.GONE);
                }
            } else {
                approveHolder.linear_fujian.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Badly formed JSON hides the section rather than showing part of it.
            approveHolder.linear_fujian.setVisibility(View.GONE);
        }

        String pictureId = item.getPictureId();

        if (!StringUtils.isBlank(pictureId)) {
            // Java's split drops trailing empty parts. For example, "a,b" gives two ids and "a,"
            // gives one, while "," gives none, so the count check below can still hide the grid.
            String[] split = pictureId.split(",");
            List<FileEntity> fileEntities = new ArrayList<>();

            for (String p :
                    split) {
                FileEntity fileEntity = new FileEntity();
                // Only the file id is set; the image adapter gets no other data about each
                // picture.
                fileEntity.setFileId(p);

                fileEntities.add(fileEntity);
            }

            CardApplyTraceImageListAdapter adapter = new CardApplyTraceImageListAdapter(mContext);
            approveHolder.listview_attachment_photo.setAdapter(adapter);
            adapter.clear();
            adapter.addData(fileEntities);

            // The grid is shown only when at least one id came out of the split.
            if (adapter.getCount() > 0) {
                approveHolder.linear_img.setVisibility(View.VISIBLE);
            } else {
                approveHolder.linear_img.setVisibility(View.GONE);
            }
        } else {
            approveHolder.linear_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row rather than on
     * every bind.
     */
    private static class CardApproveHolder {
        RoundImageView iv_card_approve_user_avator;
        TextView tv_card_approve_user_name;
        TextView tv_card_approve_time;
        TextView tv_approve_status;
        TextView tv_approve_content;

        LinearLayout linear_fujian;
        ListViewForScrollView listview_attachment_file;

        LinearLayout linear_img;
        GridViewForScrollView listview_attachment_photo;

    }
}
