/*
 * Hosts a JS-bridge web page for an app or a news link, watches whether it loads, and swaps in a
 * failure view if it does not. onCreate reads the app, business type and URL from the intent,
 * appends the encoded login token except for news links, and then sets up the action bar by type.
 * startTimerTask polls webviewStatus from a background thread. The WebView client, the bridge
 * register handler and the reload button all write that field. EventBus selections of users or
 * organizations are converted to JSON arrays and sent to the page.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.WebViewBaseActivity;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.NavFrameLayout;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

public class MyWebViewActivity extends WebViewBaseActivity {
	/**
	 * The number of one-second polls before a load that has neither finished nor failed is treated
	 * as failed, so about 30 seconds.
	 */
	private static final int DURATION = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_activity);

		// Any of these extras may be absent. A null appEntity hides the icon and name, and a null
		// bussinessType falls to the default branches.
		appEntity = (AppEntity) getIntent()
				.getSerializableExtra("appEntity");
		bussinessType = getIntent().getStringExtra("bussinessType");
		url = getIntent().getStringExtra("url");

		initView();

		// Appends the encoded token as a final path segment. Uri.encode also escapes a "/", so a
		// token a/b is appended as a%2Fb and cannot add extra segments.
		if (!"news_link".equals(bussinessType)) {
			url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getToken());
		}

		// The base onCreate runs only after the layout is set, the views are bound and the URL is
		// final.
		super.onCreate(savedInstanceState);

		// Paired with the unregister call in onDestroy, and needed for onEventMainThread to
		// receive events.
		EventBus.getDefault().register(MyWebViewActivity.this);

		// 设置状态栏
		if ("card_shenpi".equals(bussinessType)) {//名片审批请求过来的
			// The card approval flow gets an immersive status bar with no anchor view and no
			// action bar.
			setImmergeState(-1);
			rl_actionbar.setVisibility(View.GONE);
		} else if ("news_link".equals(bussinessType)) {
			// Only news links keep the action bar, with the title set in initView and the back
			// icon set in setListener.
			rl_actionbar.setVisibility(View.VISIBLE);
			setImmergeState(R.id.linear_bar);
		} else {
			rl_actionbar.setVisibility(View.GONE);
		}

		// Starts the first load watch. reload starts another watch for each retry.
		startTimerTask();
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		if ("news_link".equals(bussinessType)) {
			setActionBarTitle("信息详细", R.id.title);
		}

		net_status_view = (NetStatusView) this
				.findViewById(R.id.net_status_view);
		nav_layout = (NavFrameLayout) this.findViewById(R.id.nav_layout);
		relativelayout = (KeyboardListenRelativeLayout) this
				.findViewById(R.id.rl_key_board);
		rl_actionbar = (RelativeLayout) this.findViewById(R.id.rl_actionbar);
		webView = (BridgeWebView) this.findViewById(R.id.webView1);
		iv_close_webview = (ImageView) findViewById(R.id.iv_close_webview);
		linear_app_data = (LinearLayout) findViewById(R.id.linear_app_data);
		iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);

		// The app icon and name are filled only for app launches. They appear on screen only when
		// linear_app_data is shown on failure.
		if(appEntity != null){
			iv_app_icon.setVisibility(View.VISIBLE);

			tv_app_name.setText(appEntity.getApplicationName());
			tv_app_name.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					ApplicationRequestApi.getAppIconUrl(appEntity.getApplicationIcon()),
					iv_app_icon,
					UnificationAppModuleApplication.appLogoDisplayImgOption);
		}else{
			tv_app_name.setVisibility(View.GONE);
			iv_app_icon.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听
	 */
	@Override
	protected void setListener() {
		super.setListener();

		if ("news_link".equals(bussinessType)) {//新闻、公告
			this.setActionbarIcon(R.drawable.back, R.id.left_icon,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}

		iv_close_webview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.setWebViewClient(new BridgeWebViewClient(webView) {
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);

				// An earlier error stays in place even if the page later finishes, so the watch
				// still reports failure until reload resets the status.
				if (!"error".equals(webviewStatus)) {
					webviewStatus = "finish";
				}
			}

			@Override
			public void onReceivedHttpError(WebView webView,
											WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(webView, request, errorResponse);

				errorResponse.getStatusCode();

				webviewStatus = "error";
			}

			@Override
			public void onReceivedError(WebView webView, int i, String s,
										String s1) {
				webviewStatus = "error";
				super.onReceivedError(webView, i, s, s1);
			}
		});

		// Any message from the page through the bridge counts as proof that it loaded, even before
		// onPageFinished.
		registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
			@Override
			public void callBack(BridgeDataEntity bridgeDataEntity) {
				webviewStatus = "finish";
			}
		});

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				// The status is reset before the new watch starts. Without this, a stale "error"
				// or "finish" would end the new watch at its first check.
				webviewStatus = "loading";

				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

				startTimerTask();

				if(webView != null){
					webView.reload();
				}
			}
		});

		relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int keyBoardHeight, int nType) {
				// Keyboard state codes other than these two are ignored, and the hide call sends
				// an empty payload.
				switch (nType){
					case -3:
						// the page is always told a keyboard height of 0
						Map<String, String> map = new LinkedMap();
						map.put("height", "0");

						String data = new Gson().toJson(map);

						callHandler.callHandler("keyBoardWillShow", data);
						break;
					case -2:
						callHandler.callHandler("keyBoardWillHidden", "");
						break;
					default:
						break;
				}
			}
		});
	}

	private void startTimerTask(){
		// The loop runs off the UI thread, and onPostExecute applies the outcome on the UI thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = "success";

				long ellapsedTime = 0;

				// polls the page status once a second until it settles or DURATION seconds pass
				while (ellapsedTime < DURATION) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// The status is checked after each sleep, so even a page that is already
					// finished is reported no sooner than about one second.
					if ("error".equals(webviewStatus)) {
						result = "error";
						break;
					} else if ("finish".equals(webviewStatus)) {
						result = "success";
						break;
					}

					ellapsedTime++;
				}

				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Branches on the returned result for errors but on the live webviewStatus for
				// success. A timeout returns "success" while the status is still "loading", so it
				// reaches the last branch and shows the failure view.
				if ("error".equals(result)) {
					LogUtils.paintE("callBackAfterTask,error 1", this);

					linear_app_data.setVisibility(View.VISIBLE);

					iv_close_webview.setVisibility(View.VISIBLE);

					if(webView != null)
						webView.stopLoading();

					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
				} else if ("finish".equals(webviewStatus)) {
					LogUtils.paintE("callBackAfterTask,finish,等待页面显示", this);

					TimerUtil timerUtil = new TimerUtil(MyWebViewActivity.this);
					// Waits a further 2000 ms before hiding the overlay and close button and
					// reporting success, giving the page time to render.
					timerUtil.startTimerTask(2000,
							new TimerUtil.TimerTaskListener() {
								@Override
								public void executeTask() {

								}

								@Override
								public void callBackAfterTask() {
									// 正常显示
									linear_app_data.setVisibility(View.GONE);

									iv_close_webview.setVisibility(View.GONE);

									net_status_view
											.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
								}
							});
				} else {
					// Reached when all 30 polls pass with the page still loading.
					LogUtils.paintE("callBackAfterTask,error 2", this);

					linear_app_data.setVisibility(View.VISIBLE);

					iv_close_webview.setVisibility(View.VISIBLE);

					if(webView != null)
						webView.stopLoading();

					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
				}
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Matches the register call in onCreate, so a destroyed activity stops receiving events.
		EventBus.getDefault().unregister(MyWebViewActivity.this);
	}

	/**
	 * Because the name follows the EventBus onEventMainThread convention, events arrive on the
	 * main thread. Only the two selection types below are handled, and both send the page a JSON
	 * array with one object per map key.
	 */
	public void onEventMainThread(EventBusObject eventBusObject) {
		if ("get_selected_organ_user_list_for_apply".equals(eventBusObject.getType())) {
			Map<String, Map<String, String>> map = (Map<String, Map<String, String>>) eventBusObject.getObject();

			Set<String> keySet = map.keySet();

			List<Map<String, Object>> list = new ArrayList<>();

			for(String id : keySet){
				Map<String, String> user = map.get(id);

				Map<String, Object> obj = new LinkedMap();
				obj.put("id", id);
				obj.put("userId", user.get("userId"));

				// The name is taken from the first non-null field in the order userName,
				// identityName, friendUserName, friendIdentityName. If an entry has only
				// identityName "Li", it becomes {"id":key,"userId":...,"name":"Li"}. With none of
				// them, the name is left out.
				if(user.get("userName") != null){
					obj.put("name", user.get("userName"));
				}else if(user.get("identityName") != null){
					obj.put("name", user.get("identityName").toString());
				}else if(user.get("friendUserName") != null){
					obj.put("name", user.get("friendUserName").toString());
				}else if(user.get("friendIdentityName") != null){
					obj.put("name", user.get("friendIdentityName").toString());
				}

				// The photo uses the same first-non-null rule, with a plain "photo" field as the
				// last fallback.
				if(user.get("userPhoto") != null){
					obj.put("photo", user.get("userPhoto"));
				}else if(user.get("identityPhoto") != null){
					obj.put("photo", user.get("identityPhoto"));
				}else if(user.get("friendUserPhoto") != null){
					obj.put("photo", user.get("friendUserPhoto"));
				}else if(user.get("friendIdentityPhoto") != null){
					obj.put("photo", user.get("friendIdentityPhoto"));
				}else if(user.get("photo") != null){
					obj.put("photo", user.get("photo"));
				}

				list.add(obj);
			}

			// The LinkedMap entries keep their put order, so each object serializes with id first.
			String data = new Gson().toJson(list);

			registerHandler.sendToJs(data);
		}else if("notification_selected_organ_from_company".equals(eventBusObject.getType())){
			Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) eventBusObject.getObject();

			Set<String> keySet = map.keySet();

			List<Map<String, Object>> list = new ArrayList<>();

			for(String id : keySet){
				Map<String, Object> organ = map.get(id);

				Map<String, Object> obj = new LinkedMap();
				obj.put("id", id);
				// Each organization becomes only {id, name}, with the name taken from organName.
				obj.put("name", organ.get("organName"));
				list.add(obj);
			}

			String data = new Gson().toJson(list);

			registerHandler.sendToJs(data);
		}
	}

	private AppEntity appEntity;

	private KeyboardListenRelativeLayout relativelayout;

	private String bussinessType;
	/**
	 * Moves from "loading" to "finish" or "error". The WebView client, the bridge handler and
	 * reload write it on the UI thread, and the background poll reads it.
	 */
	private String webviewStatus = "loading";

	private LinearLayout linear_app_data;
	private ImageView iv_close_webview;
	private ImageView iv_app_icon;
	private TextView tv_app_name;

	private RelativeLayout rl_actionbar;

	private NavFrameLayout nav_layout;
	private NetStatusView net_status_view;
}
