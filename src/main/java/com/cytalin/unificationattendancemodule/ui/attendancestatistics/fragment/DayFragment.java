/*
 * Shows one day's attendance statistics for a chosen date and attendance group: two top-three
 * rankings, per-category counts with proportional bars, and three headline counts, each of which
 * can be tapped to open a detail list. onViewCreated binds the views, seeds the date with today
 * and the group with none, and calls getDayStatistic. The request's callback hands the response to
 * onsuccess, which fills the views and sets the NetStatusView state. The fields date and
 * selectAttendGroup are the shared filter: the request, both picker dialogs and every click
 * handler read them, and a picker writes one back and re-runs getDayStatistic. onsuccess also
 * stores each bar category's count as the tag of its progress ImageView, and the click handler
 * parses that tag later, so those rows act on the counts of the last successful load.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationapilibrary.attendance.response.DayStatisticsResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.PeopleAttendanceListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.NewAttendStatSelectAttendGroupDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DayFragment extends BaseKaoQinFragment {
    /**
     * Inflated layout cached across onCreateView calls, so a re-created view hierarchy reuses the
     * same widgets instead of inflating them again.
     */
    private View rootView;

    /**
     * Public no-argument constructor lets the Android framework re-instantiate the fragment; no
     * title is passed to the base class on this path.
     */
    public DayFragment() {
    }

    /**
     * Currently chosen attendance group. Null means none was picked, and getDayStatistic and the
     * click handlers treat null the same as a group whose key is attend_group_all.
     */
    private AttendanceGroupInfo selectAttendGroup;


    /**
     * Hands the tab title to the base fragment, where getTitle reads it back.
     */
    public DayFragment(String title) {
        super(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view, so text and
        // visibility set by onsuccess carry over.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_fragment_daydata, container, false);
        }
        return rootView;
    }

    /**
     * Headline counts. Their displayed text is also what the linear_attend_out, linear_attend and
     * linear_attend_all handlers parse to decide whether to open a list.
     */
    private TextView tv_attend_out_count, tv_attend_daka_count, tv_attend_total_count;

    /**
     * Three slots per ranking, filled from list indexes 0, 1 and 2 of the response.
     */
    private ImgByTopTxtByBottomView rank_early_first, rank_early_second, rank_early_third;
    private ImgByTopTxtByBottomView rank_later_first, rank_later_second, rank_later_third;
    /**
     * Each image's background must be a ClipDrawable, because onsuccess casts it and sets its
     * level to show the category's share of the total.
     */
    private ImageView iv_progress_later, iv_progress_early_out, iv_progress_leave, iv_progress_kuang, iv_progress_sign, iv_progress_out, iv_progress_trip, iv_progress_que;
    private TextView tv_later, tv_early_out, tv_leave, tv_kuang, tv_sign, tv_out, tv_trip, tv_que;
    /**
     * Separators between ranking slots; each is shown only when the slot after it is filled.
     */
    private View view_line_early1, view_line_early2;
    private View view_line_later1, view_line_later2;

    /**
     * Ranking containers and their empty-state layouts; each load that returns data shows exactly
     * one of each container/empty pair.
     */
    private LinearLayout linear_rank_zaodao, linear_rank_later,linear_early_rank_nodata,linear_later_rank_nodata;

    private LeftTxtRightIconView xiala_kaoqin_stat_select_attendgroup;
    private LeftTxtRightIconView xiala_kaoqin_stat_select_time;
    /**
     * Selected day as a yyyy-MM-dd string. It is sent as strDate and passed as the date or
     * selectDate extra to every screen this fragment launches.
     */
    private String date = "";
    /**
     * Shows the loading, has-data, no-data or failure state and offers a reload.
     */
    private NetStatusView net_status_view;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);

        linear_rank_zaodao = (LinearLayout) view.findViewById(R.id.linear_rank_zaodao);
        linear_early_rank_nodata = (LinearLayout)view.findViewById(R.id.linear_early_rank_nodata);

        rank_early_first = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_early_first);
        rank_early_second = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_early_second);
        rank_early_third = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_early_third);
        view_line_early1 = view.findViewById(R.id.view_line_early1);
        view_line_early2 = view.findViewById(R.id.view_line_early2);

        linear_rank_later = (LinearLayout) view.findViewById(R.id.linear_rank_later);  //迟到
        linear_later_rank_nodata = (LinearLayout)view.findViewById(R.id.linear_later_rank_nodata);

        rank_later_first = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_first);
        rank_later_second = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_second);
        rank_later_third = (ImgByTopTxtByBottomView) view.findViewById(R.id.rank_later_third);
        view_line_later1 = view.findViewById(R.id.view_line_later1);
        view_line_later2 = view.findViewById(R.id.view_line_later2);

//更改时间
        xiala_kaoqin_stat_select_time = (LeftTxtRightIconView) view.findViewById(R.id.xiala_kaoqin_stat_select_time);
        // Both pickers share onclicklistener. It is an instance field initialised before any
        // constructor body runs, so it is already non-null here.
        xiala_kaoqin_stat_select_time.setOnClickListener(onclicklistener);

        //更改考勤组
        xiala_kaoqin_stat_select_attendgroup = (LeftTxtRightIconView) view.findViewById(R.id.xiala_kaoqin_stat_select_attendgroup);
        xiala_kaoqin_stat_select_attendgroup.setOnClickListener(onclicklistener);
        // Seeds the filter with today's date. The group label shows the all-groups text while
        // selectAttendGroup is still null.
        date = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        xiala_kaoqin_stat_select_time.setTextData(date);
        xiala_kaoqin_stat_select_attendgroup.setTextData("全部");
        (((LinearLayout) view.findViewById(R.id.linear_attend_out))).setOnClickListener(onclicklistener);
        // The three headline rows are clickable; their handlers read back the TextViews bound next
        // to them.
        tv_attend_out_count = (TextView) view.findViewById(R.id.tv_attend_out_count);
        (((LinearLayout) view.findViewById(R.id.linear_attend))).setOnClickListener(onclicklistener);
        tv_attend_daka_count = (TextView) view.findViewById(R.id.tv_attend_daka_count);
        (((LinearLayout) view.findViewById(R.id.linear_attend_all))).setOnClickListener(onclicklistener);
        tv_attend_total_count = (TextView) view.findViewById(R.id.tv_attend_total_count);

        (((LinearLayout) view.findViewById(R.id.linear_later))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_early_out))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_leave))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_kuang))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_out))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_sign))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_trip))).setOnClickListener(onclicklistener);
        (((LinearLayout) view.findViewById(R.id.linear_que))).setOnClickListener(onclicklistener);

        // The eight progress images pair one-to-one, by category name, with the eight count
        // TextViews bound below.
        iv_progress_later = (ImageView) view.findViewById(R.id.iv_progress_later);
        iv_progress_early_out = (ImageView) view.findViewById(R.id.iv_progress_early_out);
        iv_progress_leave = (ImageView) view.findViewById(R.id.iv_progress_leave);
        iv_progress_kuang = (ImageView) view.findViewById(R.id.iv_progress_kuang);
        iv_progress_out = (ImageView) view.findViewById(R.id.iv_progress_out);
        iv_progress_sign = (ImageView) view.findViewById(R.id.iv_progress_sign);
        iv_progress_trip = (ImageView) view.findViewById(R.id.iv_progress_trip);
        iv_progress_que = (ImageView) view.findViewById(R.id.iv_progress_que);

        tv_later = (TextView) view.findViewById(R.id.tv_later);
        tv_early_out = (TextView) view.findViewById(R.id.tv_early_out);
        tv_leave = (TextView) view.findViewById(R.id.tv_leave);
        tv_kuang = (TextView) view.findViewById(R.id.tv_kuang);
        tv_out = (TextView) view.findViewById(R.id.tv_out);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        tv_trip = (TextView) view.findViewById(R.id.tv_trip);
        tv_que = (TextView) view.findViewById(R.id.tv_que);
        // The first load runs only after every view is bound, because onsuccess writes to all of
        // them.
        getDayStatistic();
        // Tapping a ranking container opens the full ranking screen for the same date and group.
        view.findViewById(R.id.linear_rank_zaodao).setOnClickListener(onclicklistener);
        view.findViewById(R.id.linear_rank_later).setOnClickListener(onclicklistener);

        // After a failure or empty result, reload switches the view to loading and repeats the
        // request with the current date and group.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getDayStatistic();
            }
        });
    }

    /**
     * Builds the request from the current filter and routes the response to onsuccess. The header
     * map comes from the application object. The params use an insertion-ordered LinkedMap with
     * strDate first. attendgroupId is added only for a real group: a null selection or the key
     * attend_group_all leaves the request without a group filter.
     */
    private void getDayStatistic() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("strDate", date);
        if (selectAttendGroup != null && !"attend_group_all".equals(selectAttendGroup.getKeyId())) {
            params.put("attendgroupId", selectAttendGroup.getKeyId());
        }

        // The response is passed unchanged to onsuccess, which handles null itself.
        AttendanceRequestApi.getStatisticsDay(header, params, new RequestListener<DayStatisticsResponse>() {
            @Override
            public void requestCallBack(DayStatisticsResponse dayStatisticsResponse) {
                onsuccess(dayStatisticsResponse);
            }
        });
    }


    /**
     * Nested checks choose the status. A null response, or one that fails isVaild, gives
     * NET_FAILD. A valid response with null data gives NET_SUCCESS_NO_DATA. Only a complete fill
     * ends in NET_SUCCESS_HAS_DATA. Each ranking view is reset before it is set, so a load for
     * another date or group leaves no leftover slots from the previous one.
     */
    private void onsuccess(DayStatisticsResponse dayStatisticsResponse) {

        if (dayStatisticsResponse != null) {
            if (dayStatisticsResponse.isVaild()) {
                DayStatisticsDataEntity dataEntity = dayStatisticsResponse.getData();
                if (dataEntity != null) {
                    // Resets the early ranking: slots and lines become INVISIBLE, which keeps
                    // their layout space, and both the ranking and its empty layout become GONE
                    // until one is chosen below.
                    rank_early_first.setVisibility(View.INVISIBLE);
                    rank_early_second.setVisibility(View.INVISIBLE);
                    rank_early_third.setVisibility(View.INVISIBLE);
                    view_line_early1.setVisibility(View.INVISIBLE);
                    view_line_early2.setVisibility(View.INVISIBLE);
                    linear_early_rank_nodata.setVisibility(View.GONE);
                    linear_rank_zaodao.setVisibility(View.GONE);
                    // A non-empty earlyList shows the ranking; a null or empty one shows only the
                    // empty-state layout.
                    if (dataEntity.earlyList != null && dataEntity.earlyList.size() > 0) {
                        linear_rank_zaodao.setVisibility(View.VISIBLE); //早到排名
                        if (dataEntity.earlyList != null && dataEntity.earlyList.size() > 0) {
                            MemberRank memberRank = dataEntity.earlyList.get(0);
                            // Slot i is filled only when the list has more than i entries. For
                            // example, with two entries the first two slots and view_line_early1
                            // appear, while the third slot stays INVISIBLE.
                            rank_early_first.hideTopText();
                            rank_early_first.setBottomText(memberRank.memberName);
                            // The photo value goes through LoginRequestApi.getUserAvatorUrl and is
                            // then loaded with the application's shared avatar display option.
                            rank_early_first.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            rank_early_first.setVisibility(View.VISIBLE);
                        } else {
                            // An unfilled slot gets placeholder text and an empty image; its
                            // visibility is left as reset, INVISIBLE.
                            rank_early_first.hideTopText();
                            rank_early_first.setBottomText("虚位以待");
                            rank_early_first.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }

                        if (dataEntity.earlyList != null && dataEntity.earlyList.size() > 1) {
                            MemberRank memberRank = dataEntity.earlyList.get(1);
                            rank_early_second.hideTopText();
                            rank_early_second.setBottomText(memberRank.memberName);
                            rank_early_second.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            rank_early_second.setVisibility(View.VISIBLE);
                            view_line_early1.setVisibility(View.VISIBLE);
                        } else {
                            rank_early_second.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                            rank_early_second.hideTopText();
                            rank_early_second.setBottomText("虚位以待");
                        }


                        if (dataEntity.earlyList != null && dataEntity.earlyList.size() > 2) {
                            MemberRank memberRank = dataEntity.earlyList.get(2);
                            rank_early_third.hideTopText();
                            rank_early_third.setBottomText(memberRank.memberName);
                            rank_early_third.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            rank_early_third.setVisibility(View.VISIBLE);
                            view_line_early2.setVisibility(View.VISIBLE);
                        } else {
                            rank_early_third.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                            rank_early_third.hideTopText();
                            rank_early_third.setBottomText("虚位以待");
                        }
                    } else {
                        linear_early_rank_nodata.setVisibility(View.VISIBLE);
                    }

                    // The late ranking repeats the early-ranking logic on lateList, with its own
                    // slots, divider lines and empty layout.
                    linear_later_rank_nodata.setVisibility(View.GONE);
//迟到排名
                    linear_rank_later.setVisibility(View.GONE);  //迟到排名
                    rank_later_first.setVisibility(View.INVISIBLE);
                    rank_later_second.setVisibility(View.INVISIBLE);
                    rank_later_third.setVisibility(View.INVISIBLE);
                    view_line_later1.setVisibility(View.INVISIBLE);
                    view_line_later2.setVisibility(View.INVISIBLE);

                    if (dataEntity.lateList != null && dataEntity.lateList.size() > 0) {
                        linear_rank_later.setVisibility(View.VISIBLE);  //迟到排名

                        if (dataEntity.lateList != null && dataEntity.lateList.size() > 0) {
                            MemberRank memberRank = dataEntity.lateList.get(0);
                            rank_later_first.hideTopText();
                            rank_later_first.setBottomText(memberRank.memberName);
                            rank_later_first.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            rank_later_first.setVisibility(View.VISIBLE);

                        } else {
                            rank_later_first.hideTopText();
                            rank_later_first.setBottomText("虚位以待");
                            rank_later_first.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }

                        // With a lateList of size 3, all three slots and both divider lines become
                        // visible.
                        if (dataEntity.lateList != null && dataEntity.lateList.size() > 1) {
                            MemberRank memberRank = dataEntity.lateList.get(1);
                            rank_later_second.hideTopText();
                            rank_later_second.setBottomText(memberRank.memberName);
                            rank_later_second.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
                            rank_later_second.setVisibility(View.VISIBLE);
                            view_line_later1.setVisibility(View.VISIBLE);

                        } else {
                            rank_later_second.hideTopText();
                            rank_later_second.setBottomText("虚位以待");
                            rank_later_second.setMiddleImg("", AttendanceApplication.userLogoDisplayImgOption);
                        }


                        if (dataEntity.lateList != null && dataEntity.lateList.size() > 2) {
                            MemberRank memberRank = dataEntity.lateList.get(2);
                            rank_later_third.hideTopText();
                            rank_later_third.setBottomText(memberRank.memberName);
                            rank_later_third.setMiddleImg(LoginRequestApi.getUserAvatorUrl(memberRank.memberPhoto), AttendanceApplication.userLogoDisplayImgOption);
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

                    // Every count arrives as a string, and an empty one is shown and computed as
                    // 0. Non-empty values must be decimal integers, because they go through
                    // Integer.parseInt below.
                    String totalCount = dataEntity.statistics.totalCount;
                    if (StringUtils.isEmpty(totalCount)) {
                        totalCount = "0";
                    }

                    String daka_acutal = dataEntity.statistics.attendanceCount;
                    if (StringUtils.isEmpty(daka_acutal)) {
                        daka_acutal = "0";
                    }
                    String later = dataEntity.statistics.lateCount; //迟到人数
                    if (StringUtils.isEmpty(later)) {
                        later = "0";
                    }

                    // ClipDrawable levels run from 0 to 10000, so count*10000/total gives the
                    // share in hundredths of a percent using integer division. For example, 3 late
                    // out of 12 expected gives 2500, a quarter-width bar. When totalCount is "0"
                    // the level stays 0 and no division happens.
                    int level = 0;
                    if (!"0".equals(totalCount)) {
                        level = Integer.parseInt(later) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable laterProgressDrawable = (ClipDrawable) iv_progress_later.getBackground();
                    laterProgressDrawable.setLevel(level);
                    tv_later.setText(later);
                    // The raw count string is stored as the image tag; the linear_later click
                    // handler parses it back to decide whether to open the list.
                    iv_progress_later.setTag(later);

                    String early = dataEntity.statistics.earlyCount; //早退人数
                    if (StringUtils.isEmpty(early)) {
                        early = "0";
                    }

                    // Each following category uses the same level formula, always relative to
                    // totalCount. For example, 1 out of 8 gives 1250.
                    int level2 = 0;
                    if (!"0".equals(totalCount)) {
                        level2 = Integer.parseInt(early) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable ep = (ClipDrawable) iv_progress_early_out.getBackground();
                    ep.setLevel(level2);
                    tv_early_out.setText(early);
                    iv_progress_early_out.setTag(early);

                    String que = dataEntity.statistics.lackCount; //缺卡人数
                    if (StringUtils.isEmpty(que)) {
                        que = "0";
                    }

                    int level3 = 0;
                    if (!"0".equals(totalCount)) {
                        level3 = Integer.parseInt(que) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable queClipDrawable = (ClipDrawable) iv_progress_que.getBackground();
                    queClipDrawable.setLevel(level3);
                    tv_que.setText(que);
                    iv_progress_que.setTag(que);

                    // Same steps for kuang: default to 0, compute the level against the total, set
                    // the text, and store the tag for the click handler.
                    String kuang = dataEntity.statistics.absenCount; //旷工人数
                    if (StringUtils.isEmpty(kuang)) {
                        kuang = "0";
                    }
                    int level4 = 0;
                    if (!"0".equals(totalCount)) {
                        level4 = Integer.parseInt(kuang) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable kuangClipDrawable = (ClipDrawable) iv_progress_kuang.getBackground();
                    kuangClipDrawable.setLevel(level4);
                    tv_kuang.setText(kuang);
                    iv_progress_kuang.setTag(kuang);

                    String trip = dataEntity.statistics.travelCount; //出差人数
                    if (StringUtils.isEmpty(trip)) {
                        trip = "0";
                    }
                    int level5 = 0;
                    if (!"0".equals(totalCount)) {
                        level5 = Integer.parseInt(trip) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable chutai = (ClipDrawable) iv_progress_trip.getBackground();
                    chutai.setLevel(level5);
                    tv_trip.setText(trip);
                    iv_progress_trip.setTag(trip);


                    // Each category block is independent of the others; only totalCount, computed
                    // above, is shared by all of them.
                    String leave = dataEntity.statistics.leaveCount; //请假人数
                    if (StringUtils.isEmpty(leave)) {
                        leave = "0";
                    }

                    int level6 = 0;
                    if (!"0".equals(totalCount)) {
                        level6 = Integer.parseInt(leave) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable leaveCD = (ClipDrawable) iv_progress_leave.getBackground();
                    leaveCD.setLevel(level6);
                    tv_leave.setText(leave);
                    iv_progress_leave.setTag(leave);

                    String out = dataEntity.statistics.outCount; //外出人数
                    if (StringUtils.isEmpty(out)) {
                        out = "0";
                    }

                    int level7 = 0;
                    if (!"0".equals(totalCount)) {
                        level7 = Integer.parseInt(out) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable outCD = (ClipDrawable) iv_progress_out.getBackground();
                    outCD.setLevel(level7);
                    tv_out.setText(out);
                    iv_progress_out.setTag(out);

                    String sign = dataEntity.statistics.signinCount; //签到人数
                    if (StringUtils.isEmpty(sign)) {
                        sign = "0";
                    }

                    int level8 = 0;
                    if (!"0".equals(totalCount)) {
                        level8 = Integer.parseInt(sign) * 10000 / Integer.parseInt(totalCount);
                    }
                    ClipDrawable signCD = (ClipDrawable) iv_progress_sign.getBackground();
                    signCD.setLevel(level8);
                    tv_sign.setText(sign);
                    iv_progress_sign.setTag(sign);

                    // This count fills only a headline TextView and has no bar; the
                    // linear_attend_out handler reads that text back.
                    String chuwai = dataEntity.statistics.attendanceOutCount; //外勤人数
                    if (StringUtils.isEmpty(chuwai)) {
                        chuwai = "0";
                    }
                    tv_attend_out_count.setText(chuwai);
                    // The attended and total counts are shown only here, so the headline click
                    // handlers see them only after a successful load.
                    tv_attend_daka_count.setText(daka_acutal);
                    tv_attend_total_count.setText(totalCount);
                    // The status is switched only after every view has been filled.
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    // A valid response without data changes only the status view; the counts and
                    // rankings are not touched.
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                // Both failure branches show the failure state, whose reload runs getDayStatistic
                // again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /**
     * One listener serves every clickable view and dispatches on view id. The ranking containers
     * open KaoQinRankActivity by name. The count rows open PeopleAttendanceListActivity with a
     * title, a type string, the date, the count and the group key, and only when the count is
     * above 0. The group key falls back to attend_group_all when no group is chosen.
     */
    private View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.linear_rank_zaodao) { //早到排名
                // Passes currentTab 0 for this ranking; the late ranking passes 2 and also adds
                // from=statDay.
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity").putExtra("currentTab", 0).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("selectDate", date));
            } else if (v.getId() == R.id.linear_rank_later) { //迟到排名
                startActivity(StartActivityTools.getActivityIntent(getActivity(), "KaoQinRankActivity").putExtra("currentTab", 2).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all").putExtra("from", "statDay").putExtra("selectDate", date));

            } else if (v.getId() == R.id.xiala_kaoqin_stat_select_time) {
                // The selected state is toggled when the dialog opens and toggled again in the
                // dismiss listener, so the two calls must stay paired for the arrow state to
                // return.
                xiala_kaoqin_stat_select_time.setSelected(!xiala_kaoqin_stat_select_time.isSelected());
                NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // The dialog result's toString becomes the new date string and is used as
                        // is in the request and extras. The label and statistics refresh at once.
                        date = o.toString();
                        xiala_kaoqin_stat_select_time.setTextData(date);
                        getDayStatistic();
                    }
                });

                selectDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        xiala_kaoqin_stat_select_time.setSelected(!xiala_kaoqin_stat_select_time.isSelected());
                    }
                });
            } else if (v.getId() == R.id.linear_attend_all) {  //应到

                // The count is read back from the headline text set by onsuccess. Empty text
                // counts as 0, and a zero count opens nothing. For example, the text "12" launches
                // the list with count "12" and type "1".
                String datas = tv_attend_total_count.getText().toString();
                if (StringUtils.isEmpty(datas)) {
                    datas = "0";
                }
                if (Integer.parseInt(datas) > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "应到").putExtra("type", "1").putExtra("date", date).putExtra("count", datas).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));
                }


            } else if (v.getId() == R.id.linear_attend) { //出勤
                // Same steps as the total row, reading the attended count and sending type "3".
                String datas = tv_attend_daka_count.getText().toString();
                if (StringUtils.isEmpty(datas)) {
                    datas = "0";
                }
                if (Integer.parseInt(datas) > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "出勤").putExtra("type", "3").putExtra("date", date).putExtra("count", datas).putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));
                }


            } else if (v.getId() == R.id.linear_later) { //迟到
                // The count comes from the tag set on iv_progress_later by onsuccess, not from
                // tv_later, and is sent on as a string through num + "".
                String datas = (String) iv_progress_later.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "迟到").putExtra("type", "4").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));
                }

            } else if (v.getId() == R.id.linear_early_out) { //早退
                // Tag-based, like the late row, reading the early-out image's tag.
                String datas = (String) iv_progress_early_out.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "早退").putExtra("type", "5").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }

            } else if (v.getId() == R.id.linear_que) { //缺卡
                // The que row follows the same tag pattern with its own title and type string.
                String datas = (String) iv_progress_que.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "缺卡").putExtra("type", "6").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.linear_kuang) { //旷工
                // The kuang row follows the same tag pattern with its own title and type string.
                String datas = (String) iv_progress_kuang.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "旷工").putExtra("type", "7").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.linear_attend_out) { //外勤
                // Unlike the tag-based rows, this one reads the TextView, so empty text defaults
                // to 0 as in the other headline rows.
                String datas = tv_attend_out_count.getText().toString();
                if (StringUtils.isEmpty(datas)) {
                    datas = "0";
                }
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "外勤").putExtra("type", "8").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.linear_trip) { //出差
                // The trip row follows the same tag pattern; a count of 0 opens nothing.
                String datas = (String) iv_progress_trip.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "出差").putExtra("type", "9").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.linear_leave) { //请假
                // Between these tag-based rows only the title text, the type string and the image
                // read differ.
                String datas = (String) iv_progress_leave.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "请假").putExtra("type", "10").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }

            } else if (v.getId() == R.id.linear_out) { //外出
                String datas = (String) iv_progress_out.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "外出").putExtra("type", "11").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.linear_sign) { //签到
                // The sign row sends type "13"; each row's type string is fixed here and sent
                // unchanged.
                String datas = (String) iv_progress_sign.getTag();
                int num = Integer.parseInt(datas);
                if (num > 0) {
                    startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", "签到").putExtra("type", "13").putExtra("date", date).putExtra("count", num + "").putExtra("attendGroupId", selectAttendGroup != null ? selectAttendGroup.getKeyId() : "attend_group_all"));

                }


            } else if (v.getId() == R.id.xiala_kaoqin_stat_select_attendgroup) {
                // Same open/close toggle as the date picker.
                xiala_kaoqin_stat_select_attendgroup.setSelected(!xiala_kaoqin_stat_select_attendgroup.isSelected());
                // The current selection is passed to the dialog; it is null until a group has been
                // picked.
                NewAttendStatSelectAttendGroupDialog newAttendStatSelectAttendGroupDialog = new NewAttendStatSelectAttendGroupDialog(getActivity(), selectAttendGroup);
                newAttendStatSelectAttendGroupDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // The result is cast to AttendanceGroupInfo and becomes the filter for the
                        // request and all later clicks, and the label shows its name. A result
                        // whose key is attend_group_all makes getDayStatistic send no group.
                        selectAttendGroup = (AttendanceGroupInfo) o;
                        xiala_kaoqin_stat_select_attendgroup.setTextData(selectAttendGroup.getAttendgroupName());
                        getDayStatistic();
                    }
                });
                newAttendStatSelectAttendGroupDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Undoes the toggle made when the dialog opened.
                        xiala_kaoqin_stat_select_attendgroup.setSelected(!xiala_kaoqin_stat_select_attendgroup.isSelected());
                    }
                });
            }


        }
    };


    @Override
    public String getTitle() {
        // Returns the title held by the base fragment, which the title constructor sets.
        return this.title;
    }
}
