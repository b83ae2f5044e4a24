/*
 * Binds handled approval records into rows showing the initiator's avatar and name, the type,
 * status, title, creation time and a brief content section; tapping a row opens a detail screen. A
 * brief that is a JSON object is shown as key/value lines through a nested
 * ApprovalContentListAdapter, other non-blank text is shown as is, and a blank brief hides the
 * section. Creation time is shortened to hour and minute for today's records and to the date for
 * older ones.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 审批已办理列表适配器
 */
public class DoneApprovalListAdapter extends MyBaseAdapter<ApplyEntity> {

    public DoneApprovalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_done_list_item, parent, false);
        }
        final ApplyEntity approval = getItem(position);
        //头像
        RoundImageView userAvatorImageView = ViewHolder.get(convertView, R.id.iv_approval_user_avator);
        //显示头像
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(approval.getInitiatorPhoto()),
                userAvatorImageView, AttendanceApplication.userLogoDisplayImgOption);

        //姓名
        TextView userName = ViewHolder.get(convertView, R.id.tv_approval_user_name);
        //审批状态
        TextView approvalStatus = ViewHolder.get(convertView, R.id.tv_approval_status);
        //审批类型
        TextView approvalType = ViewHolder.get(convertView, R.id.tv_approval_type);
        //创建时间
        TextView create_time = ViewHolder.get(convertView, R.id.tv_approval_create_time);
        //请假内容
        TextView contentView = ViewHolder.get(convertView, R.id.tv_approval_content);

        //其他申请内容
        TextView applyColumnContentView = ViewHolder.get(convertView, R.id.tv_apply_column_content);

        ListViewForScrollView listView = ViewHolder.get(convertView, R.id.listview_apply_content);
        // A new content adapter is attached on every bind, so the nested list never shows rows
        // left from another record. It is filled later, and only in the JSON branch.
        final ApprovalContentListAdapter contentAdapter = new ApprovalContentListAdapter(mContext);
        listView.setAdapter(contentAdapter);

        //显示名称
        userName.setText(approval.getInitiatorName());
        //审批类型
        approvalType.setText(approval.getDefinitionName());

        String createTime = approval.getInitiationTime();
        // A record created today shows just its hour and minute; a record from another day shows
        // its year, month and day. The comparison uses the current date as a string from
        // CalendarUtil.
        if (!StringUtils.isEmpty(approval.getInitiationTime())) {
            String currentDate = CalendarUtil.getCurrentByString();
            if (!StringUtils.isEmpty(currentDate)) {
                if (CalendarUtil.isSameDate(currentDate, createTime)) {
                    create_time.setText(CalendarUtil.toHHMM(CalendarUtil.YYYYMMDDHHMMSSToCalendar(createTime)));
                } else {
                    create_time.setText(CalendarUtil.toYYYYMMDD(CalendarUtil.YYYYMMDDHHMMSSToCalendar(createTime)));
                }
            }
        } else {
            // Clearing the text stops a recycled row from showing the previous record's time.
            create_time.setText("");
        }

        //审批状态
        approvalStatus.setText(approval.getStatusName());

        //请假内容
        contentView.setText(approval.getExecutionTitle());

        //申请列内容（中间内容）
        String columnContent = approval.getBriefData();
        //内容为空
        if (StringUtils.isBlank(columnContent)) {
            // A blank brief hides both the text view and the nested list, which leaves the middle
            // section empty.
            applyColumnContentView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            //是否是JSONObject
            if (new JsonValidator().isJsonObject(columnContent)) {
                applyColumnContentView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                //内容是JSON，则生成LinkedMap
                LinkedMap columnMap = new Gson().fromJson(columnContent, LinkedMap.class);
                List<SystemMsgBusinessEntity> listData = new ArrayList<>();
                // LinkedMap keeps keys in the order Gson inserted them, so the lines follow the
                // JSON order: {"Type":"Annual","Days":"2"} becomes "Type:Annual" and then
                // "Days:2".
                Iterator iterator = columnMap.keySet().iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    SystemMsgBusinessEntity entity = new SystemMsgBusinessEntity();
                    // Keys and values are turned into strings by concatenation before being passed
                    // through nullToString.
                    entity.setKey(StringUtils.nullToString(key + ""));
                    entity.setValue(StringUtils.nullToString(columnMap.get(key) + ""));
                    listData.add(entity);
                }
                // Clearing first makes the nested list hold only this record's pairs.
                contentAdapter.clear();
                contentAdapter.addData(listData);
            } else {
                // A brief that is not a JSON object is shown as is in the single text view, and
                // the nested list is hidden.
                applyColumnContentView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                applyColumnContentView.setText(columnContent);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is looked up by its activity name string. It receives the task
                // id as cardId and showMore set to true.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "ApplyCardDetailActivity");
                intent.putExtra("cardId", approval.getTaskId());
                intent.putExtra("showMore", true);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
