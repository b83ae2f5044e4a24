/*
 * Displays the organization tree fetched from the server and lets the user filter its nodes by
 * name. On create it decides from the locally stored user whether to show the tree area or a
 * no-company view, then requests the list; the response fills the tree adapter and sets the
 * network status view. Typing in the search box swaps the ListView between the tree adapter and a
 * flat search adapter: non-empty text filters the tree adapter's nodes into the search adapter,
 * while clearing the text restores the tree and fetches the list again. The status view's reload
 * action repeats whichever of these two paths matches the current query.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.view.NoCompanyView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganSearchListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrganListActivity extends BaseActivity {

    private ListView listView;
    private OrganListAdapter mAdapter;

    private ClearEditText query;
    private OrganSearchListAdapter organSearchListAdapter;
    private NetStatusView net_status_view;
    private LinearLayout linear_organ_data;
    private NoCompanyView no_company_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_list_activity);
        setImmergeState(R.id.linear_bar);

        initView();
        setListener();
        getOrganList();
    }


    /**
     * Shared listener for the action bar icons; only the left icon has an action, which closes the
     * screen.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.left_icon) {
                OrganListActivity.this.finish();
            } else if (v.getId() == R.id.right_icon) {

            }
        }
    };

    private void initView() {

        setActionBarTitle("组织机构", R.id.title);
        net_status_view=(NetStatusView) findViewById(R.id.net_status_view);

        listView = (ListView) this.findViewById(R.id.ListView);

        try {
            mAdapter = new OrganListAdapter(listView, this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        listView.setAdapter(mAdapter);

        query = (ClearEditText) findViewById(R.id.et_search_record);

        organSearchListAdapter=new OrganSearchListAdapter(this);

        linear_organ_data=(LinearLayout)findViewById(R.id.linear_organ_data);
        no_company_view=(NoCompanyView)findViewById(R.id.no_company_view);

        // The tree area is visible only when a local user exists and its join-company flag is set;
        // in both other cases the no-company view replaces it.
        DbUser user=  DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(),ImApplication.getAppImp().getLoginPassword());
       if(user!=null){
           if(user.isJoinCompanyFlag()){
               linear_organ_data.setVisibility(View.VISIBLE);
               no_company_view.setVisibility(View.GONE);
           }else{
               linear_organ_data.setVisibility(View.GONE);
               no_company_view.setVisibility(View.VISIBLE);
           }
       }else{
           linear_organ_data.setVisibility(View.GONE);
           no_company_view.setVisibility(View.VISIBLE);
       }


    }

    private void setListener() {

        setActionbarIcon(R.drawable.back, R.id.left_icon,
                onclickListener);
        query.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Each edit filters again from scratch; going back to an empty box fetches the
                // tree from the server again instead of reusing the earlier nodes.
                if(s.length()>0){
                    listView.setAdapter(organSearchListAdapter);
                    filterData(query.getText().toString());

                }else{
                    listView.setAdapter(mAdapter);
                    getOrganList();

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        mAdapter
                .setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        // Only leaf nodes whose type is "2" open a profile, and such a node is
                        // cast to OrganEntity to read its user id; other taps are left to the tree
                        // adapter.
                        if ((node.isLeaf()) && "2".equals(node.getType())) {
                            final OrganEntity organEntity = (OrganEntity) node;

                            Intent intent = StartActivityTools.getActivityIntent(OrganListActivity.this, "UserProfileActivity");
                            intent.putExtra("userId", organEntity.getUserId());
                            startActivity(intent);

                        }
                    }
                });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Same branching as the text watcher, so a reload repeats the view that matches
                // the current search text.
                if(query.length()>0){
                    listView.setAdapter(organSearchListAdapter);
                    filterData(query.getText().toString());

                }else{
                    listView.setAdapter(mAdapter);
                    getOrganList();

                }
            }
        });
    }


    private void getOrganList(){

        // The request is asynchronous; its callback hands the response, possibly null, to
        // contactSuccess.
        ImOrganRequestApi.getOrganList(ImApplication.getAppImp().getHeader(), new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                contactSuccess(response);

            }
        });
    }

    private void contactSuccess(ImOrganListResponse response) {
        // A null response and an invalid one both show the failure state; only a valid response
        // reaches initData.
        if (response == null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        } else if (response.isVaild()) {
            initData(response.getData());
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /*
   加载组织机构数据并更新网络状态视图
    */
    private void initData(List<? extends Node> data) {
        try {
            // The second argument is passed through to the tree adapter as is.
            mAdapter.setData(data, 10);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A null or empty list still counts as a successful load and is shown as the no-data
        // state.
        if (data != null && data.size() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }

    }







    // 根据用户输入的数据过滤所有数据
    private void filterData(String filterStr) {

        List<Node> filterDateList = new ArrayList<Node>();

        // The search runs over the tree adapter's mAllNodes list, so a search only finds nodes the
        // last tree load put there.
        List<Node> mAllNodes= (List<Node>) mAdapter.getmAllNodes();
        // 过滤出列表，输入按普通文字匹配
        Pattern pattern = Pattern.compile(Pattern.quote(filterStr));
        // Every node is cast to OrganEntity and kept when its name contains the input as a
        // case-sensitive substring, whatever its type; for example "dev" matches "devops" but not
        // "Dev".
        for (OrganEntity organEntity : (List<OrganEntity>) (List) mAllNodes) {
            Matcher matcher = pattern.matcher(organEntity.getName());
            if (matcher.find()) {
                filterDateList.add(organEntity);
            }
        }


        // Cleared first so results do not pile up across keystrokes; the status view then reflects
        // whether anything matched.
        organSearchListAdapter.clear();
        organSearchListAdapter.addData(filterDateList);
        if (organSearchListAdapter.getCount() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }


    }


}
