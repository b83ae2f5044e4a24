/*
 * Shows each attendance group as a row with its name, managers, members, organisations, working
 * weekdays and Wi-Fi names, plus a delete icon. Each list field is joined into one string by
 * putting a separator before every item and then cutting off everything up to and including the
 * first separator. Tapping delete shows a confirmation dialog. Confirming calls attendDelete,
 * which sends the group's key id through AttendanceRequestApi.delAttendGroup, and the callback
 * goes on to onsuccess with the same entity. mContext is cast to Activity for failure toasts, so
 * the adapter must be built with an Activity.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SettingListAdapter extends MyBaseAdapter<AttendanceGroupInfo> {

    public SettingListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("static-access")
    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_setting_list_item, parent, false);
            holder.tv_attendgroupname = (TextView) convertView.findViewById(R.id.tv_attendgroupname);
            holder.tv_attendance_fzr = (TextView) convertView.findViewById(R.id.tv_attendance_fzr);
            holder.tv_attendance_join = (TextView) convertView.findViewById(R.id.tv_attendance_join);
            holder.tv_attendance_group_mems = (TextView) convertView.findViewById(R.id.tv_attendance_group_mems);
            holder.text_wifi_name = (TextView) convertView.findViewById(R.id.text_wifi_name);
            holder.text_banci = (TextView) convertView.findViewById(R.id.text_banci);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text is set on every bind, so a recycled row never keeps text from the group it
        // showed before.
        AttendanceGroupInfo entity = getItem(position);
        holder.tv_attendgroupname.setText(entity.getAttendgroupName());
        List<AttOrganList> otList = entity.getOrganList();

        // The organ names are joined with commas. For organs A and B the loop builds ",A,B",
        // indexOf finds the comma at 0, and the substring gives "A,B". An empty list leaves "" and
        // skips the trim.
        String groupmems = "";
        for (AttOrganList attOrganList : otList) {
            groupmems += ("," + attOrganList.getOrganName());
        }
        if (!StringUtils.isEmpty(groupmems)) {
            groupmems = groupmems.substring(groupmems.indexOf(",") + 1);
        }
        holder.tv_attendance_group_mems.setText(groupmems);
        // Members are joined the same way. Only the first separator is removed, so a comma inside
        // a name is kept.
        List<AttMemberList> userList = entity.getUserList();
        String memberStr = "";
        for (AttMemberList list : userList) {
            memberStr += ("," + list.getMemberName());
        }
        if (!StringUtils.isEmpty(memberStr)) {
            memberStr = memberStr.substring(memberStr.indexOf(",") + 1);
        }
        holder.tv_attendance_join.setText(memberStr);

        // Managers are shown in the responsible-person field and joined with commas like the other
        // lists.
        List<AttMemberList> mangList = entity.getManagerList();
        String mang = "";
        for (AttMemberList list : mangList) {
            mang += ("," + list.getMemberName());
        }
        if (!StringUtils.isEmpty(mang)) {
            mang = mang.substring(mang.indexOf(",") + 1);
        }
        holder.tv_attendance_fzr.setText(mang);


        // Only weekdays whose workdayFlag is exactly "1" are listed, and they are joined with "、"
        // instead of a comma. For example, Monday flagged "1", Tuesday "0" and Wednesday "1" give
        // "、Mon、Wed", which the trim turns into "Mon、Wed".
        List<WeekDayInfoEntity> weekday = entity.getWeekdayList();
        String days = "";
        for (WeekDayInfoEntity bean : weekday) {
            if ("1".equals(bean.getWorkdayFlag())) {
                days += "、" + bean.getStrWeekday();
            }
        }

        if (!StringUtils.isEmpty(days)) {
            days = days.substring(days.indexOf("、") + 1);
        }
        holder.text_banci.setText(days);

        // Wi-Fi names are joined with commas and shown in their own text field.
        List<WiFiEntity> wifiList = entity.getWifiList();
        String wifiname = "";
        for (WiFiEntity wiFiEntity : wifiList) {
            wifiname += ("," + wiFiEntity.getWifiName());
        }
        if (!StringUtils.isEmpty(wifiname)) {
            wifiname = wifiname.substring(wifiname.indexOf(",") + 1);
        }
        holder.text_wifi_name.setText(wifiname);

        // A new listener on each bind ties the delete icon to the position now shown, not the one
        // the recycled row first showed. The confirmation callback ignores its data argument and
        // just deletes.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new HintDialog(mContext, "确定要删除该考勤组吗？", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callbackData) {
                        attendDelete(position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Reads the entity when the user confirms. That same object is passed to the response handler,
     * so the removal targets the group that was confirmed even if the list changes while the
     * request runs.
     */
    private void attendDelete(final int position) {
        final AttendanceGroupInfo entity = getItem(position);
        // The request headers come from the attendance application. The body is an ordered map
        // (Apache Commons LinkedMap) holding one entry, the group's key id under "id".
        Map<String, String> headerParams = AttendanceApplication.getAppImp().getHeader();
        Map bodyParams = new LinkedMap();
        bodyParams.put("id", entity.getKeyId());
        AttendanceRequestApi.delAttendGroup(headerParams, bodyParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onsuccess(response, entity);
            }
        });
    }

    /**
     * Any null or invalid response shows the same failure toast. Only a valid response removes the
     * group's row. The mContext must be an Activity for the cast.
     */
    private void onsuccess(BaseResponse response, AttendanceGroupInfo entity) {
        if (response != null) {
            if (response.isVaild()) {
                deleteObj(entity);
            } else {
                ToastUtil.getInstance((Activity) mContext).show("删除失败");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("删除失败");
        }
    }

    public static class ViewHolder {
        TextView text_week;
        TextView text_banci;
        TextView text_wifi_name;
        TextView tv_attendgroupname;
        TextView tv_attendance_fzr;
        TextView tv_attendance_join;
        TextView tv_attendance_group_mems;
        ImageView delete;
    }
}
