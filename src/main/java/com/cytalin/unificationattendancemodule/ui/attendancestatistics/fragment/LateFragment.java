/*
 * Shows one month's ranking of members by late count, either for all attendance groups or for one.
 * The view is inflated once and reused. onViewCreated wires the month picker and the reload
 * control, creates the adapter and makes the first request. getLateList sends the chosen month and
 * any group filter, and onsuccess refills the adapter. It then switches NetStatusView between the
 * failed, empty and has-data states. selectDate is shared by the constructor, the picker callback
 * and every request.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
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

/**
 * 迟到排行
 */

public class LateFragment extends BaseKaoQinFragment {

    private MemberRankListAdapter adapter;
    private NetStatusView net_status_view;
    /**
     * Month string sent as strMonth on each request. The three-argument constructor sets it and
     * each picker selection replaces it; the no-argument constructor leaves it null.
     */
    private String selectDate;
    private View rootView;
    private LeftTxtRightIconView select_time_rank;

    public LateFragment() {
    }

    public LateFragment(String keyId, String title, String selectDate) {
        super(keyId, title);
        this.selectDate = selectDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept on the instance, so a rebuilt view hierarchy reuses the first
        // inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.listview);
        net_status_view = view.findViewById(R.id.net_status_view);
        TextView tv_day = view.findViewById(R.id.tv_paixu);
        listView.setAdapter(adapter);

        tv_day.setText("按迟到次数排序");

        select_time_rank = view.findViewById(R.id.select_time_rank);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the selector selected while the picker is open. The outside-touch dismiss
                // listener below flips it back.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                SelectYearMonthDateDialog selectYearMonthDateDialog = new SelectYearMonthDateDialog(getActivity(), "选择时间");
                selectYearMonthDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The picked value's toString becomes the new month, is shown on the
                        // selector and triggers a fresh request.
                        selectDate = data.toString();
                        select_time_rank.setTextData(selectDate);
                        getLateList();
                    }
                });
                selectYearMonthDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        });

        select_time_rank.setTextData(selectDate);

        // The adapter must exist before getLateList, because onsuccess clears and fills it.
        adapter = new MemberRankListAdapter(getActivity(), "late");
        listView.setAdapter(adapter);
        getLateList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Switches to the loading state before requesting again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLateList();
            }
        });
    }

    private void getLateList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so strMonth always comes before attendgroupId.
        Map param = new LinkedMap();
        param.put("strMonth", selectDate);
        // The "attend_group_all" key means no group filter, so attendgroupId is only sent when the
        // inherited keyid names a specific group.
        if (!"attend_group_all".equals(keyid)) {
            param.put("attendgroupId", keyid);
        }
        AttendanceRequestApi.getRankLate(header, param, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse data) {
                onsuccess(data);
            }
        });
    }

    /**
     * A null or invalid response shows the failed state and leaves the current rows untouched. A
     * valid one clears the rows first, so old and new rows never mix. If that valid response
     * carries no data, nothing is added, the count is 0 and NET_SUCCESS_NO_DATA is shown.
     */
    private void onsuccess(RankDataResponse data) {
        if (data != null) {
            if (data.isVaild()) {
                adapter.clear();
                if (data.getData() != null) {
                    adapter.addData(((RankDataEntity) data.getData()).rankList);
                }
                if (adapter.getCount() > 0) {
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
     * Returns the title inherited from the base fragment.
     */
    @Override
    public String getTitle() {
        return title;
    }
}
