/*
 * Shows a one-day ranking of late members through MemberRankListAdapter in its late/statDay mode.
 * onViewCreated wires the list, a date picker and a NetStatusView, then calls getLateList.
 * getLateList sends strDate, plus attendgroupId when a group is chosen, to
 * AttendanceRequestApi.getRankLateDay. Its callback goes to onsuccess, which refills the adapter
 * and sets the status view's state. The selectDate field is shared by the constructor, the picker
 * callback and every request, so picking a date both relabels the selector and reloads the list.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.RankDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.RankDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.MemberRankListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DayLateRankFragment extends BaseKaoQinFragment {

    /**
     * Cached root view: onCreateView inflates only once per fragment instance and returns the same
     * view afterwards. onViewCreated still runs each time, so it rebuilds the adapter and sends
     * the request again.
     */
    private View rootView;
    private MemberRankListAdapter adapter;
    /**
     * Sent as strDate. It starts as the constructor argument, which the no-argument constructor
     * leaves null, and is replaced by the picker's result text.
     */
    private String selectDate;
    private NetStatusView net_status_view;
    private LeftTxtRightIconView select_time_rank;
    public DayLateRankFragment() {
    }

    /**
     * title and keyid are passed to BaseKaoQinFragment, and keyid is later read as the attendance
     * group filter.
     */
    public DayLateRankFragment(String title, String keyid, String  selectDate) {
        super(title, keyid);
        this.selectDate=  selectDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate( R.layout.rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);
        TextView tv_paixu = (TextView) view.findViewById(R.id.tv_paixu);
        tv_paixu.setText("按迟到时长排序");

        select_time_rank = (LeftTxtRightIconView)view.findViewById(R.id.select_time_rank);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the selector's selected state as the dialog opens, and the dismiss
                // listener registered below flips it again.
                select_time_rank.setSelected(!select_time_rank.isSelected());

                NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");

                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        // The dialog result is converted with toString and used unchanged as the
                        // new strDate. The list is then reloaded for that date.
                        selectDate = content.toString();

                        select_time_rank.setTextData(selectDate);
                        getLateList();

                    }
                });

                newSelectDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        });

        select_time_rank.setTextData(selectDate);

        adapter = new MemberRankListAdapter(getActivity(),"late","statDay");
        listview.setAdapter(adapter);

        // Initial load; the status view only leaves its current state once the response reaches
        // onsuccess.
        getLateList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Retry first switches the view to the loading state, then repeats the request
                // with the current selectDate.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLateList();
            }
        });

    }

    /**
     * 签到异常  迟到
     */
    private void getLateList(){
        Map<String,String> headerMap = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so strDate comes before attendgroupId in the
        // parameters.
        Map<String, String> reqParams = new LinkedMap();
        reqParams.put("strDate", selectDate);
        // attend_group_all means every group, so no attendgroupId is sent. Any other keyid
        // restricts the ranking to that group.
        if (!"attend_group_all".equals(keyid)) {
            reqParams.put("attendgroupId", keyid);
        }

        AttendanceRequestApi.getRankLateDay(headerMap, reqParams, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse baseResponse) {
                onsuccess(baseResponse);
            }
        });
    }

    private void onsuccess(RankDataResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                // The adapter is cleared only for a valid response. After a null or invalid
                // response the previous rows stay in the list while the status view shows failure.
                adapter.clear();

                RankDataEntity rankDataEntity= baseResponse.getData();
                // A valid response with null data is still a success: the list stays empty and the
                // status becomes no-data.
                if(rankDataEntity!=null)
                {
                    adapter.addData(rankDataEntity.rankList);
                }


                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        }else{
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }


}
