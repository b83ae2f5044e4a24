/*
 * Lists the approvals returned by AttendanceRequestApi.getMyCcApplyList, 20 per page, with
 * pull-to-refresh, a title search box and a filter screen. Every load goes through
 * getMyCcApprovalList, which builds the request from the shared fields index, query text,
 * categoryCode and taskStatus. Pull-down, search, reload and a returned filter all reset index to
 * 1 first, while pull-up keeps the next page number. The response callback clears the adapter on
 * page 1, appends each page, advances index and switches off pull-up after the last page. The
 * filter values go to KaoQinApprovalSearchActivity and come back through request code 21 in
 * onActivityResult.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.app.Activity;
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
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.Mode;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 抄送我的
 */
public class KaoQinApprovalMyCcListActivity extends BaseActivity {
    private NetStatusView net_status_view;
    private PullToRefreshListView listview_done_approval;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    /**
     * Next page number to request. It starts at 1, every fresh load resets it to 1, and only the
     * response callback advances it, after a page has arrived.
     */
    private int index = 1;
    private ImageView image_view;//放大镜
    private ClearEditText query;
    private ImageView shaixuan;
    /**
     * Approval definition id chosen on the filter screen; an empty value or "type_all" adds no
     * filter to the request.
     */
    private String categoryCode = "";
    /**
     * Status chosen on the filter screen; an empty value or "status_all" adds no filter.
     */
    private String taskStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapproval_list);
        setImmergeState(R.id.linear_bar);
        // initView must come before setListener and the first load, because both use the views it
        // finds.
        initView();
        setListener();
        getMyCcApprovalList();
    }

    private void setListener() {
        //左上
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_done_approval
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down starts again from page 1; the callback clears the adapter when
                        // the returned pageNum is 1.
                        index = 1;
                        getMyCcApprovalList();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-up leaves index unchanged, so it requests the page after the last
                        // one received.
                        getMyCcApprovalList();
                    }
                });

        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current filters are sent out so the filter screen can show them; 21 is the
                // request code that onActivityResult checks.
                startActivityForResult(new Intent(KaoQinApprovalMyCcListActivity.this, KaoQinApprovalSearchActivity.class).putExtra("definitionId", categoryCode)
                        .putExtra("approvalStatus", taskStatus), 21);
            }
        });
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query starts no request but still returns true, which consumes the
                    // search action, so the list keeps its rows.
                    if (!StringUtils.isBlank(query.getText().toString())) {
                        index = 1;
                        getMyCcApprovalList();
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
                // Shows the loading state before the request; the callback later replaces it with
                // a has-data, no-data or failure state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyCcApprovalList();
            }
        });

    }

    private void initView() {
        setActionBarTitle("抄送我的", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview_done_approval = (PullToRefreshListView) findViewById(R.id.listview_wait_approval);
        doneApprovalListAdapter = new DoneApprovalListAdapter(
                context);
        listview_done_approval.setAdapter(doneApprovalListAdapter);
        // BOTH allows pull-down and pull-up; the callback narrows this to PULL_FROM_START once the
        // last page is reached.
        listview_done_approval.setMode(Mode.BOTH);
        image_view = (ImageView) findViewById(R.id.image_view);
        query = (ClearEditText) findViewById(R.id.et_search_title);
        shaixuan = (ImageView) findViewById(R.id.shaixuan);
    }

    private void getMyCcApprovalList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> pageParam = new LinkedMap();
        // The application object writes the page number into pageParam from index; pageSize is
        // fixed at 20.
        AttendanceApplication.getAppImp().getPageNum(pageParam, index);
        pageParam.put("pageSize", "20");

        Map<String, String> params = new LinkedMap();
        // Filters are added only when they are set, so with none set the JSON body is an empty
        // object. The query text, categoryCode and taskStatus go under executionTitle,
        // approvalDefinitionId and status.
        if (!StringUtils.isBlank(query.getText().toString())) {
            params.put("executionTitle", query.getText().toString());
        }
        if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
            params.put("approvalDefinitionId", categoryCode);
        }
        if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
            params.put("status", taskStatus);
        }
        AttendanceRequestApi.getMyCcApplyList(header, pageParam, new JSONObject(params), new RequestListener<ApprovalResponse>() {
            @Override
            public void requestCallBack(ApprovalResponse response) {
                // The refresh indicator is stopped first, so it ends on every outcome, including
                // failure.
                listview_done_approval.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        ApprovalEntityData data = response.getData();
                        if (data != null) {
                            int pageNum = data.getPageNum();
                            int pages = data.getPages();
                            // Paging trace with pages = 3: page 1 clears the adapter, restores
                            // BOTH and moves index to 2. Pulling up loads page 2 (index becomes
                            // 3), then page 3, which equals pages, so pull-up is turned off and
                            // index becomes 4. With pages = 1, both branches run on the same
                            // response.
                            if (pageNum == 1) {
                                listview_done_approval.setMode(Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            if (pageNum == pages) {
                                listview_done_approval.setMode(Mode.PULL_FROM_START);
                            }
                            index++;
                            doneApprovalListAdapter.addData(data.getList());
                        }
                        // The has-data or no-data state follows the adapter's total count, not
                        // this page alone, so a valid response with null data keeps earlier rows
                        // and shows has-data if any remain.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view
                                    .setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view
                                    .setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // On failure the adapter is not cleared, so rows it already holds are left
                        // as they are.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选条件返回后刷新列表
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            // Reads the definitionId and approvalStatus extras back into the fields that
            // getMyCcApprovalList uses for its next request.
            categoryCode = data.getStringExtra("definitionId");
            taskStatus = data.getStringExtra("approvalStatus");
            index = 1;
            // This map is built only to set the filter icon's selected state. The icon is selected
            // when either filter holds something other than empty or its "_all" value; the request
            // builds its own parameters again in getMyCcApprovalList.
            Map<String, String> params = new LinkedMap();
            params.clear();
            if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                params.put("approvalDefinitionId", categoryCode);
            }
            if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                params.put("status", taskStatus);
            }
            if (params.isEmpty()) {
                shaixuan.setSelected(false);
            } else {
                shaixuan.setSelected(true);
            }
            // index was reset to 1 above, so this reloads from the first page with the new
            // filters.
            getMyCcApprovalList();
        }
    }

}
