/*
 * Drives the system-settings screen: it binds the views, shows the app version and the current
 * contact display mode, and starts a background pass that measures the external cache folder.
 * Every registered view reports to the single onClick, which branches on the view id to toggle
 * switches, clear the cache, show an update dialog, open other screens or log out. Logout runs in
 * a fixed order: disconnect XMPP off the main thread, hide the loading dialog, request removal of
 * the push registry id, clear the stored login, broadcast a logout event, then close this screen
 * and open the login screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.dialog.ClearCacheDialog;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SettingActiviy extends BaseActivity implements View.OnClickListener {
    /**
     * 是否开启扬声器
     */
    private SwitchButton iv_switch_open_speaker;
    /**
     * 是否开启了震动提醒
     */
    private SwitchButton iv_switch_open_vibrate;
    /**
     * 是否开启了声音提醒
     */
    private SwitchButton iv_switch_open_sound;
    private TextView tv_cache;
    /**
     * The update dialog in onClick opens only while this label is visible, so its visibility acts
     * as the new-version flag.
     */
    private TextView tv_has_new_version;
    /**
     * 新版本信息（releaseContent、updateAddress）
     */
    private Map<String, String> versionMap;
    private RelativeLayout rl_app_show;
    private RelativeLayout rl_change_company;


    /**
     * Shows 列表 or 分组 for the stored contact_show_mode; findView and onResume both set it.
     */
    private TextView tv_switch_contacts_show_mode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_conversation_settings);
        setImmergeState(R.id.linear_bar);
        findView();
        // The cache label stays empty until the background size calculation in getCacheSize
        // finishes.
        getCacheSize();
    }

    private void findView() {
        iv_switch_open_speaker = (SwitchButton) findViewById(R.id.iv_switch_open_speaker);
        iv_switch_open_vibrate = (SwitchButton) findViewById(R.id.iv_switch_open_vibrate);
        iv_switch_open_sound = (SwitchButton) findViewById(R.id.iv_switch_open_sound);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_has_new_version = (TextView) findViewById(R.id.tv_has_new_version);
        rl_app_show = (RelativeLayout) findViewById(R.id.rl_app_show);
        rl_change_company = (RelativeLayout) findViewById(R.id.rl_change_company);

        RelativeLayout rl_switch_contacts_show_mode = (RelativeLayout) findViewById(R.id.rl_switch_contacts_show_mode);
        tv_switch_contacts_show_mode = (TextView) findViewById(R.id.tv_switch_contacts_show_mode);
        rl_switch_contacts_show_mode.setOnClickListener(this);

        rl_app_show.setOnClickListener(this);
        rl_change_company.setOnClickListener(this);
        tv_cache.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        // The version label doubles as the button that opens the update dialog.
        tv_version.setText(getVersion());
        setActionBarTitle("系统设置", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        LinearLayout linear_quit = (LinearLayout) findViewById(R.id.linear_logout);
        iv_switch_open_sound.setOnClickListener(this);
        iv_switch_open_vibrate.setOnClickListener(this);
        iv_switch_open_speaker.setOnClickListener(this);
        linear_quit.setOnClickListener(this);

        // Here only "0" maps to 列表 and any other value, including a missing one, maps to 分组.
        String contact_show_mode = ShareInfo.newInstance(this).getString("contact_show_mode");
        if("0".equals(contact_show_mode)) {
            tv_switch_contacts_show_mode.setText("列表");
        }else {
            tv_switch_contacts_show_mode.setText("分组");
        }
    }


    /**
     * Returns the installed versionName; any lookup failure yields "1" so the label is never left
     * unset.
     */
    private String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
    }


    @Override
    public void onClick(View v) {
        // Every click listener in this class is this activity, so the view id alone picks the
        // branch; left_icon is registered through setActionbarIcon.
        int i = v.getId();
        if (i == R.id.left_icon) {
            finish();

        } else if (i == R.id.iv_switch_open_sound) {
            boolean openSound = iv_switch_open_sound.isSwitchOpen();
            // Each switch click inverts the switch's own state; these branches do nothing else.
            iv_switch_open_sound.setSwitchStatus(!openSound);

        } else if (i == R.id.iv_switch_open_vibrate) {
            boolean openVibrate = iv_switch_open_vibrate.isSwitchOpen();
            iv_switch_open_vibrate.setSwitchStatus(!openVibrate);

        } else if (i == R.id.iv_switch_open_speaker) {
            boolean openSpeaker = iv_switch_open_speaker.isSwitchOpen();
            iv_switch_open_speaker.setSwitchStatus(!openSpeaker);

        } else if (i == R.id.linear_logout) {//退出当前账号
            mylogout();

        } else if (i == R.id.rl_change_company) {// 切换当前登录用户所属的企业信息
            // The target screen is resolved by class name through StartActivityTools rather than
            // by a class reference.
            Intent intent = StartActivityTools.getActivityIntent(this,
                    "SelectCompanyListActivity");
            startActivity(intent);

        } else if (i == R.id.tv_cache) {
            // The folder is deleted directly in the click handler, before the dialog appears; the
            // size label is recalculated only when the dialog's callback fires.
            FileUtils.deleteFolderFile(Utils.getExternalCacheDir(this).getPath(), true);
            new ClearCacheDialog(SettingActiviy.this).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    getCacheSize();
                }
            });

        } else if (i == R.id.tv_version) {
            // Both the visible new-version label and a non-null versionMap are required; otherwise
            // the click does nothing.
            if (tv_has_new_version.getVisibility() == View.VISIBLE && versionMap != null) {
                new HintDialog(SettingActiviy.this, "版本更新", versionMap.get("releaseContent"), false).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // Any exception, such as a malformed address or no app able to open the
                        // link, ends in the 网页无法打开 toast instead of a crash.
                        try {
                            Uri uri = Uri.parse(versionMap.get("updateAddress"));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            SettingActiviy.this.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast(SettingActiviy.this, "网页无法打开");
                        }
                    }
                });
            }

        } else if (i == R.id.rl_switch_contacts_show_mode) {
            Intent intent = new Intent(this, ContactShowModeSettingActivity.class);
            this.startActivity(intent);

        } else if (i == R.id.rl_app_show) {
            StartActivityTools.startActivity(SettingActiviy.this, "AppBottomSettingActivity");

        }

    }

    /**
     * Sums the cache folder in the background and writes a label like 缓存(2.86MB) back on the main
     * thread.
     */
    private void getCacheSize() {
        //单位为MB
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The byte total is turned into MB: 3,000,000 bytes / 1,048,576 ≈ 2.861 MB.
                float size = FileUtils.getFolderSize(Utils.getExternalCacheDir(SettingActiviy.this)) / (1024 * 1024.0f);
                //保留两位小数，四舍五入
                return "缓存(" + new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "MB)";
            }

            @Override
            protected void onPostExecute(String cache) {
                super.onPostExecute(cache);
                tv_cache.setText(cache);
            }
        }.execute();
    }

    /**
     * The loading dialog covers the disconnect; every cleanup and navigation step waits for
     * onPostExecute on the main thread.
     */
    private void mylogout() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                UIHelper.showDialogForLoading(SettingActiviy.this, "...", false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Disconnecting from the XMPP server runs here, off the main thread.
                XmppTool.getInstance().disconnectAccount();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                UIHelper.hideDialogForLoading();
                // 清除推送注册id
                clearJpushRegId();
                // clearJpushRegId, which reads the login name and password, is called before this
                // line clears the login info.
                UnificationUserManagementApp.getAppImp().clearLoginUserInfo();

                EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                // The screen is finished first; its context can still start LoginActivity.
                SettingActiviy.this.finish();

                StartActivityTools.startActivity(SettingActiviy.this, "LoginActivity");
            }
        }.execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This mapping runs after findView and decides the label shown: only "1" gives 分组, and any
        // other or missing value gives 列表, which overrides the 分组 that findView set for a missing
        // value.
        String contact_show_mode = ShareInfo.newInstance(this).getString("contact_show_mode");
        if("1".equals(contact_show_mode)) {
            tv_switch_contacts_show_mode.setText("分组");
        }else {
            tv_switch_contacts_show_mode.setText("列表");
        }
    }

    /**
     * Asks the server to drop the push registry id for the logged-in account; it returns silently
     * when no local user matches or the account id is blank.
     */
    private void clearJpushRegId() {
        Map<String, String> headParams = UnificationUserManagementApp.getAppImp().getHeader();
        Map bodyParams = new LinkedMap();
        String userName = UnificationUserManagementApp.getAppImp().getLoginName();
        String password = UnificationUserManagementApp.getAppImp().getLoginPassword();
        // Finds the local user record by the current login name and password.
        DbUser dbUser = DbUserService.getInstance(this, DbUser.class).getUser(userName, password);
        if (dbUser == null) {
            return;
        }
        String accountId = dbUser.getAccountId();
        if (StringUtils.isBlank(accountId)) {
            return;
        }
        bodyParams.put("accountId", accountId);
        // The response is ignored, so logout continues whether or not this request succeeds.
        ImRecordRequestApi.clearJpushRegistryId(headParams, bodyParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
            }
        });
    }

}
