/*
 * Shows market apps as rows with an icon, name, description and an install button whose label and
 * selected state depend on whether the app's market status equals "3". For any other status, a
 * click on the button marks the entity as "3" locally and sends an add-from-market request. That
 * request's callback shows a toast and rebinds the list. For an app already at "3", the click
 * routes by route name, entry URL and the configured module type to a native activity, a web view
 * or a not-yet-available toast.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MarketAppListAdapter extends MyBaseAdapter<AppEntity> {

	public MarketAppListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View convertToView(final int currposition, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newaddapp_item, parent,
					false);
		}
		ImageView iv_app_photo = ViewHolder.get(convertView, R.id.iv_app_photo);
		TextView tv_app_name = ViewHolder.get(convertView, R.id.tv_app_name);
		TextView tv_app_content = ViewHolder.get(convertView,
				R.id.tv_app_content);
		final TextView tv_app_install = ViewHolder.get(convertView,
				R.id.tv_app_install);

		// The click listener below captures this same final entity, so changes made in onClick are
		// seen by the next bind of this row.
		final AppEntity app = getItem(currposition);
		tv_app_name.setText(app.getApplicationName());
		tv_app_content.setText(app.getApplicationDesc());

		// Status "3" drives both the selected state and the label, so the two always agree: "3"
		// shows the open-app text, and anything else the add-app text.
		if ("3".equals(app.getMarketApplicationStatus())) {
			tv_app_install.setSelected(true);
		} else {
			tv_app_install.setSelected(false);
		}
		tv_app_install.setText(
			"3".equals(app.getMarketApplicationStatus()) ? "打开应用"
							: "添加应用");

		// A blank icon name falls back to the bundled app_icon_default drawable, looked up by
		// name; otherwise ApplicationRequestApi turns the icon name into a URL.
		if (!StringUtils.isBlank(app.getApplicationIcon())) {
			ImageLoader.getInstance().displayImage(
					ApplicationRequestApi.getAppIconUrl(app.getApplicationIcon()), iv_app_photo, 
					UnificationAppModuleApplication.appLogoDisplayImgOption);
		} else {
			iv_app_photo.setImageResource(ResourceUtil.getResourceIdByName(
					R.drawable.class, "app_icon_default"));
		}

		tv_app_install.setVisibility(View.GONE);
		// A new listener is attached on every bind because the row view, and with it the button,
		// may be reused for a different app.
		tv_app_install.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!"3".equals(app.getMarketApplicationStatus())) {
					// The status is changed before the request is sent, so the entity already
					// reads as added when addAppSuccess calls notifyDataSetChanged and the row
					// rebinds.
					app.setMarketApplicationStatus("3");
					requestAddApp(app.getMarketApplicationId());
				} else {
					if ("5".equals(app.getApplicationRouteName())) {
						// 考勤打卡
						StartActivityTools.startActivity(mContext,
								"KaoQinHostActivity");
					} else if ("0".equals(app.getApplicationRouteName())) {
						// 工作板
						Intent intent = StartActivityTools.getActivityIntent(
								mContext, "BoardMainActivity");
						intent.putExtra("actionBarStyle",
								"1");
						mContext.startActivity(intent);

					} else if (StringUtils.isValidUrl(app
							.getApplicationEntryUrl())) {
						// Only when the module_type entry in the config file equals "module_cold"
						// do route names "20001" and "20002" open ColdChainDetailActivity, with
						// the URL passed as webUrl. Any other route name, or any other module
						// type, opens MyWebViewActivity with the entity and the URL.
						if ("module_cold".equals(PropertiesUtil.readData(
								mContext,
								"module_type",
								BaseApplication.config_file_path))) {
							if("20001".equals(app
									.getApplicationRouteName())){
								Intent intent = StartActivityTools
										.getActivityIntent(mContext,
												"ColdChainDetailActivity");

								intent.putExtra("webUrl",
										app.getApplicationEntryUrl());
								mContext.startActivity(intent);

							}else if("20002".equals(app
									.getApplicationRouteName())){
								Intent intent = StartActivityTools
										.getActivityIntent(mContext,
												"ColdChainDetailActivity");

								intent.putExtra("webUrl",
										app.getApplicationEntryUrl());
								mContext.startActivity(intent);

							}else{
								Intent intent = StartActivityTools
										.getActivityIntent(mContext,
												"MyWebViewActivity");
								intent.putExtra("appEntity", app);
								if ("备忘录".equals(app.getApplicationName())) {
									intent.putExtra("bussinessType", "beiwanglu");
								}
								intent.putExtra("url",
										app.getApplicationEntryUrl());
								mContext.startActivity(intent);
							}

						} else {
							Intent intent = StartActivityTools
									.getActivityIntent(mContext,
											"MyWebViewActivity");
							intent.putExtra("appEntity", app);
							if ("备忘录".equals(app.getApplicationName())) {
								intent.putExtra("bussinessType", "beiwanglu");
							}
							intent.putExtra("url", app.getApplicationEntryUrl());
							mContext.startActivity(intent);
						}

					} else {
						// Reached when the route name is neither "5" nor "0" and the entry URL
						// fails StringUtils.isValidUrl.
						ToastUtil.showToast(mContext, "暂未开放,请到web端查看");

					}
				}
			}
		});

		return convertView;
	}

	/**
	 * 从工作台市场添加应用
	 * @param marketApplicationId
	 */
	private void requestAddApp(String marketApplicationId) {

		// Sends the shared request headers from the app implementation together with an ordered
		// parameter map that holds only applicationId. The listener forwards every response to
		// addAppSuccess without inspecting it.
		Map<String, String> header = UnificationAppModuleApplication
				.getAppImp().getHeader();
		Map<String, String> map = new LinkedMap();
		map.put("applicationId", marketApplicationId);
		ApplicationRequestApi.addAppFromMarket(header, map,
				new RequestListener<BaseResponse>() {
					@Override
					public void requestCallBack(BaseResponse response) {
						addAppSuccess(response);
					}
				});

	}

	/**
	 * Casts mContext to Activity for the toast, so the adapter must be built with an Activity
	 * context or this throws ClassCastException. notifyDataSetChanged then rebinds the rows so the
	 * status set in onClick shows.
	 */
	private void addAppSuccess(BaseResponse response) {
		ToastUtil.getInstance((Activity) mContext).show("添加成功");
		notifyDataSetChanged();
	}

}
