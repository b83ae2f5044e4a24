/*
 * Drives the second registration or password-recovery step: the user enters a mobile number,
 * requests an SMS code, and submits the code for server validation. The registType extra picks
 * between two parallel branches in both sendValidateCode and checkValidateCode: "password_find",
 * and every other value. Requesting a code first checks the number with checkMobileVaild, then
 * starts a countdown (reGis) and sends the code. resetHint ends the countdown on a failure or when
 * it runs out. The timer thread and the UI share recLen, timer and task, and handler carries each
 * tick to the main thread. A successful check opens the next screen, and a finish event from
 * EventBus closes this one.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 注册下一步activity
 */

public class RegistNextActivity extends BaseActivity {
    private LinearLayout linear_back;
    private TextView tv_title_regist, tv_regist_next, tv_regist_sendcode;
    private ClearEditText et_regist_name, et_regist_code;
    /**
     * nextTitle is shown as the page title. registType equal to "password_find" switches every
     * request to the password-recovery variant; any other value, including null, uses the
     * registration variant.
     */
    private String nextTitle, registType;
    //倒计时
    private int recLen = 99;
    /**
     * Seconds left are kept in recLen. timer and task stay null while no countdown runs, and
     * resetHint returns them to null so the next reGis can start a fresh one.
     */
    private Timer timer = null;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_next);
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);
        nextTitle = getIntent().getStringExtra("nextTitle");
        registType = getIntent().getStringExtra("registType");
        initView();
        // Registered for the whole life of the activity so onEventMainThread can close this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_title_regist = (TextView) findViewById(R.id.tv_title_regist);
        tv_title_regist.setText(nextTitle);
        linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        et_regist_name = (ClearEditText) findViewById(R.id.et_regist_name);
        et_regist_code = (ClearEditText) findViewById(R.id.et_regist_code);
        tv_regist_sendcode = (TextView) findViewById(R.id.tv_regist_sendcode);
        tv_regist_next = (TextView) findViewById(R.id.tv_regist_next);
        // The click always runs the full validation in checkValidateCode; the selected state set
        // by the text watchers is not checked here.
        tv_regist_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidateCode();
            }
        });
        tv_regist_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送验证码
                if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
                    ToastUtil.getInstance(RegistNextActivity.this).show("请输入正确手机号");
                    return;
                }
                sendValidateCode(et_regist_name.getText().toString().trim());
            }
        });
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_regist_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is selected only while both fields hold at least one character.
                // Lengths are untrimmed, so a single space counts. The watcher on the code field
                // repeats this test, so a change in either field updates the button.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                } else {
                    tv_regist_next.setSelected(false);
                }
            }
        });
        et_regist_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0) {
                    tv_regist_next.setSelected(true);

                } else {
                    tv_regist_next.setSelected(false);
                }
            }
        });
    }

    /**
     * Both branches first call checkMobileVaild with the same header and pathMap, then reuse them
     * for the send request. If that check returns null or an invalid response, nothing follows: no
     * toast, no countdown and no send.
     */
    private void sendValidateCode(final String mobile) {
        final Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        final Map pathMap = new LinkedMap();
        pathMap.put("mobile", mobile);
        // For password recovery, the code is sent only when the check's data is false. When the
        // data is true, a toast says the number does not exist and the send button is reset.
        if ("password_find".equals(registType)) {
            CommonRequestApi.checkMobileVaild(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Boolean, String> loginResponseBaseResponse) {
                    if (null != loginResponseBaseResponse && loginResponseBaseResponse.isVaild()) {
                        if (!loginResponseBaseResponse.getData()) {
                            // The countdown starts before the send request returns. If the send
                            // response is invalid or null, resetHint stops the countdown and
                            // re-enables the button at once.
                            reGis();
                            CommonRequestApi.sendValidateCodeForPassword(header, pathMap, new RequestListener<BaseResponse>() {

                                @Override
                                public void requestCallBack(BaseResponse baseResponse) {
                                    // A valid send response needs no action here, because the
                                    // countdown is already running.
                                    if (null != baseResponse) {
                                        if (!baseResponse.isVaild()) {
                                            ToastUtil.getInstance(RegistNextActivity.this).show(baseResponse.getMessage());
                                            resetHint();
                                        }
                                    } else {
                                        ToastUtil.getInstance(RegistNextActivity.this).show("网络连接失败");
                                        resetHint();
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToast(RegistNextActivity.this, "手机号不存在");
                            resetHint();
                        }
                    }
                }
            });
        } else {
            CommonRequestApi.checkMobileVaild(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Boolean, String> response) {
                    if (null != response && response.isVaild()) {
                        // Registration needs the opposite result from the recovery branch. Data
                        // true sends the code; data false shows a toast that the number is already
                        // registered and resets the button.
                        if (response.getData()) {
                            reGis();
                            CommonRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse>() {
                                @Override
                                public void requestCallBack(BaseResponse baseResponse) {
                                    if (null != baseResponse) {
                                        if (!baseResponse.isVaild()) {
                                            ToastUtil.getInstance(RegistNextActivity.this).show(baseResponse.getMessage());
                                            resetHint();
                                        }
                                    } else {
                                        ToastUtil.getInstance(RegistNextActivity.this).show("网络连接失败");
                                        resetHint();
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToast(RegistNextActivity.this, "手机号已经注册");
                            resetHint();
                        }
                    }
                }
            });
        }

    }

    /**
     * 校验验证码
     */
    private void checkValidateCode() {
        // Checks run in this order: blank number, number format, blank code. The first failure
        // shows its toast and returns, so no request is made.
        if (StringUtils.isBlank(et_regist_name.getText().toString())) {
            ToastUtil.getInstance(this).show("请输入手机号");
            return;
        }
        if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
            ToastUtil.getInstance(this).show("请输入正确的手机号");
            return;
        }
        if (StringUtils.isBlank(et_regist_code.getText().toString())) {
            ToastUtil.getInstance(this).show("请输入验证码");
            return;
        }

        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the JSON body lists mobile before validateCode. The
        // mobile is taken as typed, while the code is trimmed.
        Map map = new LinkedMap();
        map.put("mobile", et_regist_name.getText().toString());
        map.put("validateCode", et_regist_code.getText().toString().trim());
        JSONObject paramJson = new JSONObject(map);
        if ("password_find".equals(registType)) {
            CommonRequestApi.checkValidateCodeForPassword(header, paramJson, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    if (null != baseResponse) {
                        if (baseResponse.isVaild()) {
                            // The next screen is looked up by name through StartActivityTools and
                            // receives the mobile number. This activity is not finished here; it
                            // stays open until the finish event arrives.
                            Intent intent = StartActivityTools.getActivityIntent(RegistNextActivity.this, "SetPasswordActivity");
                            intent.putExtra("mobile", et_regist_name.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtil.getInstance(RegistNextActivity.this).show(baseResponse.getMessage());
                        }
                    } else {
                        // A null response also shows the incorrect-code toast.
                        ToastUtil.getInstance(RegistNextActivity.this).show("验证码不正确");
                    }
                }
            });
        } else {
            CommonRequestApi.checkValidateCode(header, paramJson, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    if (null != baseResponse) {
                        if (baseResponse.isVaild()) {
                            Intent intent = StartActivityTools.getActivityIntent(RegistNextActivity.this, "RegistUserActivity");
                            intent.putExtra("mobile", et_regist_name.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtil.getInstance(RegistNextActivity.this).show(baseResponse.getMessage());
                        }
                    } else {
                        ToastUtil.getInstance(RegistNextActivity.this).show("验证码不正确");
                    }
                }
            });
        }

    }

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled there. The timer thread posts to it because views may only be touched on the
     * main thread. what 1 shows the seconds left; what 2 ends the countdown.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;
                case 2:
                    resetHint();
                    break;
            }
        }
    };


    /**
     * Disables the send button, sets recLen to 99 and schedules the task every 1000 ms with no
     * initial delay. Each run decrements before it posts, so the label set below reads 99 and the
     * first tick shows 98. The run that reaches 0, the 99th run at about 98 seconds, posts what 2.
     * A new timer is scheduled only when no timer exists.
     */
    private void reGis() {
        task = new TimerTask() {

            @Override
            public void run() {
                recLen--;
                Message message = new Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }

                handler.sendMessage(message);
            }
        };
        tv_regist_sendcode.setClickable(false);
        recLen = 99;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
    }

    /**
     * Makes the send button clickable again with its retry text, and cancels both timer and task.
     * Nulling them lets reGis build a new pair. With no countdown running, the call only resets
     * the label, the clickable state and recLen.
     */
    private void resetHint() {
        recLen = 99;
        tv_regist_sendcode.setClickable(true);
        tv_regist_sendcode.setText("重新获取验证码");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread through the onEventMainThread naming convention.
     * The finish event is posted by RegistSuccessActivity's login button outside the module_cold
     * mode.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_regist_next_ui_activity_when_success".equals(eventBusObject.getType())) {
            finish();
        }
    }
}
