/*
 * Lets the user choose and order the apps on the home bottom bar. The logged-in user's apps are
 * loaded off the main thread and laid out as a marker row "已添加", the shown apps, a marker row
 * "未添加", then the hidden apps. A DragListView moves rows between these sections. Tapping "完成"
 * saves each row's position through LocalAppService, marks rows below the second marker as hidden,
 * posts "notification_home_bottom_change" on EventBus and closes the screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.adapter.BottomAppListAdapter;
import com.cytalin.unificationapilibrary.application.db.dbservice.LocalAppService;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.DragListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * <p/>
 * 描述：底部导航设置 列表
 */
public class AppBottomSettingActivity extends BaseActivity {
    private BottomAppListAdapter appListAdapter;
    private DragListView listview_app_list;
    /**
     * The user is looked up in onCreate by the stored login name and password, before
     * getLocalAppList runs, because the background query reads its id.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bottom_setting_layout);
        setImmergeState(R.id.linear_bar);


        user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName(),
                UnificationUserManagementApp.getAppImp().getLoginPassword());
        initView();
        setListener();
        getLocalAppList();
    }

    private void initView() {
        setActionBarTitle("设置快捷样式", R.id.title);
        listview_app_list = (DragListView) findViewById(R.id.listview_app_list);
        listview_app_list.setDragBackgroundColor(ColorUtil.getColorById(this, R.color.unification_resource_module_gray_f5));
        appListAdapter = new BottomAppListAdapter(this);
        listview_app_list.setAdapter(appListAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextViewVisibily("完成", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's saved order is its current index in the adapter list. For rows [已添加,
                // A, 未添加, B], hiddenPosition is 2, so A gets order 1, while B gets order 3 and is
                // set to "hide".
                List<AppEntity> list = appListAdapter.getList();
                int hiddenPosition = appListAdapter.getPosition("applicationName", "未添加");
                for (AppEntity appEntity : list) {
                    int index = list.indexOf(appEntity);
                    appEntity.setBottomAppOrder(index);
                    // Apps dragged below the "未添加" header are hidden from the bottom bar; marker rows keep no flag.
                    if (appEntity.getShowInBottom() != null && index > hiddenPosition) {
                        appEntity.setShowInBottom("hide");
                    }
                    LocalAppService.getInstance(AppBottomSettingActivity.this, AppEntity.class).insert(appEntity);
                }
                // The change event is posted only after every row has been passed to insert, and
                // then the screen closes.
                EventBus.getDefault().post(new EventBusObject("notification_home_bottom_change"));
                finish();
            }
        });

        listview_app_list.setMyOnItemLongClickListener(new DragListView.MyOnItemLongClickListener() {
            @Override
            public void createDragListener(int poistion) {
                AppEntity item = appListAdapter.getItem(poistion);
                if ("已添加".equals(item.getApplicationName())) {
                    return;
                } else if ("未添加".equals(item.getApplicationName())) {
                    return;
                }
                listview_app_list.createDrag(poistion);
            }

            @Override
            public void onDropListener(int from,int to) {
                // A drop outside the list, with to at -1 or past the last row, is ignored.
                if (to>-1&&to< appListAdapter.getCount()) {
                    AppEntity fromAppEntity =  appListAdapter.getItem(from);
                    AppEntity appEntity =  appListAdapter.getItem(to);
                    int position = appListAdapter.getPosition("applicationName", "未添加");
                    // A row whose route name is "-1" may not be dropped at or below the "未添加"
                    // marker. In that case the "消息不能被移走" toast appears and the list is left
                    // unchanged.
                    if ("-1".equals(fromAppEntity.getApplicationRouteName()) && to>= position) {
                        ToastUtil.getInstance(AppBottomSettingActivity.this).show("消息不能被移走");
                        return;
                    }
                    // A drop onto the "已添加" marker is refused, which keeps that marker as the
                    // first row. Any other target moves the dragged row by deleting it and adding
                    // it again at index to.
                    if ("已添加".equals(appEntity.getApplicationName())) {
                        return;
                    } else {
                        appListAdapter.deleteObj(fromAppEntity);
                        appListAdapter.addData(to, fromAppEntity);
                    }
                }
            }
        });
    }

    private void getLocalAppList() {
        new AsyncTask<Void, Void, List<AppEntity>>() {

            @Override
            protected List<AppEntity> doInBackground(Void... voids) {
                return LocalAppService.getInstance(AppBottomSettingActivity.this, AppEntity.class).getAppList(user.getUserId(), null, null, true);
            }

            @Override
            protected void onPostExecute(List<AppEntity> appEntities) {
                super.onPostExecute(appEntities);
                // The adapter is cleared first so that a reload does not append to rows already
                // shown.
                appListAdapter.clear();
                List<AppEntity> list = new ArrayList<>();
                // Marker rows are bare AppEntity objects with only a name set; the drag and save
                // code recognise them by that name alone.
                AppEntity tag = new AppEntity();
                tag.setApplicationName("已添加");
                list.add(tag);

                // Apps with route name "-2" are removed before the list is split into sections and
                // never appear on this screen. Rows whose showInBottom is neither "show" nor
                // "hide" pass neither filter below, so they are left out too.
                List<AppEntity> bottomAppListTmp = (List<AppEntity>) ObjectUtils.checkList(appEntities, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return !"-2".equals(((AppEntity) o).getApplicationRouteName());
                    }
                });
                ArrayList<AppEntity> appList = new ArrayList<>(ObjectUtils.checkList(bottomAppListTmp, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return "show".equals(((AppEntity) o).getShowInBottom());
                    }
                }));
                list.addAll(appList);
                tag = new AppEntity();
                tag.setApplicationName("未添加");
                list.add(tag);

                appList = new ArrayList<>(ObjectUtils.checkList(bottomAppListTmp, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return "hide".equals(((AppEntity) o).getShowInBottom());
                    }
                }));
                list.addAll(appList);
                appListAdapter.addData(list);
            }
        }.execute();
    }
}
