/*
 * Shows the details of one leave application, fetched by its id. getApplyQingjiaInfo requests the
 * detail and fills the leave type, start and end times, duration with its unit, and reason. It
 * then calls getCalculateSurplus, which reads the selection just set on leave_type and requests
 * that type's leave balance for tv_leave_count. Any failure while loading the detail hides the
 * whole view. A failed balance lookup hides only the balance text. getCalculateSurplus depends on
 * leave_type already holding the selection, so it must run after the detail is filled in.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyLeaveDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyLeaveDetailInfoResponse;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 请假申请详情
 */
public class ApplyQingjiaView extends LinearLayout {
    
    /**
     * Holds the leave type from the detail. Its selection's label value is later sent as
     * leaveTypeId for the balance request.
     */
    private NewTitleView leave_type;
    private TextView tv_leave_count;
    /**
     * The start and end rows each get the same time string as both display text and value.
     */
    private NewTitleView leave_starttime;
    private NewTitleView leave_endtime;
    /**
     * Shows either the day count or the hour count. tv_leave_unit supplies the matching unit.
     */
    private EditText edit_leave_day;
    private TextView tv_leave_unit;
    private EditText edit_leave_sy;
    
    
    /**
     * Both constructors run initView, so the children exist whether the view is built in code or
     * from XML.
     */
    public ApplyQingjiaView(Context context) {
        super(context);
        initView();
    }
    
    public ApplyQingjiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        // The layout is inflated into this LinearLayout first, so the findViewById calls below can
        // find its children.
        inflate(getContext(), R.layout.approval_qingjia_detail_layout, this);
        leave_type = (NewTitleView) findViewById(R.id.leave_type);
        tv_leave_count = (TextView) findViewById(R.id.tv_leave_count);
        leave_starttime = (NewTitleView) findViewById(R.id.leave_starttime);
        leave_endtime = (NewTitleView) findViewById(R.id.leave_endtime);
        edit_leave_day = (EditText) findViewById(R.id.edit_leave_day);
        tv_leave_unit = (TextView) findViewById(R.id.tv_leave_unit);
        edit_leave_sy = (EditText) findViewById(R.id.edit_leave_sy);
        edit_leave_sy.setGravity(Gravity.RIGHT);
        
        Utils.setEditEnable(edit_leave_day, false);
        Utils.setEditEnable(edit_leave_sy, false);
    }
    
    /**
     * Asynchronous. The fields are filled only when the callback arrives with a valid response
     * that carries data.
     */
    public void getApplyQingjiaInfo(String id) {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        // A commons-collections LinkedMap holding the single "id" entry for the request.
        Map<String, String> param = new LinkedMap();
        param.put("id", id);
        AttendanceRequestApi.getQingjiaApplyDetail(headerMap, param, new RequestListener<ApplyLeaveDetailInfoResponse>() {
            
            
            @Override
            public void requestCallBack(ApplyLeaveDetailInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyLeaveDetailInfoEntity info = response.getData();
                        if (info != null) {
                            leave_type.setSelectType(info.getLeaveTypeName(), info.getLeaveType());
                            leave_starttime.setSelectType(info.getStartTime(), info.getStartTime());
                            leave_endtime.setSelectType(info.getEndTime(), info.getEndTime());
                            // This line and the next test the same condition, so the number and
                            // unit always match. Blank hours "" with days "2" shows "2" 天. Hours
                            // "4" shows "4" 小时.
                            edit_leave_day.setText(StringUtils.isBlank(info.getHours()) ? info.getDays() : info.getHours());
                            tv_leave_unit.setText(StringUtils.isBlank(info.getHours()) ? "天" : "小时");
                            edit_leave_sy.setText(info.getReason());
                            // Clearing the hint stops the placeholder from showing when the reason
                            // text is empty.
                            edit_leave_sy.setHint(null);
                            // Chained here because the balance lookup needs the leave-type
                            // selection set a few lines above.
                            getCalculateSurplus();
                        } else {
                            // A null response, an invalid response or missing data each hide the
                            // entire detail view rather than showing empty rows.
                            ApplyQingjiaView.this.setVisibility(GONE);
                        }
                    } else {
                        ApplyQingjiaView.this.setVisibility(GONE);
                    }
                } else {
                    ApplyQingjiaView.this.setVisibility(GONE);
                }
            }
        });
    }
    
    /**
     * Requests the balance for the currently selected leave type and writes total and remaining
     * time into tv_leave_count, or hides it.
     */
    private void getCalculateSurplus() {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        // With no selection or an empty label value, it returns before sending any request, and
        // tv_leave_count is left untouched.
        if (leave_type.getSelectType() == null) {
            return;
        }
        if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
            return;
        }
        param.put("leaveTypeId", leave_type.getSelectType().getLabelValue());
        AttendanceRequestApi.getLeaveBalance(headerMap, param, new RequestListener<MyLeaveBalanceResponse>() {
            
            
            @Override
            public void requestCallBack(MyLeaveBalanceResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        MyLeaveBalanceEntity leaveBalanceEntity = response.getData();
                        if (leaveBalanceEntity != null) {
                            // Only the total count is checked. A blank total hides the balance
                            // text even if the response is otherwise valid.
                            if (!StringUtils.isBlank(leaveBalanceEntity.getfCount())) {
                                tv_leave_count.setVisibility(View.VISIBLE);
                                // The unit is hours only when leaveUnit equals "1"; any other
                                // value, including null, gives days. For example, fCount "10",
                                // fBalance "3" and unit "1" produce "我的假期总时长:10小时,剩余假期时长:3小时".
                                tv_leave_count.setText("我的假期总时长:" + leaveBalanceEntity.getfCount()
                                    + ("1".equals(leaveBalanceEntity.getLeaveUnit()) ? "小时," : "天,")
                                    + "剩余假期时长:" + leaveBalanceEntity.getfBalance()
                                    + ("1".equals(leaveBalanceEntity.getLeaveUnit()) ? "小时" : "天"));
                            } else {
                            
                                tv_leave_count.setVisibility(View.GONE);
                            
                            }
                        } else {
                        
                            tv_leave_count.setVisibility(View.GONE);
                        
                        }
                    
                    } else {
                    
                        // An invalid or null balance response hides only this text line, not the
                        // detail view.
                        tv_leave_count.setVisibility(View.GONE);
                    
                    }
                
                } else {
                
                    tv_leave_count.setVisibility(View.GONE);
                
                }
            }
        });
    }
}
