/*
 * Shows one month's attendance statistics for all groups or for one chosen group. The screen has a
 * list of per-type counts plus top-three podiums built from overList and lateList. onViewCreated
 * binds the views, sets the month to the current one, creates the list adapter and makes the first
 * request. The month picker and the group picker each update shared state and request again.
 * getmonth builds the request from date and selectAttendGroup, onsuccess sends failures to
 * NetStatusView, and setData fills the list and rebuilds both podiums from a reset state. Tapping
 * a podium opens the ranking screen, and tapping a row with a positive count opens its detail
 * screen; both carry the same month and group.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationapilibrary.attendance.entity.MonthStatisticDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.MonthStatisticsResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.StatisticsAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.NewAttendStatSelectAttendGroupDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 考勤数据
 */
public class MounthFragment extends BaseKaoQinFragment {
    private View rootView;
    /**
     * Month sent as strMonth. It starts empty and is replaced by the current month in
     * onViewCreated before the first request, then by each picker selection.
     */
    private String date = "";
    private LinearLayout linear_rank_over;
    private LinearLayout linear_over_rank_nodata;
    private ImgByTopTxtByBottomView rank_over_first;
    private ImgByTopTxtByBottomView rank_over_second;
    private ImgByTopTxtByBottomView rank_over_third;
    private LinearLayout linear_rank_later;//晚到排行
    private LinearLayout linear_later_rank_nodata;
    private ImgByTopTxtByBottomView rank_later_first;
    private ImgByTopTxtByBottomView rank_later_second;
    private ImgByTopTxtByBottomView rank_later_third;
    /**
     * Divider views revealed with the podium slots: line1 only with the second slot, line2 only
     * with the third.
     */
    private View view_line_later1, view_line_later2, view_line_over1, view_line_over2;
    private NetStatusView net_status_view;
    private StatisticsAdapter adapter;
    private ListViewForScrollView forscrlistview;
    /**
     * Null until a group is picked. Both null and a group keyed "attend_group_all" mean no filter,
     * and the screens opened from here receive "attend_group_all" in either case.
     */
    private AttendanceGroupInfo selectAttendGroup;
    private LeftTxtRightIconView xiala_kaoqin_stat_select_time;
    private LeftTxtRightIconView xiala_kaoqin_stat_select_attend_group;

    public MounthFragment(String keyId) {
        super(keyId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept, so a rebuilt view reuses the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mounthdata, container, false);
        }

        return rootView;
    }

    private void getmonth() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so strMonth is always the first parameter.
        Map param = new LinkedMap();
        param.put("strMonth", date);

        // Only a chosen group with a key other than "attend_group_all" adds attendgroupId; with no
        // selection the request covers every group.
        if (selectAttendGroup != null && !"attend_group_all".equals(selectAttendGroup.getKeyId())) {
            param.put("attendgroupId", selectAttendGroup.getKeyId());
        }

        AttendanceRequestApi.getStatisticsMonth(header, param, new RequestListener<MonthStatisticsResponse>() {
            @Override
            public void requestCallBack(MonthStatisticsResponse data) {
                onsuccess(data);
            }
        });
    }

    /**
     * Null and invalid responses both show the failed state and leave the list and podiums as last
     * drawn. Only valid responses reach setData.
     */
    private void onsuccess(MonthStatisticsResponse data) {
        if (data != null) {
            if (data.isVaild()) {
                setData(data);
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linear_over_rank_nodata = (LinearLayout) view.findViewById(R.id.linear_over_rank_nodata);
        linear_rank_over = (LinearLayout) view.findViewById(R.id.linear_rank_over);
        rank_over_first = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_over_first);
        rank_over_second = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_over_second);
        rank_over_third = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_over_third);
        view_line_over1 = view.findViewById(R.id.view_line_over1);
        view_line_over2 = view.findViewById(R.id.view_line_over2);
        linear_rank_later = (LinearLayout) view.findViewById(R.id.linear_rank_later);
        linear_later_rank_nodata = (LinearLayout) view.findViewById(R.id.linear_later_rank_nodata);
        rank_later_first = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_first);
        rank_later_second = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_second);
        rank_later_third = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_third);
        view_line_later1 = view.findViewById(R.id.view_line_later1);
        view_line_later2 = view.findViewById(R.id.view_line_later2);

        // Opens the ranking screen on tab 1 with the current month and group. It falls back to
        // "attend_group_all" when no group has been picked.
        view.findViewById(R.id.linear_rank_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity")
                        .putExtra("currentTab", 1)
                        .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all")
                        .putExtra("selectDate", date));
            }
        });

        view.findViewById(R.id.linear_rank_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the same ranking screen on tab 2, adding a "from" extra of "statMonth"
                // that the tab 1 click does not send.
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity")
                        .putExtra("currentTab", 2)//按晚到排行
                        .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all")
                        .putExtra("from", "statMonth")
                        .putExtra("selectDate", date));
            }
        });

        xiala_kaoqin_stat_select_time = (LeftTxtRightIconView) view.findViewById(R.id.xiala_kaoqin_stat_select_time);

        // Must run before getmonth below, because the request reads date. CalendarUtil supplies
        // the current month as a year-month string in yyyy-MM form.
        date = CalendarUtil.getCurrentDate("yyyy-MM");
        xiala_kaoqin_stat_select_time.setTextData(date);

        xiala_kaoqin_stat_select_attend_group = (LeftTxtRightIconView) view.findViewById(R.id.xiala_kaoqin_stat_select_attend_group);
        // The group selector starts labelled as all groups, matching the null selectAttendGroup.
        xiala_kaoqin_stat_select_attend_group.setTextData("全部");

        //无数据view
        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Requests again with whatever month and group are currently selected.
                getmonth();
            }
        });

        forscrlistview = (ListViewForScrollView) rootView.findViewById(R.id.forscrlistview);
        // Created before the first getmonth because setData clears and fills it. It is attached to
        // the list only inside setData.
        adapter = new StatisticsAdapter(getActivity());

        getmonth();

        forscrlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the CheckTypeEntity items supplied by the statistics adapter.
                CheckTypeEntity checkType = (CheckTypeEntity) parent.getAdapter().getItem(position);
                String strCount = checkType.count;
                // Empty counts are skipped. A non-empty count goes through Integer.parseInt, so a
                // non-numeric value throws there. Only a positive count opens the detail screen:
                // "3" opens it with count "3", while "0" does nothing.
                if (!StringUtils.isEmpty(strCount)) {
                    int count = Integer.parseInt(strCount);
                    if (count > 0) {
                        Intent intent = StartActivityTools.getActivityIntent(getActivity(), "MonthStaticInfoActivity");
                        // Passes the count back as a string, along with the row's type and name,
                        // the month and the group key, which defaults to "attend_group_all".
                        intent.putExtra("count", String.valueOf(count))
                                .putExtra("type", checkType.type)
                                .putExtra("title", checkType.name)
                                .putExtra("date", date)
                                .putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all");
                        startActivity(intent);
                    }
                }
            }
        });

        xiala_kaoqin_stat_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the time selector selected while the picker is open. The outside-touch
                // dismiss listener toggles it back.
                xiala_kaoqin_stat_select_time.setSelected(!xiala_kaoqin_stat_select_time.isSelected());
                // The picker dialog is titled with the inherited title field.
                SelectYearMonthDateDialog selectYearMonthDateDialog = new SelectYearMonthDateDialog(getActivity(), title);
                selectYearMonthDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The picked value becomes both the label and the month, and the
                        // statistics are requested again.
                        xiala_kaoqin_stat_select_time.setTextData(data.toString());
                        date = data.toString();
                        getmonth();
                    }
                });

                selectYearMonthDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        xiala_kaoqin_stat_select_time.setSelected(!xiala_kaoqin_stat_select_time.isSelected());
                    }
                });
            }
        });

        xiala_kaoqin_stat_select_attend_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiala_kaoqin_stat_select_attend_group.setSelected(!xiala_kaoqin_stat_select_attend_group.isSelected());
                // The dialog receives the current selection, which is null before any choice.
                NewAttendStatSelectAttendGroupDialog newAttendStatSelectAttendGroupDialog = new NewAttendStatSelectAttendGroupDialog(getActivity(), selectAttendGroup);
                newAttendStatSelectAttendGroupDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The returned object is cast to AttendanceGroupInfo. Its name labels the
                        // selector and its key filters the next request.
                        selectAttendGroup = (AttendanceGroupInfo) data;
                        xiala_kaoqin_stat_select_attend_group.setTextData(selectAttendGroup.getAttendgroupName());
                        getmonth();

                    }
                });
                newAttendStatSelectAttendGroupDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        xiala_kaoqin_stat_select_attend_group.setSelected(!xiala_kaoqin_stat_select_attend_group.isSelected());
                    }
                });
            }
        });
    }

    /**
     * Each call rebuilds the screen from one response. A valid response without a data object
     * shows the empty state and leaves the list and podiums as they were.
     */
    private void setData(MonthStatisticsResponse data) {
        MonthStatisticDataEntity entity = data.getData();
        if (entity != null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

            adapter.clear();
            adapter.addData(entity.statisticsList);

            // The adapter is attached on each successful load, after its rows are replaced.
            forscrlistview.setAdapter(adapter);


            // Resets the overList podium before filling it: both containers are hidden and every
            // slot and divider is made INVISIBLE. This keeps slots filled for an earlier month
            // from surviving a shorter list.
            linear_rank_over.setVisibility(View.GONE);
            linear_over_rank_nodata.setVisibility(View.GONE);
            rank_over_first.setVisibility(View.INVISIBLE);
            rank_over_second.setVisibility(View.INVISIBLE);
            rank_over_third.setVisibility(View.INVISIBLE);
            view_line_over1.setVisibility(View.INVISIBLE);
            view_line_over2.setVisibility(View.INVISIBLE);
            // A non-empty list shows the podium; otherwise only the no-data layout appears. Slot n
            // is filled and made visible only when the list has more than n entries. A missing
            // slot gets placeholder text and an empty avatar but stays INVISIBLE from the reset,
            // keeping its space. For example, two entries show the first and second slots plus
            // view_line_over1, while the third slot and view_line_over2 stay hidden.
            if (entity.overList != null && entity.overList.size() > 0) {
                linear_rank_over.setVisibility(View.VISIBLE);
                if (entity.overList != null && entity.overList.size() > 0) {
                    MemberRank overRank = entity.overList.get(0);

                    rank_over_first.hideTopText();

                    rank_over_first.setBottomText(overRank.memberName);
                    // The avatar URL is built from memberPhoto by LoginRequestApi and loaded with
                    // the app's shared display options.
                    rank_over_first.setMiddleImg(LoginRequestApi.getUserAvatorUrl(overRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_over_first.setVisibility(View.VISIBLE);
                } else {
                    rank_over_first.hideTopText();

                    rank_over_first.setBottomText("虚位以待");
                    rank_over_first.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (entity.overList != null && entity.overList.size() > 1) {
                    MemberRank overRank = entity.overList.get(1);

                    rank_over_second.hideTopText();

                    rank_over_second.setBottomText(overRank.memberName);
                    rank_over_second.setMiddleImg(LoginRequestApi.getUserAvatorUrl(overRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_over_second.setVisibility(View.VISIBLE);
                    view_line_over1.setVisibility(View.VISIBLE);
                } else {
                    rank_over_second.hideTopText();

                    rank_over_second.setBottomText("虚位以待");
                    rank_over_second.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (entity.overList != null && entity.overList.size() > 2) {
                    MemberRank overRank = entity.overList.get(2);

                    rank_over_third.hideTopText();

                    rank_over_third.setBottomText(overRank.memberName);
                    rank_over_third.setMiddleImg(LoginRequestApi.getUserAvatorUrl(overRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_over_third.setVisibility(View.VISIBLE);
                    view_line_over2.setVisibility(View.VISIBLE);
                } else {
                    rank_over_third.hideTopText();

                    rank_over_third.setBottomText("虚位以待");
                    rank_over_third.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
            } else {
                linear_over_rank_nodata.setVisibility(View.VISIBLE);
            }

            // Resets and fills the lateList podium by the same rules as overList, using its own
            // containers, slots and dividers.
            linear_later_rank_nodata.setVisibility(View.GONE);
            linear_rank_later.setVisibility(View.GONE);//晚到排行
            rank_later_first.setVisibility(View.INVISIBLE);
            rank_later_second.setVisibility(View.INVISIBLE);
            rank_later_third.setVisibility(View.INVISIBLE);
            view_line_later1.setVisibility(View.INVISIBLE);
            view_line_later2.setVisibility(View.INVISIBLE);
            // An empty or null lateList shows only the no-data layout. Three entries show all
            // three slots and both view_line_later dividers.
            if (entity.lateList != null && entity.lateList.size() > 0) {
                linear_rank_later.setVisibility(View.VISIBLE);
                if (entity.lateList != null && entity.lateList.size() > 0) {

                    MemberRank lateRank = entity.lateList.get(0);
                    rank_later_first.hideTopText();
                    rank_later_first.setBottomText(lateRank.memberName);
                    rank_later_first.setMiddleImg(LoginRequestApi.getUserAvatorUrl(lateRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_later_first.setVisibility(View.VISIBLE);
                } else {
                    rank_later_first.hideTopText();
                    rank_later_first.setBottomText("虚位以待");
                    rank_later_first.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (entity.lateList != null && entity.lateList.size() > 1) {
                    MemberRank lateRank = entity.lateList.get(1);

                    rank_later_second.hideTopText();

                    rank_later_second.setBottomText(lateRank.memberName);
                    rank_later_second.setMiddleImg(LoginRequestApi.getUserAvatorUrl(lateRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_later_second.setVisibility(View.VISIBLE);
                    view_line_later1.setVisibility(View.VISIBLE);
                } else {
                    rank_later_second.hideTopText();

                    rank_later_second.setBottomText("虚位以待");
                    rank_later_second.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
                if (entity.lateList != null && entity.lateList.size() > 2) {
                    MemberRank lateRank = entity.lateList.get(2);

                    rank_later_third.hideTopText();
                    rank_later_third.setBottomText(lateRank.memberName);
                    rank_later_third.setMiddleImg(LoginRequestApi.getUserAvatorUrl(lateRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                    rank_later_third.setVisibility(View.VISIBLE);
                    view_line_later2.setVisibility(View.VISIBLE);
                } else {
                    rank_later_third.hideTopText();
                    rank_later_third.setBottomText("虚位以待");
                    rank_later_third.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                }
            } else {
                linear_later_rank_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            // A valid response without a data object is treated as an empty month.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);

        }
    }

    /**
     * Returns the title field inherited from the base fragment, which this class never assigns.
     */
    @Override
    public String getTitle() {
        return title;
    }
}
