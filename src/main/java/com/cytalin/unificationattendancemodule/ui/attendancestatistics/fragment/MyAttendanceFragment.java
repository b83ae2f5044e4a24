/*
 * Shows one member's monthly attendance statistics: a header with name, avatar and attendance
 * group, and an expandable list of check types. The month comes from the shared "attend_date"
 * extra or the current month, and the user can change it through a year-month dialog. The first
 * view creation, each dialog pick and the status view's reload button all go through getMyAttInfo.
 * That method builds the request from the month and the keyid, identityId and attendGroupId
 * values. onsuccess then fills the header and list and sets the status view to failed, no-data or
 * has-data.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticUserDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsUserResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.MyAttendanceAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 我的考勤
 */
public class MyAttendanceFragment extends BaseKaoQinFragment {

    /**
     * Inflated once and kept, so onCreateView returns the same view whenever the fragment's view
     * is created again.
     */
    private View rootView;
    private RoundImageView riv_user_avator;
    private TextView text_time;
    private TextView text_name;
    private TextView text_deparment;
    private ExpandableListView listview;
    private MyAttendanceAdapter adapter;

    private NetStatusView net_status_view;
    /**
     * Month in yyyy-MM form, sent as strMonth. It is set in onViewCreated and replaced by each
     * pick from the dialog.
     */
    private String date = "";
    /**
     * Stays null when the no-argument or title-only constructor is used, and then no attendgroupId
     * is sent.
     */
    private String attendGroupId;

    /**
     * Android re-creates fragments through the public no-argument constructor, and in that case
     * none of the constructor arguments below are set.
     */
    public MyAttendanceFragment() {
    }

    public MyAttendanceFragment(String title) {
        super(title);
    }

    /**
     * title, keyid and type go to the base class; keyid later becomes memberId in the request.
     */
    public MyAttendanceFragment(String title, String keyid, String type, String attendGroupId) {
        super(title, keyid, type);
        this.attendGroupId = attendGroupId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to container
        // itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myattendance, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        riv_user_avator = (RoundImageView) view.findViewById(R.id.riv_user_avator);
        text_time = (TextView) view.findViewById(R.id.text_time);
        text_name = (TextView) view.findViewById(R.id.text_name);
        text_deparment = (TextView) view.findViewById(R.id.text_deparment);
        listview = (ExpandableListView) view.findViewById(R.id.ExpandableListView);
        // A new adapter is made on each onViewCreated, so the list stays empty until a response
        // arrives.
        adapter = new MyAttendanceAdapter();
        listview.setAdapter(adapter);

        // A missing value reads as "", so the current month is used.
        date = StringUtils.nullToString(ExtraDataUtil.getInstance().get("attend_date"));
        if (StringUtils.isBlank(date)) {
            date = CalendarUtil.getCurrentDate("yyyy-MM");
        }
        // Converts the stored yyyy-MM value into the yyyy年MM月 form shown to the user.
        text_time.setText(CalendarUtil.StringFormat(date, "yyyy-MM", "yyyy年MM月"));

        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);
        // Retry path: it shows the loading state first, then repeats the request with the current
        // date.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyAttInfo();
            }

        });

        text_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is titled with the base-class title. Its callback delivers a yyyy-MM
                // string, which is displayed in converted form and stored as the new date before
                // the refetch.
                new SelectYearMonthDateDialog(getActivity(), title).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object obj) {
                                text_time.setText(CalendarUtil.StringFormat(obj.toString(), "yyyy-MM", "yyyy年MM月"));
                                date = obj.toString();
                                getMyAttInfo();
                            }
                        }
                );
            }
        });

        // The first load runs here, after every view is bound, because onsuccess writes into those
        // views.
        getMyAttInfo();
    }


    /**
     * 获取我的考勤信息
     */
    private void getMyAttInfo() {
        Map<String, String> headMap = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters go out as strMonth, memberId,
        // identityId, attendgroupId, each only when added.
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("strMonth", date);
        if (!StringUtils.isEmpty(keyid)) {
            paramsMap.put("memberId", keyid);
        }
        // As above, a missing value reads as "" and no identityId is sent.
        String identityId = StringUtils.nullToString(ExtraDataUtil.getInstance().get("identityId"));
        if (!StringUtils.isEmpty(identityId)) {
            paramsMap.put("identityId", identityId);
        }
        // With the value "attend_group_all" or an empty id, no group parameter is added.
        if (!StringUtils.isEmpty(attendGroupId) && !"attend_group_all".equals(attendGroupId)) {
            paramsMap.put("attendgroupId", attendGroupId);
        }

        AttendanceRequestApi.getMemberStatistics(headMap, paramsMap,
                new RequestListener<StatisticsUserResponse>() {
                    @Override
                    public void requestCallBack(StatisticsUserResponse response) {
                        // Every result, including null, is passed to onsuccess, which decides the
                        // status view state.
                        onsuccess(response);
                    }
                });
    }


    /**
     * 获取个人考勤协议返回
     */
    private void onsuccess(StatisticsUserResponse response) {
        // Outcomes: a null or invalid response shows failed, and a valid one with null data shows
        // no data. Otherwise it shows has-data, even when memberInfo is null and the header keeps
        // its earlier text.
        if (response != null) {
            if (response.isVaild()) {
                StatisticUserDataEntity data = response.getData();
                if (data != null) {
                    if (data.memberInfo != null) {
                        if (!StringUtils.isEmpty(data.memberInfo.attendgroupName)) {
                            text_deparment.setText("考勤组: " + data.memberInfo.attendgroupName);
                        } else {
                            text_deparment.setText("暂无考勤组");
                        }
                        text_name.setText(data.memberInfo.memberName);
                        // The avatar URL is built from memberPhoto by the login API and loaded
                        // with the application's shared display options.
                        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(data.memberInfo.memberPhoto), riv_user_avator, AttendanceApplication.userLogoDisplayImgOption);
                    }
                    // The list is filled whether or not memberInfo was present.
                    adapter.setData(data.memberList);
                    // Runs after setData so that the group position it finds exists in the
                    // adapter.
                    setGroupExpand(data.memberList);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }


    /**
     * 折叠展开
     */
    public void setGroupExpand(List<CheckTypeEntity> data) {
        // -1 means no match. If several entries share the matching type, the loop keeps the last
        // one: with types [A, B, A] and index A, group 2 is expanded.
        int jumpPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            CheckTypeEntity ct = data.get(i);
            // equals is called on the base-class index, so an entry with a null type simply does
            // not match.
            if (index.equals(ct.type)) {
                jumpPosition = i;
            }
        }
        if (jumpPosition != -1) {
            listview.expandGroup(jumpPosition);
        }
    }


    /**
     * Returns the title held by the base class, as set through the constructors.
     */
    @Override
    public String getTitle() {
        return title;
    }
}
