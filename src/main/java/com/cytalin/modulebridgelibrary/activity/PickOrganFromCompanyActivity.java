/*
 * Lets the user pick departments from a tree that loads lazily. It first fetches the enterprise
 * list, tags each entry type "1" and shows it through the tree adapter. Expanding a type "1" node
 * fetches that node's contents, drops type "2" entries, links the rest to the node by parent id
 * and merges them into a single flat list. That list is handed to the adapter again in full. The
 * confirm button posts selectOrganMap on the default EventBus under
 * "notification_selected_organ_from_company" and closes the screen.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickOrganFromCompanyAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;
import com.cytalin.unificationmanagement.library.customview.treeview.viewadapter.TreeListViewAdapter;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickOrganFromCompanyActivity extends BaseActivity {

    private ListView listview_pick_user_from_organ;
    private List<OrganEntity> allDataList = new ArrayList<>();
    private PickOrganFromCompanyAdapter pickOrganFromCompanyAdapter;
    private boolean singleSelect = false;//单选模式
    /**
     * Static, so one map is shared by every instance and outlives finish(). This class only reads
     * it, when it posts the map on confirm.
     */
    public static Map<String, Map<String, String>> selectOrganMap = new LinkedMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_organ_in_company_layout);
        setImmergeState(R.id.linear_bar);
        // The flag has to be read before initView, because the adapter is built with it.
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        initView();
        // setListener comes after initView because it registers on the adapter that initView
        // creates.
        setListener();
        getOrganData();
    }

    private void initView() {
        setActionBarTitle("选择部门", R.id.title);

        listview_pick_user_from_organ = (ListView) findViewById(R.id.listview_pick_user_from_organ);

        pickOrganFromCompanyAdapter = new PickOrganFromCompanyAdapter(listview_pick_user_from_organ, this, singleSelect);
        listview_pick_user_from_organ.setAdapter(pickOrganFromCompanyAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusObject("notification_selected_organ_from_company", selectOrganMap));
                finish();
            }
        });


        pickOrganFromCompanyAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // A fetch happens only when a type "1" node is expanded, not when it collapses.
                // Each new expansion fetches its children again.
                if ("1".equals(node.getType()) && node.isExpand()) {
                    getOrganAndUserList(node);
                }
            }
        });
    }

    //获取组织数据
    public void getOrganData() {

        ImOrganRequestApi.getUserEnterpriseList(ModuleBridgeAppImp.getAppImp().getHeader(), new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                // On a null or invalid response nothing changes, and the list keeps its earlier
                // contents.
                if (response != null && response.isVaild()) {
                    List<OrganEntity> list = response.getData();
                    for (OrganEntity entity : list) {
                        entity.setType("1");
                    }

                    // A null root tells dealData to replace the whole list rather than merge into
                    // it.
                    dealData(null, list);
                }
            }
        });
    }

    //获取部门下的子部门列表
    private void getOrganAndUserList(final Node node) {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> submitData = new LinkedMap();
        submitData.put("organId", node.getId());

        ImOrganRequestApi.getOrganAndUserListByOrgan(header, submitData, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    List<OrganEntity> organEntities = response.getData();
                    // Entries are removed through the iterator. Calling remove on the list inside
                    // a for-each loop would throw ConcurrentModificationException.
                    Iterator<OrganEntity> iterator = organEntities.iterator();
                    while (iterator.hasNext()) {
                        OrganEntity organEntity = iterator.next();
                        if ("2".equals(organEntity.getType())) {//去掉用户类型，不显示
                            iterator.remove();
                        }
                    }

                    for (OrganEntity organEntity : organEntities) {
                        // Every remaining child gets the clicked node's id as its parent id, which
                        // ties it under that node in the flat list.
                        organEntity.setpId(node.getId());
                    }

                    dealData(node, organEntities);
                }
            }
        });
    }

    /**
     * Merges fetched entities into allDataList. With no root node the list is replaced. Otherwise
     * the node's current children are removed first, so a second expansion replaces them instead
     * of adding them twice. For example, [A] plus the fetched B and C gives [A, B, C], and
     * expanding A again gives [A, B, C] once more. The children have to be read before the loop
     * below clears every entity's children list.
     */
    private void dealData(Node rootNode, List<OrganEntity> list) {
        if (rootNode != null) {
            allDataList.removeAll(rootNode.getChildrenNode());
        } else {
            allDataList.clear();
        }

        allDataList.addAll(list);
        // The child lists are emptied so that no links from an earlier pass remain when the flat
        // list is handed to setData.
        for (OrganEntity entity : allDataList) {
            entity.getChildrenNode().clear();
        }

        try {
            // setData declares IllegalAccessException, which is only caught and printed here.
            pickOrganFromCompanyAdapter.setData(allDataList, 10);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
