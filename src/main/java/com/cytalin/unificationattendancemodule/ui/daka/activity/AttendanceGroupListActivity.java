/*
 * Shows the attendance groups returned by the server and opens a group's detail page when one is
 * tapped. The list loads in initview, again after a reload tap on the network status view, and
 * whenever an "update_attendgroup_list" event is posted, so the page stays registered with the
 * EventBus for its lifetime. The network status view shows each load as loading, has data, no data
 * or failed. The add icon reads the "module_type" setting from the config file on each tap, then
 * either opens the new group page directly or shows a drop-down of extra options.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SettingListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttendanceGroupListActivity extends BaseActivity {
    private SettingListAdapter adapter;
    /**
     * Covers the list with loading, empty and failure states and offers a reload action.
     */
    private NetStatusView net_status_view;

    /**
     * Entries for the drop-down menu; each FunctionItem's type decides which page opens.
     */
    private List<FunctionItem> optionItems;//添加的项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendancesetting);
        setImmergeState(R.id.linear_bar);

        setActionBarTitle("考勤设置", R.id.title);
        initview();

        // Built before setListener runs, so the list exists by the time the add icon can be
        // tapped.
        initOptionData();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * 配置添加项
     */
    private void initOptionData(){

        optionItems = new ArrayList<>();

        // Type 1 maps to the reminder settings page in the drop-down callback.
        optionItems.add(new FunctionItem(R.drawable.attend_remind_config_icon,"考勤提醒设置",1));

    }

    private void setListener() {

        //左按钮点击
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //右按钮点击
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap rather than cached, so a changed setting takes effect without
                // restarting the page.
                String moduleType = PropertiesUtil.readData(AttendanceGroupListActivity.this, "module_type", BaseApplication.config_file_path);
                // For "module_cold" the drop-down is skipped and the user goes straight to
                // creating a group.
                if ("module_cold".equals(moduleType)) {

                    startActivity(new Intent(AttendanceGroupListActivity.this, AddNewAttendanceActivity.class));

                } else {
                    OptionListPop optionListPop = new OptionListPop(AttendanceGroupListActivity.this,optionItems);
                    optionListPop.showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack(){

                        @Override
                        public void tipCallBack(Object object) {
                            // The chosen entry comes back as a plain Object and is cast to
                            // FunctionItem, the element type of optionItems.
                            FunctionItem item = (FunctionItem) object;

                            // Type 1 opens reminder settings and type 2 opens group creation; any
                            // other type does nothing.
                            if (item.getType()==1){
                                startActivity(new Intent(AttendanceGroupListActivity.this, AttendanceRemindSettingActivity.class));
                            }else if (item.getType()==2){
                                startActivity(new Intent(AttendanceGroupListActivity.this, AddNewAttendanceActivity.class));
                            }

                        }
                    });

                }


            }
        });


    }

    private void initview() {

        ListViewForScrollView listViewForScrollView = (ListViewForScrollView) findViewById(R.id.listview);
        adapter = new SettingListAdapter(context);
        listViewForScrollView.setAdapter(adapter);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before requesting again, so the user sees progress until
                // attendanceGroupListSuccess sets the result state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                attendanceGroupList();
            }
        });

        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item from the adapter the view reports, and ignores the tap
                // when the item is null.
                AttendanceGroupInfo entity = (AttendanceGroupInfo) parent.getAdapter().getItem(position);
                if (entity != null) {
                    Intent intent = new Intent(AttendanceGroupListActivity.this, AttendGroupDetailActivity.class);
                    // The detail page gets the group's key id and its name as extras.
                    intent.putExtra("attendGroupId", entity.getKeyId());
                    intent.putExtra("attendGroupName", entity.getAttendgroupName());
                    startActivity(intent);
                }

            }
        });


        attendanceGroupList();

    }

    /**
     * 考勤组列表
     */
    private void attendanceGroupList() {
        // An asynchronous request sent with the app's shared headers; the response is handled in
        // attendanceGroupListSuccess.
        AttendanceRequestApi.getAttendSettingGroupList
                (
                        AttendanceApplication.getAppImp().getHeader(),
                        new RequestListener<AttendanceSettingListResponse>() {
                            @Override
                            public void requestCallBack(AttendanceSettingListResponse t) {
                                attendanceGroupListSuccess(t);
                            }
                        }
                );

    }

    /**
     * 考勤组列表
     *
     * @param t
     */
    private void attendanceGroupListSuccess(AttendanceSettingListResponse t) {
        // A null response and one the server marks invalid both end in the failed state, which
        // offers the reload action.
        if (t != null) {
            if (t.isVaild()) {
                // The list is replaced, so the count checked next covers only the new data; for
                // example, an empty result shows the no-data view.
                adapter.clear();
                adapter.addData((Collection) t.getData());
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
     * EventBus calls this on the main thread for every EventBusObject posted while the page is
     * registered; other types are ignored.
     */
    public void onEventMainThread(EventBusObject object) {
        //更新考勤列表
        if ("update_attendgroup_list".equals(object.getType())) {
            attendanceGroupList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);

    }
}
