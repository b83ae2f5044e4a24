/*
 * Binds each SchedulingEntity in the list to one row of a punch timeline. Rows with checkType "1"
 * go through checkin, which labels them 上. Rows with checkType "2" go through checkout, which
 * labels them 下. Both read the entity's status, times, location, remark, photo and repair fields
 * to show or hide parts of the row. convertToView first resets the optional parts, because rows
 * are recycled, and passes the helpers a fresh mutable copy of the repair box background to
 * restroke. A tap on the update area posts the row entity on the default EventBus. A tap on the
 * photo opens a PictureShowDialog, and a tap on the repair box runs getApprovalDefinition, which
 * fetches the "buka" approval definition and opens ApprovalBukaActivity with its id.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.approval.ApprovalRequestApi;
import com.cytalin.unificationapilibrary.approval.entity.ApprovalDefinitionEntity;
import com.cytalin.unificationapilibrary.approval.response.ApprovalDefinitionResponse;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.ApprovalBukaActivity;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 打卡
 *
 */
public class NewDaKaAdapter extends MyBaseAdapter<SchedulingEntity>{
    private String selecttime;

    /**
     * mContext and mInflater, used throughout, are not declared in this class, so they come from
     * the base adapter that this constructor hands the context to.
     */
    public NewDaKaAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectTime(String selecttime) {
        this.selecttime = selecttime;
    }


    /**
     * Builds or rebinds one timeline row for the entity at position, using the view holder pattern
     * so findViewById runs once per inflated view rather than once per bind.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners created below can capture this row's entity; each
        // rebind captures the new item.
        final SchedulingEntity attendanceLogList = getItem(position);
        MyViewHolder holder = null;
        // A null convertView means no recycled row is available. The layout is inflated and every
        // child view is looked up once, then stored in a new holder.
        if (convertView == null) {
            holder = new MyViewHolder();
            // attachToRoot is false because the list adds the returned row to parent itself;
            // attaching here would add it twice.
            convertView = mInflater.inflate(
                    R.layout.daka_daka_item, parent, false);
            holder.topLine = convertView.findViewById(R.id.topLine);
            holder.bottomline = convertView.findViewById(R.id.bottomline);
            holder.tv_check_type = (TextView) convertView
                    .findViewById(R.id.tv_check_type);
            holder.linear_time = (LinearLayout) convertView
                    .findViewById(R.id.linear_time);
            holder.dakaTime = (TextView) convertView
                    .findViewById(R.id.dakaTime);//打卡时间
            holder.attend_time = (TextView) convertView
                    .findViewById(R.id.attend_time);//上班时间
            holder.linear_location_type = (LinearLayout) convertView
                    .findViewById(R.id.linear_location_type);
            holder.iv_daka_location_type = (ImageView) convertView
                    .findViewById(R.id.iv_daka_location_type);
            holder.tv_daka_location_type = (TextView) convertView
                    .findViewById(R.id.tv_daka_location_type);
            holder.linear_daka_status = (LinearLayout) convertView
                    .findViewById(R.id.linear_daka_status);
            holder.tv_daka_status = (TextView) convertView
                    .findViewById(R.id.tv_daka_status);
            holder.tv_check_out_flag = (TextView) convertView
                    .findViewById(R.id.tv_check_out_flag);
            holder.tv_remarks = (TextView) convertView
                    .findViewById(R.id.tv_remarks);
            holder.iv_attend_img = (ImageView) convertView
                    .findViewById(R.id.iv_attend_img);
            holder.linear_update_daka = (LinearLayout) convertView
                    .findViewById(R.id.linear_update_daka);
            holder.linear_daka_buka_apply = (LinearLayout) convertView
                    .findViewById(R.id.linear_daka_buka_apply);
            // Taken right after inflation, while the background is still the layout's own
            // drawable. Later binds replace the background with a modified copy, so reading
            // getBackground() on a rebind would start from the previous row's stroke and fill
            // instead of the original.
            holder.bukaBgState = holder.linear_daka_buka_apply.getBackground().getConstantState();
            //代补卡
            holder.bukaLeftText = (TextView) convertView
                    .findViewById(R.id.bukaLeftText);
            holder.bukaStausText = (TextView) convertView
                    .findViewById(R.id.bukaStausText);

            holder.tv_buka_flag = (TextView) convertView
                    .findViewById(R.id.tv_buka_flag);

            // The holder rides on the view's tag so a recycled convertView can skip the lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // The background is cast to GradientDrawable, so the layout must give this view a shape
        // drawable or the cast throws. A fresh private copy of the original background is changed
        // by checkin or checkout and then set on the view below.
        GradientDrawable tempBgDrawable = (GradientDrawable) holder.bukaBgState.newDrawable().mutate();

        // The last row hides its lower connector line; with getCount() of 5, only position 4 takes
        // the GONE branch.
        if (position == (getCount() - 1)) {
            holder.bottomline.setVisibility(View.GONE);
        } else {
            holder.bottomline.setVisibility(View.VISIBLE);
        }
        // The first row's upper line is INVISIBLE rather than GONE, so it still takes up its space
        // and row 0 keeps the same vertical layout as the rows below it.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // Resets every optional part to its default before checkin or checkout run, because a
        // recycled row still carries the visibility its last entity needed; the helpers then
        // reveal only what this entity needs.
        holder.linear_time.setVisibility(View.GONE);
        holder.linear_location_type.setVisibility(View.GONE);
        holder.linear_daka_status.setVisibility(View.GONE);
        holder.tv_remarks.setVisibility(View.GONE);
        holder.iv_attend_img.setVisibility(View.GONE);
        holder.linear_daka_buka_apply.setVisibility(View.GONE);
        holder.linear_update_daka.setVisibility(View.GONE);
        // Restored to VISIBLE because checkin hides both repair labels when it shows an approval
        // state; without this a recycled row would keep them hidden.
        holder.bukaLeftText.setVisibility(View.VISIBLE);
        holder.bukaStausText.setVisibility(View.VISIBLE);
        //状态
        if ("1".equals(attendanceLogList.checkType)) {
            // For a checkType other than "1" or "2", neither helper runs, so the parts reset above
            // stay hidden and the rest of the row is left as it was.
            checkin(holder, attendanceLogList, tempBgDrawable);
        } else if ("2".equals(attendanceLogList.checkType)) {
            checkout(holder, attendanceLogList, tempBgDrawable);
        }

        // Set on every bind, even when no helper touched the copy, so the box never keeps a stroke
        // or fill left on it by an earlier row.
        holder.linear_daka_buka_apply.setBackgroundDrawable(tempBgDrawable);

        // Reattached on every bind so the listener posts this row's entity, not the one it was
        // first created for. The event name follows checkType, "notify_check_in" for "1" and
        // "notify_check_xia" for "2", and the subscribers to the default bus decide what follows.
        holder.linear_update_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(attendanceLogList.checkType)){
                    EventBus.getDefault().post(new EventBusObject("notify_check_in", attendanceLogList));
                }else if("2".equals(attendanceLogList.checkType)){
                    EventBus.getDefault().post(new EventBusObject("notify_check_xia", attendanceLogList));
                }
            }
        });
        holder.tv_check_out_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The returned row is either the newly inflated view or the recycled one, now bound to the
        // item at position.
        return convertView;
    }

    /**
     * Fills a checkType "1" row. It always shows the time and status lines and sets the repair
     * flag and scheduled time. Then it takes one path on checkStatus: 1 to 3 show the punch
     * details, 4 shows the repair box, and 0 shows a not-punched placeholder. Any other status
     * gets nothing beyond the parts already set.
     */
    private void checkin(MyViewHolder holder, SchedulingEntity attendanceLogList, GradientDrawable tempBgDrawable) {
        holder.linear_time.setVisibility(View.VISIBLE);
        holder.linear_daka_status.setVisibility(View.VISIBLE);
        // The single-character label in the timeline marker; its background color is chosen
        // further down by checkStatus.
        holder.tv_check_type.setText("上");
        //补卡标识
        String repairFlag = attendanceLogList.repairFlag;
        // The repair tag is shown only for repairFlag "1"; any other value, null included, hides
        // it.
        if ("1".equals(repairFlag)) {
            holder.tv_buka_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_buka_flag.setVisibility(View.GONE);
        }
        //上班时间（弹性时间）
        String flextimeFlag = attendanceLogList.flextimeFlag;
        // With flextime, the scheduled time can be a range. For example, attendanceTime "09:00"
        // and attendanceOutTime "09:30" give "(上班时间09:00-09:30)", and an empty out time gives
        // "(上班时间09:00)". An empty attendanceTime hides the line in both modes.
        if ("1".equals(flextimeFlag)) {
            //是否有弹性时间 1-是 其他-否
            if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
                //上下班时间（弹性时间
                if (!StringUtils.isEmpty(attendanceLogList.attendanceOutTime)) {
                    holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime + "-" + attendanceLogList.attendanceOutTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                } else {
                    holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                }
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        } else {
            //上班时间（固定时间）
            if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
                holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime  + ")");
                holder.attend_time.setVisibility(View.VISIBLE);
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        }
        // Statuses 1, 2 and 3 share one display path, 4 has its own, and 0 has its own. The
        // comparisons use "x".equals(value), so a null status matches none of them.
        String checkStatus = attendanceLogList.checkStatus;
        //记录状态 0-未打卡 1-正常 2-迟到 3-早退 4-缺卡
        if ("3".equals(checkStatus) || "2".equals(checkStatus) || "1".equals(checkStatus)) {
            // The location line is made visible here before locationType is known, and the
            // outfield tag is hidden first. Both may be changed again below, so a recycled row
            // does not keep the previous row's choice.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);
            holder.linear_location_type.setVisibility(View.VISIBLE);
            holder.tv_check_out_flag.setVisibility(View.GONE);
            // The punch time line appears only when checkTime is non-empty; StringUtils.isEmpty is
            // used so that null and "" behave the same.
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            //打卡类型
            String locationType = attendanceLogList.locationType;
            //打卡类型 1-位置 2-WIFI
            if ("1".equals(locationType)) {
                // Location type "1" and type "2" use different icons but show the same
                // locationName text.
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_daka_location_type.setText(attendanceLogList.locationName);
            } else if ("2".equals(locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_daka_location_type.setText(attendanceLogList.locationName);
            } else {
                // Any other locationType, null included, hides the location line that was just
                // made visible above.
                holder.linear_location_type.setVisibility(View.GONE);
            }
            //记录状态 0-未打卡 1-正常 2-迟到 3-早退 4-缺卡
            String checkOnStatus = checkStatus;
            // Early leave ("3") and late ("2") share the orange badge, while normal ("1") uses the
            // same drawable as the clock-in marker.
            if ("3".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("早退");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("2".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("迟到");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("1".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("正常");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
            } else {
                holder.linear_daka_status.setVisibility(View.GONE);
            }
            //打卡备注
            String remarks = attendanceLogList.remarks;
            // The remark is shown only when non-empty; the else also sets GONE, which repeats the
            // reset done in convertToView.
            if (!StringUtils.isEmpty(remarks)) {
                holder.tv_remarks.setVisibility(View.VISIBLE);
                holder.tv_remarks.setText(remarks);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }
            //照片id
            final String photoId = attendanceLogList.photoId;
            // The image URL is built from photoId by AttendanceRequestApi.getAttendShowImg and
            // loaded into the thumbnail by the shared ImageLoader with the application's display
            // options. With no photoId the thumbnail stays hidden, and its old click listener is
            // not replaced.
            if (!StringUtils.isEmpty(photoId)) {
                holder.iv_attend_img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(photoId), holder.iv_attend_img, AttendanceApplication.imgDisplayImgOption);
                // The tap handler rebuilds the same URL from the captured photoId, wraps it in a
                // one-item FileEntity list as the show path, and opens it in a PictureShowDialog.
                holder.iv_attend_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<FileEntity> tempList = new ArrayList<>();
                        FileEntity tempEntity = new FileEntity();
                        tempEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(photoId));
                        tempList.add(tempEntity);
                        PictureShowDialog onPhotoTibs = new PictureShowDialog(mContext, tempList, false, 0);
                        onPhotoTibs.tipShow(null);
                    }
                });
            } else {
                holder.iv_attend_img.setVisibility(View.GONE);
            }
            //当前最新数据
            String currentDataUpdate = attendanceLogList.currentDataUpdate;
            // Any non-empty currentDataUpdate reveals the update area, whose click posts
            // "notify_check_in" for this row.
            if (!StringUtils.isEmpty(currentDataUpdate)) {
                holder.linear_update_daka.setVisibility(View.VISIBLE);
            } else {
                holder.linear_update_daka.setVisibility(View.GONE);
            }
            String recordFlag = attendanceLogList.recordFlag;
            // Only recordFlag "2" shows the green 外勤打卡 tag; every other value leaves it hidden
            // from the earlier setVisibility(GONE).
            if (!StringUtils.isEmpty(recordFlag)) {
                //外勤打卡
                if ("2".equals(recordFlag)) {
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    holder.tv_check_out_flag.setText("外勤打卡");
                    holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
                }
            }
        } else if ("4".equals(checkStatus)) {
            // A status-4 row gets the gray marker and the repair box, whose border and labels are
            // chosen below.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            // The box's look is chosen by recordFlag, not by repairFlag. For "1" it follows
            // repairStatus, and for any other value the box shows the plain 申请补卡 prompt.
            String applyCheckStatus = attendanceLogList.recordFlag;
            if ("1".equals(applyCheckStatus)) {
                //补卡记录
                tempBgDrawable.setColor(ColorUtil.getColorById(mContext, R.color.white));
                // For repairStatus 1, 2 and 3, this method sets the label text and colors but then
                // hides both labels, so the box shows only its stroke color. Approved ("2") turns
                // the status badge into 正常; pending ("1") and rejected ("3") keep 缺卡 in orange.
                String repairStatus = attendanceLogList.repairStatus;
                if ("1".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批中");
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_ffcc44));
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    // The border width comes from the 1dp dimension resource passed through
                    // DisplayUtil, and its color matches the status text color set just above. It
                    // is applied to the private copy, so other rows' boxes are unchanged.
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_ffcc44));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);

                } else if ("2".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批通过");
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_green));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_green));
                    holder.tv_daka_status.setText("正常");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                } else if ("3".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批未通过");
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_red));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_red));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else {
                    // Any other repairStatus, null included, falls back to the apply prompt with
                    // an empty status text and a title-colored border, and the labels stay
                    // visible.
                    holder.bukaLeftText.setText("申请补卡");
                    holder.bukaStausText.setText("");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_titlecolor));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                }
                // Every repairStatus value gets the same tap handler. The request it sends carries
                // nothing from this row, so every repair box opens the same approval definition
                // lookup.
                holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getApprovalDefinition();
                    }
                });

            } else {
                //申请补卡
                String recordFlag = attendanceLogList.recordFlag;
                // Unlike the repair-record branch, this branch sets the outfield tag's visibility
                // in every case: it is shown for recordFlag "2" and hidden for any other value.
                if (!StringUtils.isEmpty(recordFlag)) {
                    //外勤打卡
                    if ("2".equals(recordFlag)) {
                        holder.tv_check_out_flag.setText("外勤打卡");
                        holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
                        holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_check_out_flag.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                    holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                    holder.dakaTime.setVisibility(View.VISIBLE);
                } else {
                    holder.dakaTime.setVisibility(View.GONE);
                }
                // This branch does not call setColor, so the box keeps the fill of the layout's
                // original background; only the repair-record branch paints it white.
                holder.bukaLeftText.setText("申请补卡");
                holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.unification_resource_module_titlecolor));
                holder.bukaStausText.setText("");
                holder.tv_daka_status.setText("缺卡");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
                holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getApprovalDefinition();
                    }
                });
            }
        } else if ("0".equals(checkStatus)) {
            // A not-yet-punched row. When checkTime is empty, the punch time line shows the fixed
            // text 上班时间 instead of being hidden as in the other branches.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setText("上班时间");
                holder.dakaTime.setVisibility(View.VISIBLE);
            }
            holder.tv_check_out_flag.setVisibility(View.GONE);
            holder.tv_daka_status.setText("未打卡");
            holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);
            // Any non-empty showDaka switches the gray marker to the clock-in color, while the
            // status badge stays at gray 未打卡.
            if (!StringUtils.isEmpty(attendanceLogList.showDaka)) {
                holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);
            }
        }
    }

    /**
     * Fills a checkType "2" row on the same plan as checkin, with the label 下, the daka_xia marker
     * color and 下班时间 texts. It differs in two ways: in the repair-record branch the 补卡 labels stay
     * visible, and the update area is only ever shown here, relying on convertToView to hide it.
     */
    private void checkout(MyViewHolder holder, SchedulingEntity attendanceLogList, GradientDrawable tempBgDrawable) {
        holder.linear_time.setVisibility(View.VISIBLE);
        holder.linear_daka_status.setVisibility(View.VISIBLE);
        // Marker label for clock-out rows; its background is set below from checkStatus, using
        // daka_xia where checkin uses daka_shang.
        holder.tv_check_type.setText("下");
        String repairFlag = attendanceLogList.repairFlag;
        if ("1".equals(repairFlag)) {
            holder.tv_buka_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_buka_flag.setVisibility(View.GONE);
        }
        //下班时间（弹性时间）
        String flextimeFlag = attendanceLogList.flextimeFlag;
        if ("1".equals(flextimeFlag)) {
            //是否有弹性时间 1-是 其他-否
            if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
                //上下班时间（弹性时间
                if (!StringUtils.isEmpty(attendanceLogList.attendanceOutTime)) {
                    // Same composition as clock-in: attendanceTime "18:00" with attendanceOutTime
                    // "18:30" gives "(下班时间18:00-18:30)".
                    holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime + "-" + attendanceLogList.attendanceOutTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                } else {
                    holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                }
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        } else {
            //下班时间（固定时间）
            if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
                holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime  + ")");
                holder.attend_time.setVisibility(View.VISIBLE);
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        }
        String checkStatus = attendanceLogList.checkStatus;
        //记录状态 0-未打卡 1-正常 2-迟到 3-早退 4-缺卡
        if ("3".equals(checkStatus) || "2".equals(checkStatus) || "1".equals(checkStatus)) {
            // Successful, late and early-leave clock-outs all use the clock-out marker color. The
            // location line and outfield tag are reset first, as in checkin.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_xia);
            holder.linear_location_type.setVisibility(View.VISIBLE);
            holder.tv_check_out_flag.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            //打卡类型
            String locationType = attendanceLogList.locationType;
            //打卡类型 1-位置 2-WIFI
            if ("1".equals(locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_daka_location_type.setText(attendanceLogList.locationName);
            } else if ("2".equals(locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_daka_location_type.setText(attendanceLogList.locationName);
            } else {
                holder.linear_location_type.setVisibility(View.GONE);
            }
            //记录状态 0-未打卡 1-正常 2-迟到 3-早退 4-缺卡
            String checkOnStatus = checkStatus;
            if ("3".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("早退");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("2".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("迟到");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("1".equals(checkOnStatus)) {
                holder.tv_daka_status.setText("正常");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
            } else {
                holder.linear_daka_status.setVisibility(View.GONE);
            }
            //打卡备注
            String remarks = attendanceLogList.remarks;
            if (!StringUtils.isEmpty(remarks)) {
                holder.tv_remarks.setVisibility(View.VISIBLE);
                holder.tv_remarks.setText(remarks);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }
            //照片id
            final String photoId = attendanceLogList.photoId;
            if (!StringUtils.isEmpty(photoId)) {
                holder.iv_attend_img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(photoId), holder.iv_attend_img, AttendanceApplication.imgDisplayImgOption);
                holder.iv_attend_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<FileEntity> tempList = new ArrayList<>();
                        FileEntity tempEntity = new FileEntity();
                        tempEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(photoId));
                        tempList.add(tempEntity);
                        PictureShowDialog onPhotoTibs = new PictureShowDialog(mContext, tempList, false, 0);
                        onPhotoTibs.tipShow(null);
                    }
                });
            } else {
                holder.iv_attend_img.setVisibility(View.GONE);
            }
            //当前最新数据
            String currentDataUpdate = attendanceLogList.currentDataUpdate;
            // There is no else branch here because convertToView already set the update area to
            // GONE before this method runs.
            if (!StringUtils.isEmpty(currentDataUpdate)) {
                holder.linear_update_daka.setVisibility(View.VISIBLE);
            }
            // recordFlag "2" reveals the green outfield tag that was hidden a few lines above.
            String recordFlag = attendanceLogList.recordFlag;
            if (!StringUtils.isEmpty(recordFlag)) {
                //外勤打卡
                if ("2".equals(recordFlag)) {
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    holder.tv_check_out_flag.setText("外勤打卡");
                    holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
                }
            }
        } else if ("4".equals(checkStatus)) {
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            String applyCheckStatus = attendanceLogList.recordFlag;
            // recordFlag "1" takes the repair-record look, painting the box white and stroking it
            // by repairStatus. Any other value shows the apply prompt.
            if ("1".equals(applyCheckStatus)) {
                //补卡记录
                tempBgDrawable.setColor(ColorUtil.getColorById(mContext, R.color.white));
                String repairStatus = attendanceLogList.repairStatus;
                // The labels are not hidden here, so a pending repair reads 补卡 · 审批中 in the yellow
                // color, with a matching yellow border.
                if ("1".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批中");
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_ffcc44));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_ffcc44));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);

                } else if ("2".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批通过");
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_green));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_green));
                    holder.tv_daka_status.setText("正常");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                } else if ("3".equals(repairStatus)) {
                    holder.bukaLeftText.setText("补卡 ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText("审批未通过");
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_red));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_red));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else {
                    holder.bukaLeftText.setText("申请补卡");
                    holder.bukaStausText.setText("");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.unification_resource_module_titlecolor));
                    tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
                    holder.tv_daka_status.setText("缺卡");
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                }
                // Like the clock-in box, the tap triggers the same approval lookup without passing
                // this row's data.
                holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getApprovalDefinition();
                    }
                });

            } else {
                //申请补卡
                String recordFlag = attendanceLogList.recordFlag;
                // Outfield tag handling matches checkin's non-record branch, with an explicit GONE
                // for every value other than "2".
                if (!StringUtils.isEmpty(recordFlag)) {
                    //外勤打卡
                    if ("2".equals(recordFlag)) {
                        holder.tv_check_out_flag.setText("外勤打卡");
                        holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
                        holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_check_out_flag.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                    holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                    holder.dakaTime.setVisibility(View.VISIBLE);
                } else {
                    holder.dakaTime.setVisibility(View.GONE);
                }
                holder.bukaLeftText.setText("申请补卡");
                holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.unification_resource_module_titlecolor));
                holder.bukaStausText.setText("");
                holder.tv_daka_status.setText("缺卡");
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                tempBgDrawable.setStroke(DisplayUtil.dip2px(mContext, DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP)), ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
                holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getApprovalDefinition();
                    }
                });
            }
        } else if ("0".equals(checkStatus)) {
            // A not-yet-punched clock-out. With no checkTime, the time line reads 下班时间 rather than
            // being hidden.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
                holder.dakaTime.setText("打卡时间:" + attendanceLogList.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setText("下班时间");
                holder.dakaTime.setVisibility(View.VISIBLE);
            }
            holder.tv_check_out_flag.setVisibility(View.GONE);
            holder.tv_daka_status.setText("未打卡");
            holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);
            // A non-empty showDaka changes only the marker's color; the 未打卡 badge and its gray
            // background are kept.
            if (!StringUtils.isEmpty(attendanceLogList.showDaka)) {
                holder.tv_check_type.setBackgroundResource(R.drawable.daka_xia);
            }
        }
    }

    /**
     * 查找审批定义
     */
    private void getApprovalDefinition() {
        // The request headers come from the application object on each call, so they reflect its
        // state at tap time rather than at bind time.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // A commons-collections LinkedMap used through the raw Map interface; it keeps insertion
        // order, and the request has a single parameter.
        Map<String, String> mapData = new LinkedMap();
        // The definition is looked up by the fixed code "buka", which is the same for every row
        // and both clock directions.
        mapData.put("defineCode", "buka");
        // The result arrives through the RequestListener callback rather than as a return value,
        // so this method returns before the activity opens.
        ApprovalRequestApi.getApprovalDefinitionByCode(header, mapData, new RequestListener<ApprovalDefinitionResponse>() {
            @Override
            public void requestCallBack(ApprovalDefinitionResponse data) {
                // A null response, an invalid response or a null entity ends the flow without a
                // message, so the tap does nothing visible.
                if (data != null && data.isVaild()) {
                    ApprovalDefinitionEntity definitionEntity = data.getData();
                    if (definitionEntity != null) {
                        // The fetched definitionId is passed to ApprovalBukaActivity as the
                        // "definitionId" extra, started from the adapter's context.
                        Intent intent = new Intent(mContext, ApprovalBukaActivity.class);
                        intent.putExtra("definitionId", definitionEntity.getDefinitionId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Caches the row's child views, found once at inflation, so rebinding a recycled row needs no
     * more lookups.
     */
    private class MyViewHolder {

        /**
         * Connector lines above and below the marker, toggled by position in convertToView.
         */
        View topLine, bottomline;
        TextView tv_check_type;//上下班
        /**
         * Container for the punch time and scheduled time; checkin and checkout make it visible.
         */
        LinearLayout linear_time;
        TextView dakaTime;
        TextView attend_time;
        LinearLayout linear_location_type;
        ImageView iv_daka_location_type;//打卡类型
        TextView tv_daka_location_type;//打卡位置名称

        LinearLayout linear_daka_status;
        TextView tv_daka_status;//打卡状态
        TextView tv_check_out_flag;//外勤打卡标识
        TextView tv_remarks;//打卡备注
        ImageView iv_attend_img;//打卡图片
        LinearLayout linear_update_daka;//最新数据
        LinearLayout linear_daka_buka_apply;//打卡补卡申请相关
        TextView bukaLeftText, bukaStausText;
        TextView tv_buka_flag;//补卡标识
        /**
         * The pristine background state captured at inflation; every bind derives a new
         * GradientDrawable from it instead of changing the drawable shown on screen.
         */
        Drawable.ConstantState bukaBgState;
    }
}
