/*
 * Shows the result of a company registration and, when asked, logs the user in and sets up instant
 * messaging. onCreate reads the "regist_data" extra, and setData fills in the company name and
 * registry code plus the real name and mobile of the locally stored DbUser. Clicking the login
 * text starts a chain of callbacks. XTLogin posts the stored credentials, then getLoginUserInfo
 * fetches the profile, saves the user and opens NewHomeActivity. getLoginAccount then configures
 * either Huanxin or Openfire messaging and saves the user again. The user field is the shared
 * record that each step fills in before it is written to DbUserService.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cytalin.huanxinlibrary.huanxinapi.LoginApi;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.commonapi.entity.RegistDataEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImHuanxinData;
import com.cytalin.unificationapilibrary.im.contact.entity.ImOpenFireData;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 注册成功点击确定触发的界面
 */
public class RegistCompanySuccessActivity extends BaseActivity {

    private LinearLayout linear_back;
    private TextView tv_title_regist;
    private TextView tv_regist_login;

    private TextView tv_realname;//手机号对应的真实姓名
    private TextView tv_mobile;//本次注册的手机号
    private TextView tv_company_name;//企业名称
    private TextView tv_company_code;//企业登记证号

    /**
     * Null when the intent carries no "regist_data" extra; setData then leaves the company name
     * and code views untouched.
     */
    private RegistDataEntity registData;

    private ShareInfo shareInfo;

    /**
     * Shared across the login callbacks: it is assigned in XTLogin, completed by getLoginUserInfo
     * and getLoginAccount, and inserted into the database by both of those.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_company_success);
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);

        shareInfo = ShareInfo.newInstance(this);

        registData = (RegistDataEntity) getIntent().getSerializableExtra("regist_data");

        initView();
        setData();
        setListener();
    }

    /**
     * 初始化联查控件
     */
    private void initView() {
        linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        tv_title_regist = (TextView) findViewById(R.id.tv_title_regist);
        tv_regist_login = (TextView) findViewById(R.id.tv_regist_login);

        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_code = (TextView) findViewById(R.id.tv_company_code);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_regist_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTLogin();
            }
        });
    }

    /**
     * 填充数据到控件
     */
    private void setData() {
        if (registData != null) {
            tv_company_name.setText(registData.getEnterpriseName());
            tv_company_code.setText(registData.getRegistryCode());
        }

        // Declared locally, so it shadows the user field; the field stays unset until XTLogin
        // looks the record up again.
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getLoginName(), UnificationManagementAppImp.getAppImp().getLoginPassword());
        if (user != null) {
            tv_realname.setText(user.getUserRealName());
            tv_mobile.setText(user.getUserMobile());
        }
    }

    /**
     * 使用用户名和密码登录解决方案的认证中心
     */
    private void XTLogin() {
        //1.解决方案登录
        user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getLoginName(), UnificationManagementAppImp.getAppImp().getLoginPassword());

        // The empty defaults mean a missing DbUser ends in the empty-username toast below instead
        // of a request.
        String userMobile = "";
        String userPassword = "";

        if (user != null) {
            userMobile = user.getUserMobile();
            userPassword = user.getUserPassword();
        }

        if (StringUtils.isEmpty(userMobile)) {
            ToastUtil.getInstance(this).show(R.string.unification_login_module_User_name_cannot_be_empty);
            return;
        }
        //开启加载对话框
        UIHelper.showDialogForLoading(RegistCompanySuccessActivity.this, StringUtils.getStringById(RegistCompanySuccessActivity.this, R.string.unification_login_module_Is_landing), false);
        // The loading dialog opened just above stays up until a failure branch or onsuccess hides
        // it.
        Map<String, String> extras = new HashMap<>();
        // The login request goes out with an empty header; the app's own header is used only by
        // the later calls.
        HashMap<String, String> header = new HashMap<>();
        extras.put("username", userMobile);
        extras.put("password", userPassword);
        // The stored mobile is sent as the username, together with a fixed "Personal" user type.
        extras.put("userType", "Personal");

        // Final copies, so the anonymous callback can read the credentials it saves.
        final String currentUsername = userMobile;
        final String currentPassword = userPassword;

        LoginRequestApi.loginXieTong(header, extras, new RequestListener<LoginXjzxResponse>() {
            @Override
            public void requestCallBack(final LoginXjzxResponse response) {


                if (response != null) {
                    if (response.isVaild()) {
                        // Login state, credentials and the token from response.getData() are
                        // stored in ShareInfo before the next request goes out, so they are in
                        // place when getLoginUserInfo runs.
                        shareInfo.put("islogin", Boolean.valueOf(true));
                        shareInfo.put("loginName", currentUsername);
                        shareInfo.put("password", currentPassword);
                        shareInfo.put("token", response.getData());

                        // A fresh DbUser is created when none was stored, so the later steps
                        // always have a record to fill.
                        if (user == null) {
                            user = new DbUser();
                        }
                        user.setUserToken(response.getData());//修改认证中心令牌票据
                        user.setUserName(currentUsername);
                        user.setUserPassword(currentPassword);
                        //2.获取用户登录信息
                        getLoginUserInfo();
                    } else {
                        // Each failure branch, here and in getLoginUserInfo, hides the dialog
                        // itself, because onsuccess is never reached on those paths.
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(RegistCompanySuccessActivity.this).show(response.getMessage());
                    }
                } else {
                    //关闭加载对话框
                    UIHelper.hideDialogForLoading();
                    ToastUtil.getInstance(RegistCompanySuccessActivity.this).show("登录失败");
                }
            }
        });

    }

    /**
     * Starts the home screen by name, closes the dialog opened in XTLogin and finishes this
     * activity.
     */
    private void onsuccess() {
        StartActivityTools.startActivity(this, "NewHomeActivity");
        UIHelper.hideDialogForLoading();
        finish();
    }

    private void getLoginUserInfo() {
        // Sent with the app's header instead of the empty one used by XTLogin, and only after a
        // valid login reply.
        LoginRequestApi.getUserInfo(UnificationManagementAppImp.getAppImp().getHeader(), new RequestListener<MyResponse>() {
            @Override
            public void requestCallBack(final MyResponse response) {
                if (response != null) {
                    if (response.isVaild()) {

                        final UserInfoEntity data = response.getData();
                        if (data != null) {
                            // The userId is written to ShareInfo as well as to the user record.
                            ShareInfo.newInstance(context).put("userId", data.getUserId());
                            user.setUserId(data.getUserId());
                            user.setUserAvator(data.getUserPhoto());
                            user.setUserRealName(data.getUserName());
                            user.setUserIdentityId(data.getId());
                            user.setUserCompanyName(data.getEnterpriseName());

                            user.setUserCompanyId(data.getEnterpriseId());

                            user.setJoinCompanyFlag(data.isJoinCompanyFlag());

                            user.setOrganName(data.getOrganName());
                            user.setPostName(data.getPostName());
                            user.setUserMobile(data.getMobile());
                            // The profile-filled record is saved first. onsuccess then finishes
                            // this activity, and getLoginAccount is sent afterwards; its callback
                            // still fills and saves the same user field.
                            DbUserService.getInstance(RegistCompanySuccessActivity.this, DbUser.class).insert(user);
                            //进入首页
                            onsuccess();

                            //获取登录账号
                            getLoginAccount();

                        } else {
                            //关闭加载对话框
                            UIHelper.hideDialogForLoading();
                            // A valid reply that carries no data is treated like a failed login.
                            ToastUtil.getInstance(RegistCompanySuccessActivity.this).show("登录失败");
                        }

                    } else {
                        //关闭加载对话框
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(RegistCompanySuccessActivity.this).show("登录失败");
                    }
                } else {
                    //关闭加载对话框
                    UIHelper.hideDialogForLoading();
                    ToastUtil.getInstance(RegistCompanySuccessActivity.this).show("登录失败");
                }
            }
        });

    }

    private void getLoginAccount() {
        ImContactRequestApi.getContactImAccount(UnificationManagementAppImp.getAppImp().getHeader(), new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                // A null or invalid reply is ignored without a message; by then NewHomeActivity
                // has already been started, and the record saved by getLoginUserInfo stays as it
                // is.
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountEntity = response.getData();
                    if (imAccountEntity != null) {
                        ImHuanxinData ldspHuanXinMeta = imAccountEntity.getLdspHuanXinMeta();
                        ImOpenFireData ldspOpenfireMeta = imAccountEntity.getLdspOpenfireMeta();

                        // The account id and IM credentials are stored whichever messaging back
                        // end is used; they are final so the Openfire runnable can read them.
                        final String accountId = imAccountEntity.getAccountId();
                        final String imUsername = imAccountEntity.getImUsername();
                        final String imPassword = imAccountEntity.getImPassword();
                        user.setAccountId(accountId);
                        user.setImUsername(imUsername);
                        user.setImPassword(imPassword);
                        // Huanxin takes precedence when both metadata objects are present;
                        // Openfire is configured only when the Huanxin metadata is null.
                        if (ldspHuanXinMeta != null) {
                            user.setThirdLoginType("huanxin");

                            String appName = ldspHuanXinMeta.getAppName();
                            String orgName = ldspHuanXinMeta.getOrgName();
                            String huanxinAppKey = "";
                            // The app key has the form "orgName#appName", so org "org1" and app
                            // "app1" give "org1#app1". It is applied and stored only when both
                            // parts are non-empty.
                            if (!StringUtils.isEmpty(orgName) && !StringUtils.isEmpty(appName)) {
                                huanxinAppKey = orgName + "#" + appName;
                                LoginApi.changeConfigFile(huanxinAppKey);
                                user.setHuanxinAppKey(huanxinAppKey);
                            }

                            // The Huanxin login is attempted only with a non-empty username and
                            // password.
                            if (!StringUtils.isEmpty(imUsername) && !StringUtils.isEmpty(imPassword)) {
                                LoginApi.login(imUsername, imPassword);
                            }

                        } else if (ldspOpenfireMeta != null) {
                            user.setThirdLoginType("openfire");
                            user.setHostname(ldspOpenfireMeta.getHostname());
                            user.setOuterHostPort(ldspOpenfireMeta.getOuterHostPort());
                            user.setJgAppKey(ldspOpenfireMeta.getJgAppKey());

                            // 5222 is the usual XMPP client port. It stays in use when
                            // getOuterHostPort() is null or not a number, because parseInt then
                            // throws and the exception is ignored; a value of "5223" would give
                            // 5223.
                            int port = 5222;
                            try {
                                port = Integer.parseInt(ldspOpenfireMeta.getOuterHostPort());
                            } catch (Exception e) {
                            }

                            // Host and port are set before the runnable is queued, so connServer
                            // uses them.
                            XmppTool.getInstance().setConnectConfig(ldspOpenfireMeta.getHostname(), port);
                            // The connect and login steps are handed to execRunnable instead of
                            // running inside this callback. Login is tried only if the user is not
                            // yet logged in, and listeners are registered only once login has
                            // succeeded.
                            UnificationManagementAppImp.getAppImp().execRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    XmppTool.getInstance().connServer();
                                    if (!XmppTool.getInstance().isLogin()) {
                                        XmppTool.getInstance().login(imUsername, imPassword);
                                    }
                                    if (XmppTool.getInstance().isLogin()) {
                                        LogUtils.paintE(true, "连接成功", this);
                                        XmppTool.getInstance().registerListener();
                                    }
                                }
                            });

                            //登录openfire后设置jiguang的registryId给后台
                            String registryId = JPushInterface.getRegistrationID(RegistCompanySuccessActivity.this);
                            // The JPush registration id is read right after the Openfire work is
                            // queued and sent with the account id; the Huanxin branch does not
                            // send it.
                            setupJgRegistryId(accountId, registryId);
                        }

                        // Saved once more so the IM fields reach the database, whichever branch
                        // ran.
                        DbUserService.getInstance(RegistCompanySuccessActivity.this, DbUser.class).insert(user);
                    }
                }
            }
        });
    }

    /**
     * 设置jiguang的registryId给后台
     */
    private void setupJgRegistryId(String accountId, String registryId) {
        // The body is the accountId and registryId in a JSON object, sent with the app header; the
        // reply is checked only for null and changes no state here.
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        map.put("accountId", accountId);
        map.put("registryId", registryId);

        ImChatRequestApi.setUpJgRegistryId(header, new JSONObject(map), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse o) {
                if (o != null) {
                    o.isVaild();
                }
            }
        });
    }
}
