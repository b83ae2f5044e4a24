/*
 * Shows a one-day ranking of members by their start-of-work time through MemberRankListAdapter in
 * its early mode. onViewCreated binds the list, the sort label, a date picker and a NetStatusView,
 * then calls getEarlyList. getEarlyList sends strDate, plus attendgroupId when a group is chosen,
 * to AttendanceRequestApi.getRankEarly and hands the result to onsuccess. The selectDate field is
 * shared by the constructor, the picker callback and each request, so a new date both relabels the
 * selector and reloads the ranking.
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

public class EarlyFragment extends BaseKaoQinFragment {

    /**
     * Root view inflated once and returned again by later onCreateView calls. onViewCreated runs
     * each time regardless, rebuilding the adapter and sending the request again.
     */
    private View rootView;
    /**
     * Date sent as strDate. It is the constructor argument, or null with the no-argument
     * constructor, until the picker replaces it with the chosen text.
     */
    private String selectDate;
    private MemberRankListAdapter adapter;
    private NetStatusView net_status_view;
    private LeftTxtRightIconView select_time_rank;

    public EarlyFragment() {
    }

    /**
     * title and keyid are stored by BaseKaoQinFragment, and keyid becomes the group filter in
     * getEarlyList.
     */
    public EarlyFragment(String title, String keyid,String selectDate) {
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
        ListView listview = (ListView) view.findViewById(R.id.listview);
        TextView tv_paixu = (TextView) view.findViewById(R.id.tv_paixu);

        net_status_view = (NetStatusView) view.findViewById(R.id.net_status_view);
        adapter = new MemberRankListAdapter(getActivity(),"early");

        listview.setAdapter(adapter);
        tv_paixu.setText("按上班时间排序");


        select_time_rank = (LeftTxtRightIconView) view.findViewById(R.id.select_time_rank);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selector's selected state when the picker opens, and the dismiss
                // listener below flips it again.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");

                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object content) {

                        // The dialog's result is converted with toString and used as strDate as
                        // is, then the ranking is fetched for that date.
                        selectDate = content.toString();
                        select_time_rank.setTextData(selectDate);
                        getEarlyList();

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

        listview.setAdapter(adapter);

        // First request; the NetStatusView state is only changed when onsuccess runs with the
        // response.
        getEarlyList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Retry switches the view to the loading state, then repeats the request using the
                // current selectDate.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getEarlyList();
            }
        });
    }

    private void getEarlyList(){
        Map<String,String> headerMap = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so strDate is added before any attendgroupId.
        Map<String, String> reqParams = new LinkedMap();
        reqParams.put("strDate", selectDate);
        // The attend_group_all key means all groups and sends no attendgroupId. Any other keyid
        // ranks only that group.
        if (!"attend_group_all".equals(keyid)) {
            reqParams.put("attendgroupId", keyid);
        }

        AttendanceRequestApi.getRankEarly(headerMap, reqParams, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse baseResponse) {
                onsuccess(baseResponse);
            }
        });
    }

    private void onsuccess(RankDataResponse baseResponse) {

        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                // Clearing happens only for a valid response. After a null or invalid response the
                // earlier rows stay on screen while the failure state is shown.
                adapter.clear();
                if(baseResponse.getData()!=null){
                    adapter.addData(baseResponse.getData().rankList);
                }

                // A valid response with null data or an empty rankList leaves the cleared adapter
                // at zero rows, so the status becomes no-data rather than failure.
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
