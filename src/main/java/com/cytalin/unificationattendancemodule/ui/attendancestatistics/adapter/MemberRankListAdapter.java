/*
 * Fills rows of a member ranking list. Each MemberRank shows its name, organization, avatar, a
 * rank number and one metric chosen by type, and for "late" also by from. Rows reuse convertView
 * and find their child views through ViewHolder.get. The position alone sets the rank badge: the
 * first three get red, orange and green, the rest gray. Badges are zero-padded to two digits up to
 * "10" and plain numbers after that.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 榜首列表
 */
public class MemberRankListAdapter extends MyBaseAdapter<MemberRank> {
    /**
     * Expected values are "late", "early" and "diligent"; for any other value the adapter writes
     * nothing to text_hour.
     */
    private String type;
    /**
     * Read only when type is "late": "statDay" shows minutes late, and anything else, including
     * null, shows the late count.
     */
    private String from;

    public MemberRankListAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * The two-argument constructor leaves from null, so late rankings built with it show counts.
     */
    public MemberRankListAdapter(Context context, String type, String from) {
        this(context, type);
        this.from = from;
    }

    @Override
    public View convertToView(int arg0, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.attmemberranklist_item, parent, false);
        }
        ImageView img_portrait = ViewHolder.get(convertView, R.id.riv_one);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_view = ViewHolder.get(convertView, R.id.text_view);
        TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);
        TextView text_hour = ViewHolder.get(convertView, R.id.text_hour);

        MemberRank rank = getItem(arg0);
        //1 设置用户名
        text_name.setText(rank.memberName);
        //2 设置组织
        text_deparment.setText(rank.organName);
        // Examples: from "statDay" with lateDuration "15" shows "15分钟", and an empty duration
        // shows "0分钟". With any other from, lateCount "3" shows "3次", and an empty count shows
        // "0次".
        if ("late".equals(type)) {//迟到
            if ("statDay".equals(from)) {
                if (!StringUtils.isEmpty(rank.lateDuration)) {
                    text_hour.setText(rank.lateDuration + "分钟");
                } else {
                    text_hour.setText("0分钟");

                }
            } else {
                if (!StringUtils.isEmpty(rank.lateCount)) {
                    text_hour.setText(rank.lateCount + "次");
                } else {
                    text_hour.setText("0次");
                }
            }

        } else if ("early".equals(type)) {//早到
            // The raw check-in time is shown as given. An empty value sets "" explicitly so a
            // reused row does not keep the previous member's time.
            if (!StringUtils.isEmpty(rank.checkinTime)) {
                text_hour.setText(rank.checkinTime);
            } else {
                text_hour.setText("");

            }
        } else if ("diligent".equals(type)) {//平均工时
            // An empty average is shown as 0 hours rather than left blank.
            if (!StringUtils.isEmpty(rank.avgDuration)) {
                text_hour.setText("平均工时：" + rank.avgDuration + "小时");
            } else {
                text_hour.setText("平均工时：0小时");

            }
        }

        // The avatar URL is built from memberPhoto, and the display options come from
        // AttendanceApplication's ranking image settings.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(rank.memberPhoto), img_portrait, AttendanceApplication.attendRankDisplayImgOption);

        // The label is position + 1, padded to two digits for the ten explicit cases; position 4
        // shows "05" and position 10 falls to default and shows "11". Positions 3 onward share the
        // gray color.
        switch (arg0) {
            case 0:
                text_view.setText("01");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_red));
                break;
            case 1:
                text_view.setText("02");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_orange));

                break;
            case 2:
                text_view.setText("03");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_green));

                break;
            case 3:
                text_view.setText("04");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 4:
                text_view.setText("05");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 5:
                text_view.setText("06");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 6:
                text_view.setText("07");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 7:
                text_view.setText("08");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 8:
                text_view.setText("09");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            case 9:
                text_view.setText("10");
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));

                break;
            default:
                text_view.setText("" + (arg0 + 1));
                text_view.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_gray));


        }
        return convertView;
    }
}
