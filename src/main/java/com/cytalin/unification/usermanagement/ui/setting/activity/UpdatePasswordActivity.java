/*
 * Lets the user change the login password with old, new and confirmation fields, then forces a
 * fresh login. Each of the three text watchers re-checks all three fields and marks the submit
 * button as selected only when none is empty. On submit, updatePassword checks that the new and
 * confirmation entries match and posts both passwords. A valid response starts mylogout, which
 * disconnects XMPP in the background and then calls clearJpushRegId. Login data is cleared and the
 * user sent to the login screen only inside that request's callback, and only when its response is
 * valid.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {

	private LinearLayout linear_back;
	/**
	 * Old, new and confirmation password inputs; only et_pwd has a show/hide toggle.
	 */
	private ClearEditText et_old_pwd,et_pwd, et_queren_pwd;
	private TextView tv_set_pwd;
	private ImageView iv_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_layout);
		setImmergeState(R.id.linear_bar);
		initView();
		setListener();
	}

	private void initView() {
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		et_old_pwd=(ClearEditText) findViewById(R.id.et_old_pwd);
		et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
		et_queren_pwd = (ClearEditText) findViewById(R.id.et_queren_pwd);
		// et_pwd starts masked, so the first tap on iv_pwd reveals the text.
		et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		iv_pwd = (ImageView) findViewById(R.id.iv_pwd);
		tv_set_pwd = (TextView) findViewById(R.id.tv_set_pwd);
	}

	private void setListener() {
		linear_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_set_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePassword();
			}
		});
		iv_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comparing against the shared PasswordTransformationMethod instance tells whether
				// the field is currently masked.
				if (et_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
					iv_pwd.setImageResource(R.drawable.pwd_show);
					et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					iv_pwd.setImageResource(R.drawable.pwd_hide);
					et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The selected state only changes the button's look; clicks still reach
				// updatePassword with empty fields, where two empty entries pass the match check.
				if (et_pwd.getText().length()>0&&et_queren_pwd.getText().length() > 0&&et_old_pwd.getText().length()>0) {
					tv_set_pwd.setSelected(true);
				} else {
					tv_set_pwd.setSelected(false);
				}
			}
		});
		et_queren_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_pwd.getText().length()>0&&et_queren_pwd.getText().length() > 0&&et_old_pwd.getText().length()>0) {
					tv_set_pwd.setSelected(true);
				} else {
					tv_set_pwd.setSelected(false);
				}
			}
		});
		et_old_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_pwd.getText().length()>0&&et_queren_pwd.getText().length() > 0&&et_old_pwd.getText().length()>0) {
					tv_set_pwd.setSelected(true);
				} else {
					tv_set_pwd.setSelected(false);
				}
			}
		});
	}

	/**
	 * 修改登录密码，成功后退出登录
	 */
	private void updatePassword(){
		// Only the new and confirmation entries are compared; the old password is checked by the
		// server alone.
		if (!et_pwd.getText().toString().equals(et_queren_pwd.getText().toString())) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> headParams = UnificationUserManagementApp.getAppImp().getHeader();
		Map bodyParams = new LinkedMap();
		// The new and old passwords are posted as a JSON body under newPassword and
		// orignalPassword.
		bodyParams.put("newPassword",et_pwd.getText().toString());
		bodyParams.put("orignalPassword",et_old_pwd.getText().toString());
		CommonRequestApi.updatePassword(headParams, new JSONObject(bodyParams), new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				// Logout starts only on a valid response; a failed change shows nothing and leaves
				// the user on this screen.
				if (response != null && response.isVaild()) {
					mylogout();
				}
			}
		});
	}
	/**
	 * Disconnects XMPP behind a loading dialog, then hands control to clearJpushRegId, which does
	 * the final navigation.
	 */
	private void mylogout() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				UIHelper.showDialogForLoading(UpdatePasswordActivity.this, "...", false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The XMPP disconnect runs off the main thread.
				XmppTool.getInstance().disconnectAccount();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				UIHelper.hideDialogForLoading();
				// 清除推送注册id
				clearJpushRegId();
			}
		}.execute();

	}

	/**
	 * Unlike the settings screen, this callback carries out logout only after the server confirms
	 * the push id was cleared.
	 */
	private void clearJpushRegId() {
		Map<String, String> headParams = UnificationUserManagementApp.getAppImp().getHeader();
		Map bodyParams = new LinkedMap();
		// The account id is kept in the local user record (the login screens store it there).
		DbUser dbUser = DbUserService.getInstance(this, DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName(),
				UnificationUserManagementApp.getAppImp().getLoginPassword());
		// A missing user record is treated like a blank account id.
		String accountId = dbUser != null ? dbUser.getAccountId() : null;
		// With no account id the method stops here, so login data is not cleared and the screen
		// stays open.
		if (StringUtils.isBlank(accountId)) {
			return;
		}
		bodyParams.put("accountId", accountId);
		ImRecordRequestApi.clearJpushRegistryId(headParams, bodyParams, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				// A null or invalid response leaves the user logged in on this screen.
				if (response == null || !response.isVaild()) {
					return;
				}
				// Clears the stored login, broadcasts the logout event, closes this screen and
				// opens LoginActivity, in that order.
				UnificationUserManagementApp.getAppImp().clearLoginUserInfo();
				EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
				UpdatePasswordActivity.this.finish();
				StartActivityTools.startActivity(UpdatePasswordActivity.this, "LoginActivity");
			}
		});
	}
}
