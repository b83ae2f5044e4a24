/*
 * Shows a monthly ranking of members by average working hours through MemberRankListAdapter in its
 * diligent mode. onViewCreated attaches a year-month picker, the list and a NetStatusView, then
 * calls getDiligentList. getDiligentList sends strMonth, plus attendgroupId for a specific group,
 * to AttendanceRequestApi.getRankOver and passes the response to onsuccess. The selectDate field
 * holds the month for the constructor, the picker callback and every request, so choosing a month
 * relabels the selector and reloads the list.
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

public class DiligentFragment extends BaseKaoQinFragment {

    /**
     * Inflated once and reused by onCreateView. onViewCreated still runs on each view creation, so
     * it creates a fresh adapter and sends the request again.
     */
    private View rootView;
    private MemberRankListAdapter adapter;
    private NetStatusView net_status_view;
    private LeftTxtRightIconView select_time_rank;
    /**
     * Month sent as strMonth. It comes from the constructor, stays null with the no-argument
     * constructor, and is overwritten by the picker's result text.
     */
    private String selectDate;
    public DiligentFragment() {
    }

    /**
     * title and keyid go to BaseKaoQinFragment, and keyid is read later as the attendance group
     * filter.
     */
    public DiligentFragment(String title, String keyid,String selectDate) {
        super(title, keyid);
        this.selectDate = selectDate;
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
        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);
        select_time_rank = (LeftTxtRightIconView)view.findViewById(R.id.select_time_rank);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is flipped on opening the dialog and flipped again by the
                // dismiss listener registered below.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                SelectYearMonthDateDialog selectDateDialog = new SelectYearMonthDateDialog(getActivity(), "选择时间");

                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {
                        // The picked value is converted with toString and used as strMonth
                        // unchanged, then the ranking is fetched again.
                        selectDate = content.toString();
                        select_time_rank.setTextData(selectDate);
                        getDiligentList();
                    }
                });
                selectDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        });

        ListView listview = (ListView) view.findViewById(R.id.listview);
        TextView tv_paixu = (TextView) view.findViewById(R.id.tv_paixu);

        select_time_rank.setTextData(selectDate);

        // Only the mode string is passed here, unlike the day ranking, which also passes a period
        // argument.
        adapter = new MemberRankListAdapter(getActivity(),"diligent");
        listview.setAdapter(adapter);

        tv_paixu.setText("按平均工时排序");

        // First fetch; the status view changes only after the response arrives in onsuccess.
        getDiligentList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Retry switches the view to the loading state, then repeats the request for the
                // month currently in selectDate.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getDiligentList();
            }
        });



    }

    private void getDiligentList(){
        Map<String,String> headerMap = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap preserves insertion order, so strMonth comes before attendgroupId.
        Map<String, String> reqParams = new LinkedMap();
        reqParams.put("strMonth", selectDate);
        // attend_group_all stands for every group and sends no attendgroupId. Any other keyid
        // limits the ranking to that group.
        if (!"attend_group_all".equals(keyid)) {
            reqParams.put("attendgroupId", keyid);
        }

        AttendanceRequestApi.getRankOver(headerMap, reqParams, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse baseResponse) {
                onsuccess(baseResponse);
            }
        });
    }

    private void onsuccess(RankDataResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                // Rows are cleared only on a valid response. After a null or invalid response the
                // old rows stay visible under the failure state.
                adapter.clear();
                if(baseResponse.getData()!=null){
                    adapter.addData(baseResponse.getData().rankList);
                }


                // With null data or an empty rankList the adapter stays empty after the clear, so
                // the state becomes no-data rather than failure.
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
