/*
 * Lets the user pick one shift from the list the server returns. The list loads on start and
 * reloads whenever an "update_banci_list" event arrives, so the page registers with the EventBus
 * in onCreate and unregisters in onDestroy. The adapter tracks the chosen shift, starting from the
 * "currentBanci" extra. On confirm the choice goes back as a "set_kaoqin_time_banci" event when
 * the "from" extra is "ruleSetting", or as a RESULT_OK activity result under "currentBanci" for
 * any other caller.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.response.BanCiResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendanceBanciAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collection;

/**
 * 班次设置页面
 */
public class AttendanceBanciSettingActivity extends BaseActivity {

    private LinearLayout linear_add_attendance_banci;//添加班次
    private AttendanceBanciAdapter attendanceBanciAdapter;//适配器
    private TextView tv_save_selected;//确定
    private UniversalLoadingView loadingView;//加载
    /**
     * Decides how the choice is returned; only "ruleSetting" switches to the EventBus path.
     */
    private String from;//来源
    /**
     * Null when the caller sent no shift.
     */
    private BanCiEntity currentBanci;//现在被选中的班次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_banci_set_activity);
        setImmergeState(R.id.linear_bar);

        from = getIntent().getStringExtra("from");
        currentBanci = (BanCiEntity) getIntent().getSerializableExtra("currentBanci");

        setActionBarTitle("班次设置", R.id.title);
        initview();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void setListener() {

        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //添加班次
        linear_add_attendance_banci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The added shift is not returned to this page directly; the list refreshes only
                // through the "update_banci_list" event.
                startActivity(new Intent(AttendanceBanciSettingActivity.this, AttendanceBanciAddActivity.class));
            }
        });

        //选择班次
        tv_save_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no shift selected the page closes without setting a result, so a caller
                // waiting in onActivityResult gets RESULT_CANCELED.
                if (attendanceBanciAdapter.getCurrentBanci() != null) {
                    if ("ruleSetting".equals(from)) {
                        EventBus.getDefault().post(new EventBusObject("set_kaoqin_time_banci", attendanceBanciAdapter.getCurrentBanci()));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("currentBanci", attendanceBanciAdapter.getCurrentBanci());
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initview() {
        tv_save_selected = (TextView) findViewById(R.id.tv_save_selected);
        loadingView = (UniversalLoadingView) findViewById(R.id.loadingView);

        ListView listview = (ListView) findViewById(R.id.listview);
        attendanceBanciAdapter = new AttendanceBanciAdapter(this);
        listview.setAdapter(attendanceBanciAdapter);
        attendanceBanciAdapter.setCurrentBanci(currentBanci);//班次列表当前被选择的项

        linear_add_attendance_banci = (LinearLayout) findViewById(R.id.linear_add_attendance_banci);
        // The request starts first, and the loading state shows until banCiListSuccess hides it or
        // marks the load as failed.
        banCiList();
        loadingView.postLoadState(UniversalLoadingView.State.LOADING);
    }

    /**
     * EventBus calls this on the main thread for every EventBusObject posted while the page is
     * registered; other types are ignored.
     */
    public void onEventMainThread(EventBusObject object) {
        //更新班次列表
        if ("update_banci_list".equals(object.getType())) {
            banCiList();
        }
    }

    /**
     * 班次列表
     */
    private void banCiList() {
        // An asynchronous request sent with the app's shared headers; the response is handled in
        // banCiListSuccess.
        AttendanceRequestApi.getBanciList(AttendanceApplication.getAppImp().getHeader(), new RequestListener<BanCiResponse>() {
            @Override
            public void requestCallBack(BanCiResponse t) {
                banCiListSuccess(t);
            }
        });
    }

    /**
     * 班次列表返回
     *
     * @param t
     */
    private void banCiListSuccess(BanCiResponse t) {
        // A null response counts as a load failure; a non-null one hides the loader even when the
        // server reports an error.
        if (t != null) {
            loadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (t.isVaild()) {
                // Clearing before adding makes a reload replace the previous entries instead of
                // appending to them.
                attendanceBanciAdapter.clear();
                attendanceBanciAdapter.addData((Collection) t.getData());
            } else {
                // The server rejected the request, so its message is shown and the current list
                // stays.
                ToastUtil.getInstance(this).show(t.getMessage());
            }
        } else {
            loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            ToastUtil.getInstance(this).show("数据加载失败");
        }
    }
}
