/*
 * Shows the welcome layout and asks for every manifest permission, then pauses one second on a
 * background thread and chooses between automatic login and the login screen. Automatic login runs
 * only when the shared "islogin" flag is set and the stored name and password match a local
 * DbUser. That user is sent to loginXieTong, and a valid response saves the token to shared
 * preferences and the local database before the home screen opens. The IM account is then fetched,
 * and the same user object is filled with huanxin or openfire settings and saved again.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.cytalin.huanxinlibrary.huanxinapi.LoginApi;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImHuanxinData;
import com.cytalin.unificationapilibrary.im.contact.entity.ImOpenFireData;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 开场动画界面，根据实际情况自动登录
 */
public class WelComeActivity extends BaseActivity {

    /**
     * Set in doInBackground and read later on the main thread by XTLogin and getLoginAccount. It
     * stays null when automatic login is not taken, and those methods are reached only through the
     * "1" branch, where it is non-null.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyplatform_welcome_layout);
        setImmergeState(R.id.linear_bar);
        // Granted and denied both lead to the same next step, so a refused permission never blocks
        // startup. The results are delivered through onRequestPermissionsResult below.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(WelComeActivity.this, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                animationEndOption();
            }

            @Override
            public void onDenied(String permission) {
                animationEndOption();
            }
        });
    }

    /**
     * Makes the startup decision off the main thread and passes it back as a string: "1" means a
     * matching stored user was found, and "-1" covers both a missing login flag and no matching
     * row.
     */
    private void animationEndOption() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // A fixed one-second delay that keeps the welcome screen visible; an interrupt
                    // only ends the wait early.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                if (ShareInfo.newInstance(context).getBoolean("islogin")) {
                    // Looks up the row by the login name and password held by the app object; a
                    // null result falls through to "-1" and the login screen.
                    user = DbUserService.getInstance(WelComeActivity.this, DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getLoginName(), UnificationManagementAppImp.getAppImp().getLoginPassword());
                    if (user != null) {
                        return "1";
                    }
                }
                return "-1";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // doInBackground only ever returns "1" or "-1", so exactly one branch runs.
                if ("1".equals(result)) {
                    XTLogin();
                } else if ("-1".equals(result)) {
                    goLoginActivity();
                }
            }

        }.execute();
    }

    /**
     * Posts the avatar-refresh event before starting the home screen so listeners can pick up the
     * logged-in user. It then finishes this activity so Back does not return to the welcome
     * screen.
     */
    private void goHomeActivity() {
        EventBus.getDefault().post(new EventBusObject("update_login_user_avator"));
        StartActivityTools.startActivity(this, "NewHomeActivity");
        finish();
    }

    private void goLoginActivity() {
        StartActivityTools.startActivity(this, "LoginActivity");
        finish();
    }

    /**
     * Forwards the system result to PermissionsManager, which is what calls onGranted or onDenied
     * as set up in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Logs in again with the stored username and password. The form map is filled before the blank
     * checks, but a request is sent only when both values are non-blank, and the header map goes
     * out empty.
     */
    private void XTLogin() {
        final String currentUsername = user.getUserName();
        final String currentPassword = user.getUserPassword();
        final Map<String, String> map = new HashMap<String, String>();
        final HashMap<String, String> headMap = new HashMap<String, String>();
        map.put("username", currentUsername);
        map.put("password", currentPassword);
        map.put("userType", "Personal");
        if (StringUtils.isBlank(currentUsername)) {
            goLoginActivity();
            return;
        }
        if (StringUtils.isBlank(currentPassword)) {
            goLoginActivity();
            return;
        }
        LoginRequestApi.loginXieTong(headMap, map, new RequestListener<LoginXjzxResponse>() {
            @Override
            public void requestCallBack(LoginXjzxResponse response) {
                if (response != null) {
                    // A null or invalid response counts as a failed automatic login and falls back
                    // to the login screen without showing any message.
                    if (response.isVaild()) {
                        ShareInfo.newInstance(context).put("islogin", true);
                        ShareInfo.newInstance(context).put("loginName", currentUsername);
                        ShareInfo.newInstance(context).put("password", currentPassword);
                        ShareInfo.newInstance(context).put("token", response.getData());
                        // 存入本地数据库
                        user.setUserToken(response.getData());
                        DbUserService.getInstance(WelComeActivity.this, DbUser.class).insert(user);
                        // The home screen is started and this activity finished before the account
                        // request goes out. The account callback still writes into the same user
                        // object afterwards.
                        goHomeActivity();
                        // 获取登录人的账户信息（环信，openfire）
                        getLoginAccount();
                    } else {
                        goLoginActivity();
                    }
                } else {
                    goLoginActivity();
                }
            }
        });
    }

    /**
     * 获取登录人的账户信息（环信，openfire）
     */
    private void getLoginAccount() {
        // Fetches the chat account using the app's request headers and fills the user with
        // whichever backend the server describes. The huanxin metadata is checked first, so if
        // both are present only the huanxin path runs.
        ImContactRequestApi.getContactImAccount(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity data = response.getData();
                    if (data != null) {
                        ImHuanxinData ldspHuanXinMeta = data.getLdspHuanXinMeta();
                        ImOpenFireData ldspOpenfireMeta = data.getLdspOpenfireMeta();
                        final String accountId = data.getAccountId();
                        final String imUserName = data.getImUsername();
                        final String imPassword = data.getImPassword();
                        user.setAccountId(accountId);
                        user.setImUsername(imUserName);
                        user.setImPassword(imPassword);
                        if (ldspHuanXinMeta != null) {
                            user.setThirdLoginType("huanxin");
                            String orgName = ldspHuanXinMeta.getOrgName();
                            String appName = ldspHuanXinMeta.getAppName();
                            // The key is built as orgName#appName, so org "a" and app "b" give
                            // "a#b". If either part is empty, the config file is left unchanged
                            // and no key is stored.
                            if (!StringUtils.isEmpty(orgName) && !StringUtils.isEmpty(appName)) {
                                String appkey = orgName + "#" + appName;
                                LoginApi.changeConfigFile(appkey);
                                user.setHuanxinAppKey(appkey);
                            }
                            if (!StringUtils.isEmpty(imUserName) && !StringUtils.isEmpty(imPassword)) {
                                LoginApi.login(imUserName, imPassword);
                            }
                        } else if (ldspOpenfireMeta != null) {
                            user.setThirdLoginType("openfire");
                            user.setHostname(ldspOpenfireMeta.getHostname());
                            user.setOuterHostPort(ldspOpenfireMeta.getOuterHostPort());
                            user.setJgAppKey(ldspOpenfireMeta.getJgAppKey());
                            // This fallback port is kept when the outer port string is null or not
                            // a number.
                            int port = 5222;
                            try {
                                port = Integer.parseInt(ldspOpenfireMeta.getOuterHostPort());
                            } catch (Exception e) {

                            }
                            XmppTool.getInstance().setConnectConfig(ldspOpenfireMeta.getHostname(), port);
                            // The XMPP connect and login run on the app's executor, not on this
                            // callback's thread. Login is attempted only if the connection is not
                            // already logged in, and listeners are registered only after a
                            // confirmed login.
                            UnificationUserManagementApp.getAppImp().execRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    XmppTool.getInstance().connServer();
                                    if (!XmppTool.getInstance().isLogin()) {
                                        XmppTool.getInstance().login(imUserName, imPassword);
                                    }
                                    if (XmppTool.getInstance().isLogin()) {
                                        LogUtils.paintE(true, "连接成功", this);
                                        XmppTool.getInstance().registerListener();
                                    }
                                }
                            });
                            // The push registration id is linked to the account id only on the
                            // openfire path.
                            String registryId = JPushInterface.getRegistrationID(WelComeActivity.this);
                            setupJgRegistryId(accountId, registryId);
                        }
                    }
                }
                // Runs whether the response was valid or not, so the user row is written again in
                // every case, with any fields set above.
                DbUserService.getInstance(WelComeActivity.this, DbUser.class).insert(user);
            }
        });
    }

    /**
     * 保存极光注册id与聊天账户的关联信息
     * @param accountId
     * @param registryId
     */
    private void setupJgRegistryId(String accountId, String registryId) {
        // A LinkedMap keeps accountId before registryId in the JSON body; the server's response is
        // ignored.
        final Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("accountId", accountId);
        map.put("registryId", registryId);
        ImChatRequestApi.setUpJgRegistryId(headers, new JSONObject(map), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {

            }
        });
    }

}
