/*
 * Shows the signed-in user's handled approvals as a paged, pull-to-refresh list that can be
 * narrowed by a title keyword and by type and status filters. getDoneApprovalList is the single
 * loader: it builds headers, paging params and a JSON filter body, then its callback clears or
 * appends rows, advances index and switches the status view. Pull-down, keyboard search, the
 * reload button and a returned filter all reset index to 1 before loading. Pull-up keeps index, so
 * the next page is appended. The filter icon opens KaoQinApprovalSearchActivity with request code
 * 0x15, and onActivityResult reads its chosen values back into categoryCode and taskStatus.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApprovalEntityData;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.DoneApprovalListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 描述：我的已办页面
 */
public class KaoQinApprovalMyDoneListActivity extends BaseActivity {
    /**
     * Covers the list area with a loading, failure, empty or has-data state; its reload button
     * restarts loading from page 1.
     */
    private NetStatusView net_status_view;
    private PullToRefreshListView listview_done_approval;
    private ImageView image_view;
    private ClearEditText query;
    private ImageView shaixuan;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by every full reload, and grows
     * by one after each valid page response.
     */
    private int index = 1;
    /**
     * Type filter from the filter screen. An empty value or the "type_all" sentinel sends no type
     * filter. The current value is also handed back to the filter screen so it can preselect it.
     */
    private String categoryCode = "";
    /**
     * Status filter, handled like categoryCode, with "status_all" as its no-filter sentinel.
     */
    private String taskStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapproval_list);
        setImmergeState(R.id.linear_bar);
        initView();
        setListener();
        // The first load requests page 1 with no keyword and no filters.
        getDoneApprovalList();
    }


    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down resets index so the response comes back as page 1 and clears the old rows.
        // Pull-up leaves index at the next page so its rows are appended.
        listview_done_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                getDoneApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoneApprovalList();
            }
        });
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0x15 must match the check in onActivityResult. The current filters
                // are sent so the filter screen opens with them selected.
                startActivityForResult(new Intent(KaoQinApprovalMyDoneListActivity.this,
                        KaoQinApprovalSearchActivity.class).putExtra("definitionId",
                        categoryCode).putExtra("approvalStatus", taskStatus), 0x15);
            }
        });
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is handled. With blank text it is still consumed
                // (true) but nothing reloads, so the shown rows stay. Other actions return false
                // and fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(query.getText().toString())) {
                        index = 1;
                        getDoneApprovalList();
                    }
                    return true;
                }

                return false;
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                index = 1;
                // Shows the loading state while the request runs; the callback replaces it with a
                // result state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getDoneApprovalList();
            }
        });
    }


    private void initView() {
        setActionBarTitle("我的已办", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview_done_approval = findViewById(R.id.listview_wait_approval);
        doneApprovalListAdapter = new DoneApprovalListAdapter(context);
        listview_done_approval.setAdapter(doneApprovalListAdapter);
        // Starts with both pull directions enabled; the callback narrows this to pull-down only
        // once the last page arrives.
        listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
        image_view = findViewById(R.id.image_view);
        query = findViewById(R.id.et_search_title);
        shaixuan = findViewById(R.id.shaixuan);
    }

    /**
     * Sends the keyword, type and status filters as a JSON body and the paging values separately.
     * The page number comes from index, and pageSize is fixed at 20.
     */
    private void getDoneApprovalList() {

        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        AttendanceApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");
        Map<String, String> map = new LinkedMap();
        // Each filter key is added only when it carries a real value, so with no filters the body
        // is an empty JSON object.
        if (!StringUtils.isBlank(query.getText().toString())) {
            map.put("executionTitle", query.getText().toString());
        }
        if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
            map.put("approvalDefinitionId", categoryCode);
        }
        if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
            map.put("status", taskStatus);
        }

        AttendanceRequestApi.getMyDoneApplyList(headers, params, new JSONObject(map), new RequestListener<ApprovalResponse>() {
            @Override
            public void requestCallBack(ApprovalResponse dataResponse) {
                // Stops the refresh spinner first, whatever the outcome, so a failed request does
                // not leave it running.
                listview_done_approval.onRefreshComplete();
                if (dataResponse != null) {
                    if (dataResponse.isVaild()) {
                        ApprovalEntityData approvalEntityData = dataResponse.getData();
                        if (approvalEntityData != null) {
                            int currentIndex = approvalEntityData.getPageNum();
                            int tatalPage = approvalEntityData.getPages();
                            // Page 1 means a fresh list: old rows are cleared, and pull-up is
                            // re-enabled in case an earlier load had reached the last page.
                            if (currentIndex == 1) {
                                listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            // Example with 3 pages: page 1 clears the list and sets index to 2;
                            // pull-up loads page 2 and sets index to 3; page 3 equals pages, so
                            // only pull-down remains. If the server reports 0 pages, page 1 never
                            // matches and pull-up stays on.
                            if (currentIndex == tatalPage) {
                                listview_done_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            //此处index为当前应该请求的页码，一般情况下也是当前页码加1，但是有时采用其他分页方式时获取当前页码需调整
                            index++;
                            doneApprovalListAdapter.addData(approvalEntityData.getList());
                        }

                        // The empty or has-data state comes from the adapter's total row count,
                        // not just this page. If the data is null, earlier rows remain and index
                        // does not advance.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid response leaves the rows and index untouched and only shows
                        // the failure state.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }

                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Leaving the filter screen by its back arrow sets no result, so the caller gets
        // RESULT_CANCELED and keeps its filters. Only an OK result with code 0x15 applies new
        // ones.
        if (arg1 == RESULT_OK) {
            if (arg0 == 0x15) {
                // The filter screen adds each extra only when something is selected; a missing
                // extra makes getStringExtra return null.
                categoryCode = arg2.getStringExtra("definitionId");
                taskStatus = arg2.getStringExtra("approvalStatus");
                index = 1;
                // This map only decides whether the filter icon looks selected, which is when a
                // real type or status filter is set. getDoneApprovalList builds its own body from
                // the fields.
                Map<String, String> map = new LinkedMap();
                map.clear();
                if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                    map.put("approvalDefinitionId", categoryCode);
                }
                if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                    map.put("status", taskStatus);
                }
                shaixuan.setSelected(!map.isEmpty());
                getDoneApprovalList();
            }
        }
    }
}
