/*
 * Handles sign-in on a login screen. XTLogin checks the two fields, posts the credentials, and on
 * success keeps the token and the credentials, then fetches the user's profile through
 * getLoginUserInfo and its instant-messaging account through getLoginAccount. These steps run in
 * order inside the request callbacks, and all of them fill in the one DbUser held in the user
 * field. If the first request returns null, a copy of the user cached earlier under the same
 * credentials lets the login go ahead offline. Logins can also be started by an EventBus event
 * that supplies the credentials.
 */
package com.cytalin.unificationmain.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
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
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
{
    private EditText usernameEditText;
    private EditText passwordEditText;
    private TextView btn_lg_login;
    /**
     * Shared across the chained callbacks of one login attempt; it is loaded or created in
     * XTLogin, filled in by the profile and account callbacks, and written to the local database
     * more than once.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        setImmergeState(com.cytalin.compasscenter.R.color.unification_resource_module_blue, R.id.linear_bar);
        usernameEditText = (EditText) findViewById(R.id.et_name_login);
        passwordEditText = (EditText) findViewById(R.id.et_pwd_login);
        TextView tv_forget = (TextView) findViewById(R.id.tv_forget);
        btn_lg_login = (TextView) findViewById(R.id.btn_lg_login);
        tv_forget.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Opens the registration flow in its password-recovery mode, chosen by the
                // registType extra, instead of a separate recovery screen.
                Intent intent = StartActivityTools.getActivityIntent(LoginActivity.this, "RegistNextActivity");
                intent.putExtra("nextTitle", "找回账号密码");
                intent.putExtra("registType", "password_find");
                startActivity(intent);
            }
        });
        btn_lg_login.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                XTLogin();
            }
        });
        usernameEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The selected state only changes how the button looks; a click still calls
                // XTLogin, which repeats the empty checks itself.
                if (usernameEditText.getText().length() > 0 && passwordEditText.getText().length() > 0)
                {
                    btn_lg_login.setSelected(true);
                }
                else
                {
                    btn_lg_login.setSelected(false);
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (passwordEditText.getText().length() > 0 && usernameEditText.getText().length() > 0)
                {
                    btn_lg_login.setSelected(true);
                }
                else
                {
                    btn_lg_login.setSelected(false);
                }
            }
        });
        // Prefills the last login name kept by the app so a returning user only has to type the
        // password.
        if (UnificationUserManagementApp.getAppImp().getLoginName() != null)
        {
            usernameEditText.setText(UnificationUserManagementApp.getAppImp().getLoginName());
        }
        // Needed so onEventMainThread receives login_api events; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录接口
     */
    private void XTLogin()
    {
        // Both values are trimmed, so leading and trailing spaces never reach the server or the
        // cache lookup: "  abc " is sent as "abc".
        final String currentUsername = usernameEditText.getText().toString().trim();
        final String currentPassword = passwordEditText.getText().toString().trim();

        if (StringUtils.isEmpty(currentUsername))
        {
            ToastUtil.getInstance(LoginActivity.this).show(R.string.unification_login_module_User_name_cannot_be_empty);
            return;
        }

        if (StringUtils.isEmpty(currentPassword))
        {
            ToastUtil.getInstance(LoginActivity.this).show(R.string.unification_login_module_Password_cannot_be_empty);
            return;
        }

        // No headers are sent with the first login request, because a token exists only after it
        // succeeds.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", currentUsername);
        params.put("password", currentPassword);
        params.put("userType", "Personal");
        UIHelper.showDialogForLoading(this, StringUtils.getStringById(this, R.string.unification_login_module_Is_landing), false);
        // Looked up before the request so a user cached earlier keeps its stored fields, which are
        // then overwritten with fresh values as the callbacks succeed.
        user = DbUserService.getInstance(LoginActivity.this, DbUser.class).getUser(currentUsername, currentPassword);

        LoginRequestApi.loginXieTong(header, params, new RequestListener<LoginXjzxResponse>()
        {

            @Override
            public void requestCallBack(LoginXjzxResponse result)
            {
                if (result != null)
                {
                    // On a valid response, getData is taken as the session token and stored both
                    // in ShareInfo and on the user before the profile request goes out.
                    if (result.isVaild())
                    {
                        ShareInfo.newInstance(context).put("islogin", true);
                        ShareInfo.newInstance(context).put("loginName", currentUsername);
                        ShareInfo.newInstance(context).put("password", currentPassword);
                        ShareInfo.newInstance(context).put("token", result.getData());
                        // A user logging in for the first time on this device has no cached row,
                        // so a blank one is created for the later callbacks to fill.
                        if (user == null)
                        {
                            user = new DbUser();
                        }
                        user.setUserToken(result.getData());
                        user.setUserName(currentUsername);
                        user.setUserPassword(currentPassword);
                        // The loading dialog stays up here; getLoginUserInfo either hides it
                        // through goHomeActivity or hides it on failure.
                        getLoginUserInfo();
                    }
                    else
                    {
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(LoginActivity.this).show(result.getMessage());
                        // Clearing the password also fires its text watcher, which deselects the
                        // login button.
                        passwordEditText.setText("");
                    }
                }
                else
                {
                    // A null result is treated as no connection: if a user with exactly these
                    // credentials was saved by an earlier successful login, its stored token is
                    // used and the profile and IM steps are skipped.
                    DbUser tUser = DbUserService.getInstance(LoginActivity.this, DbUser.class).getUser(currentUsername, currentPassword);
                    if (tUser == null)
                    {
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                    }
                    else
                    {
                        ShareInfo.newInstance(context).put("islogin", true);
                        ShareInfo.newInstance(context).put("loginName", currentUsername);
                        ShareInfo.newInstance(context).put("password", currentPassword);
                        ShareInfo.newInstance(context).put("token", tUser.getUserToken());
                        goHomeActivity();
                    }
                }
            }
        });
    }

    /**
     * Each path that finishes a login comes through here, so the dialog that XTLogin opened is
     * hidden after the home screen is started.
     */
    private void goHomeActivity()
    {
        // Posted before the home screen starts, so listeners can refresh the shown avatar for the
        // new user.
        EventBus.getDefault().post(new EventBusObject("update_login_user_avator"));
        StartActivityTools.startActivity(this, "NewHomeActivity");
        UIHelper.hideDialogForLoading();
        finish();
    }

    /**
     * Second step of a login; the request uses the app's shared header rather than one built here.
     * Any null, invalid or empty response ends the attempt with a toast, leaving the user row
     * unsaved by this step.
     */
    private void getLoginUserInfo()
    {
        LoginRequestApi.getUserInfo(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<MyResponse>()
        {

            @Override
            public void requestCallBack(MyResponse result)
            {
                if (result != null)
                {
                    if (result.isVaild())
                    {
                        UserInfoEntity data = result.getData();
                        if (data != null)
                        {
                            ShareInfo.newInstance(context).put("userId", data.getUserId());
                            user.setUserId(data.getUserId());
                            user.setUserAvator(data.getUserPhoto());
                            user.setUserRealName(data.getUserName());
                            user.setUserIdentityId(data.getId());
                            user.setUserCompanyName(data.getEnterpriseName());
                            user.setOrganName(data.getOrganName());
                            user.setPostName(data.getPostName());
                            user.setUserCompanyId(data.getEnterpriseId());
                            user.setJoinCompanyFlag(data.isJoinCompanyFlag());
                            user.setUserMobile(data.getMobile());
                            // Saved before the IM account is fetched, so the profile survives even
                            // if the account request fails.
                            DbUserService.getInstance(LoginActivity.this, DbUser.class).insert(user);
                            goHomeActivity();
                            // Runs after goHomeActivity has already started the home screen and
                            // called finish; its callback still updates the shared user field and
                            // saves it.
                            getLoginAccount();
                        }
                        else
                        {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                        }
                    }
                    else
                    {
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                    }
                }
                else
                {
                    UIHelper.hideDialogForLoading();
                    ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                }
            }
        });
    }

    /**
     * Third step of a login. It picks one IM backend from the account data: the Huanxin settings
     * win when present, and otherwise the Openfire settings are used, which also leads to
     * registering the JPush ID. With neither, only the account ID and IM credentials are recorded.
     */
    private void getLoginAccount()
    {
        ImContactRequestApi.getContactImAccount(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<ImAccountResponse>()
        {

            @Override
            public void requestCallBack(ImAccountResponse result)
            {
                if (result != null)
                {
                    if (result.isVaild())
                    {
                        ImAccountEntity data = result.getData();
                        if (data != null)
                        {
                            ImHuanxinData huanxinData = data.getLdspHuanXinMeta();
                            ImOpenFireData openfireData = data.getLdspOpenfireMeta();
                            String accountId = data.getAccountId();
                            String imUserName = data.getImUsername();
                            String imPassword = data.getImPassword();
                            user.setAccountId(accountId);
                            user.setImUsername(imUserName);
                            user.setImPassword(imPassword);
                            // setThirdLoginType records which backend was chosen, so the saved
                            // user shows which set of settings applies.
                            if (huanxinData != null)
                            {
                                user.setThirdLoginType("huanxin");
                                //配置环信的key
                                String orgName = huanxinData.getOrgName();
                                String appName = huanxinData.getAppName();
                                if (!StringUtils.isEmpty(orgName) && !StringUtils.isEmpty(appName))
                                {
                                    // The key is the organisation and app names joined by '#':
                                    // orgName "org1" and appName "app1" give "org1#app1". It is
                                    // only built when both parts are non-empty.
                                    String appKey = orgName + "#" + appName;
                                    LoginApi.changeConfigFile(appKey);
                                    user.setHuanxinAppKey(appKey);
                                }

                                // The IM login is attempted only when both IM credentials are
                                // present; otherwise the account is saved without a chat session.
                                if (!StringUtils.isEmpty(imUserName) && !StringUtils.isEmpty(imPassword))
                                {
                                    LoginApi.login(imUserName, imPassword);
                                }
                            }
                            else if (openfireData != null)
                            {
                                user.setThirdLoginType("openfire");
                                user.setHostname(openfireData.getHostname());
                                user.setOuterHostPort(openfireData.getOuterHostPort());
                                user.setJgAppKey(openfireData.getJgAppKey());
                                // Fallback port used when the server's port string can't be
                                // parsed: "5223" gives 5223, while null or "abc" throws inside
                                // parseInt, the exception is swallowed, and 5222 is kept.
                                int outerPort = 5222;
                                try
                                {
                                    outerPort = Integer.parseInt(openfireData.getOuterHostPort());
                                }
                                catch (Exception e)
                                {
                                }
                                //配置xmpp的服务器地址和端口
                                XmppTool.getInstance().setConnectConfig(openfireData.getHostname(), outerPort);
                                // The connection settings are applied before this runnable is
                                // queued, so connServer uses the host and port just configured.
                                UnificationUserManagementApp.getAppImp().execRunnable(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        XmppTool.getInstance().connServer();
                                        // Login is skipped when a session is already active, and
                                        // listeners are registered only once isLogin reports
                                        // success, so a failed connection leaves no listeners
                                        // attached.
                                        if (!XmppTool.getInstance().isLogin())
                                        {
                                            XmppTool.getInstance().login(imUserName, imPassword);
                                        }
                                        if (XmppTool.getInstance().isLogin())
                                        {
                                            LogUtils.paintE(true, "连接成功", this);
                                            XmppTool.getInstance().registerListener();
                                        }
                                    }
                                });

                                // The JPush registration ID is sent to the server only on the
                                // Openfire path, tied to the IM account ID.
                                String jgRegistrationID = JPushInterface.getRegistrationID(LoginActivity.this);
                                setupJgRegistryId(accountId, jgRegistrationID);
                            }
                        }
                    }
                }
                // Runs whatever the response was, so the user keeps the profile fields from
                // getLoginUserInfo plus whatever IM fields were set above.
                DbUserService.getInstance(LoginActivity.this, DbUser.class).insert(user);
            }
        });
    }

    /**
     * Sends the JPush registration ID as a JSON body with the app's shared header; the callback
     * does nothing with the outcome.
     */
    private void setupJgRegistryId(String accountId, String jgRegistrationID)
    {
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so accountId comes before registryId when the map is
        // copied into the JSON object.
        Map<String, String> params = new LinkedMap();
        params.put("accountId", accountId);
        params.put("registryId", jgRegistrationID);
        JSONObject jsonObject = new JSONObject(params);
        ImChatRequestApi.setUpJgRegistryId(header, jsonObject, new RequestListener<BaseResponse>()
        {

            @Override
            public void requestCallBack(BaseResponse result)
            {
                if (result != null)
                {
                    result.isVaild();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so any text typed into the username field is
        // replaced by the stored login name whenever there is one.
        if (UnificationUserManagementApp.getAppImp().getLoginName() != null)
        {
            usernameEditText.setText(UnificationUserManagementApp.getAppImp().getLoginName());
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, which allows
     * the EditText updates below; events of other types are ignored.
     */
    public void onEventMainThread(EventBusObject event)
    {
        if ("login_api".equals(event.getType()))
        {
            // The event's object is expected to be a map of strings holding "mobile" and
            // "password"; a missing key gives null, which setText shows as empty, and XTLogin then
            // rejects it.
            Map<String, String> params = (Map<String, String>) event.getObject();
            String mobile = params.get("mobile");
            String password = params.get("password");

            usernameEditText.setText(mobile);
            passwordEditText.setText(password);
            // Goes through the same checks and request chain as a button press, using the values
            // just put into the fields.
            XTLogin();
        }
    }
}
