/*
 * Menu screen "我的" that shows the logged-in user's real name and avatar and routes taps to system
 * settings, profile editing and password change. It registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, an avatar-update event reloads the avatar and a
 * logout event closes the screen. The avatar uses the display options built in
 * UnificationUserManagementApp.onCreate.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * @aboutContent： 我的菜单
 */
public class MyMenuActivity extends BaseActivity {
    private TextView tv_systemset, tv_update_pwd;
    private LinearLayout linear_user_info;
    private ImageView riv_tou;
    private TextView tv_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymenu_activity);
        setImmergeState(R.id.linear_bar, -1, R.drawable.mymenu_action_bar_status_bg);
        setActionBarBackground(R.id.rl_actionbar, -1, R.drawable.mymenu_action_bar_bg);
        // initView must run before the user is loaded, because the name and avatar views it finds
        // are written just below.
        initView();
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(CommonApplication.getAppImp().getLoginName(),
                CommonApplication.getAppImp().getLoginPassword());
        // If no stored user matches the login name and password, the name and avatar are left as
        // the layout defines them.
        if (user != null) {
            tv_name.setText(user.getUserRealName());
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user.getUserAvator()), riv_tou, UnificationUserManagementApp.userLogoDisplayImgOption);
        }
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle("我的", R.id.title);
        tv_update_pwd = (TextView) findViewById(R.id.tv_update_pwd);
        tv_systemset = (TextView) findViewById(R.id.tv_systemset);
        linear_user_info = (LinearLayout) findViewById(R.id.linear_user_info);
        riv_tou = (ImageView) findViewById(R.id.left_riv_tou);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    private void setListener() {
        // The back icon and the four views below share one listener, and onClick tells them apart
        // by view id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, OnClickListener);
        tv_systemset.setOnClickListener(OnClickListener);
        linear_user_info.setOnClickListener(OnClickListener);
        riv_tou.setOnClickListener(OnClickListener);
        tv_update_pwd.setOnClickListener(OnClickListener);
    }

    /**
     * This is a field initializer, so the listener already exists when onCreate calls setListener,
     * even though it is declared after that method.
     */
    private View.OnClickListener OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_systemset) {//系统设置
                Intent intent = new Intent(MyMenuActivity.this, SettingActiviy.class);
                startActivity(intent);
            } else if (id == R.id.linear_user_info) {//编辑我的资料
                Intent intent1 = new Intent(MyMenuActivity.this, MySettingActivity.class);
                startActivity(intent1);
            } else if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.tv_update_pwd) {//重置密码
                // The password screen is found through StartActivityTools by the name
                // "UpdatePasswordActivity" rather than by a class reference.
                Intent intent2 = StartActivityTools.getActivityIntent(MyMenuActivity.this, "UpdatePasswordActivity");
                startActivity(intent2);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While the screen is registered, EventBus calls this on the main thread for each posted
     * EventBusObject. Only two event types are acted on, and all others are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_login_user_avator".equals(event.getType())) {
            // The user is read again from the database, so the avatar reflects the newly stored
            // value rather than the one loaded in onCreate.
            DbUser user = DbUserService.getInstance(this, DbUser.class)
                    .getUser(UnificationUserManagementApp.getAppImp().getLoginName(),
                            UnificationUserManagementApp.getAppImp().getLoginPassword());
            if (user != null) {
                ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user.getUserAvator()),
                        riv_tou, UnificationUserManagementApp.userLogoDisplayImgOption);
            }
        } else if ("finish_activity_logout".equals(event.getType())) {
            // Closes this screen when a logout is announced.
            finish();
        }
    }
}
