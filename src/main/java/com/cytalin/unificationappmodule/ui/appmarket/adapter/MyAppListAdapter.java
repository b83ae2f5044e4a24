/*
 * Backs a grid of the user's own apps, where an entity whose market application id is "-1" is
 * drawn as an add tile that calls AddAppListener.addApp on click. Other tiles show an icon and
 * name and open the app by the same route-name and entry-URL rules as the market list. They also
 * carry a delete badge whose visibility follows the shared show flag. A long press turns that flag
 * on for all tiles at once and notifies DelAppListener.changeUi, and setVisible lets the host turn
 * it on or off; a badge click hands the entity to DelAppListener.delApp. bindData separately fills
 * the static drag model of BottomDragTabView for a named app.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.draggridview.BottomDragTabView;
import com.cytalin.unificationmanagement.library.customview.draggridview.DragDrawable;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyAppListAdapter extends MyBaseAdapter<AppEntity> {

	// 每个item是否处于编辑状态
	private boolean show;

	/**
	 * Both listeners are optional; each call site checks for null, so the matching clicks do
	 * nothing until the host registers them.
	 */
	private AddAppListener addAppListener;

	private DelAppListener delAppListener;

	public void setAddAppListener(AddAppListener addAppListener) {
		this.addAppListener = addAppListener;
	}

	public void setDelAppListener(DelAppListener delAppListener) {
		this.delAppListener = delAppListener;
	}

	public MyAppListAdapter(Context context) {
		super(context);

	}

	@Override
	public View convertToView(final int currposition, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myapp_item, parent, false);
		}

		ImageView im_add = ViewHolder.get(convertView, R.id.im_add);
		RelativeLayout rel_app_root = ViewHolder.get(convertView,
				R.id.rel_app_root);
		RelativeLayout relat_app = ViewHolder.get(convertView, R.id.relat_app);

		final AppEntity app = getItem(currposition);
		// "-1" marks a placeholder entry rather than a real app. Its row keeps the app content's
		// space with INVISIBLE and shows only the add image.
		if ("-1".equals(app.getMarketApplicationId())) {
			im_add.setVisibility(View.VISIBLE);
			rel_app_root.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (addAppListener != null) {
						addAppListener.addApp();
					}
				}
			});
		} else {
			im_add.setVisibility(View.GONE);
			rel_app_root.setVisibility(View.VISIBLE);
			ImageView iv_app_icon = ViewHolder.get(convertView,
					R.id.iv_app_icon);
			ImageView iv_app_icon_del = ViewHolder.get(convertView,
					R.id.iv_app_icon_del);
			TextView tv_app_name = ViewHolder.get(convertView, R.id.tv_app_name);
			tv_app_name.setText(app.getApplicationName());

			// The badge follows the adapter-wide flag, so one notifyDataSetChanged after show
			// changes updates every tile together.
			if (!show) {
				iv_app_icon_del.setVisibility(View.GONE);
			} else {
				iv_app_icon_del.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isBlank(app.getApplicationIcon())) {
				ImageLoader.getInstance().displayImage(
						ApplicationRequestApi.getAppIconUrl(app.getApplicationIcon()), iv_app_icon,
						UnificationAppModuleApplication.appLogoDisplayImgOption);
			} else {
				iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(
						R.drawable.class, "app_icon_default"));
			}

			// Click handling is attached on each bind because grid cells are reused; the captured
			// entity is the one at this position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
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
						// Only the "module_cold" module type sends route names "20001" and "20002"
						// to ColdChainDetailActivity, with the entry URL as webUrl. Everything
						// else with a valid URL goes to MyWebViewActivity with the entity and the
						// URL.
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
						ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
					}
				}
			});

			// The badge passes the whole entity, not its position, so the listener receives the
			// app even if the list has shifted since binding.
			iv_app_icon_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (delAppListener != null) {
						delAppListener.delApp(app);
					}
				}
			});
			
			// Returns true to consume the long press so it is not also handled as a click. Only a
			// long press made while show is false sets the flag and calls changeUi; later ones
			// just return.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if(!show){
						show = true;
						notifyDataSetChanged();
					if (delAppListener != null) {
						delAppListener.changeUi();
					}}
					return true;
				}
			});

		}
		return convertView;
	}

	/**
	 * Lets the host enter or leave edit mode directly. For example, setVisible(false) hides every
	 * delete badge on the next rebind.
	 */
	public void setVisible(boolean visible) {
		this.show = visible;
		notifyDataSetChanged();
	}

	public interface AddAppListener {
		void addApp();
	}

	public interface DelAppListener {
		void delApp(AppEntity appEntity);

		void changeUi();
	}

	/**
	 * Resets the drag state held in BottomDragTabView's static fields, names its drag model after
	 * the app, then maps the name to an index. Only index 0, from the first case name, sets the
	 * activity class and the normal and pressed images. For any other name, the model keeps
	 * whatever class and images it already had.
	 */
	public void bindData(String applicationName) {
		int index = -1;
		BottomDragTabView.isAlienData = BottomDragTabView.isAlienData ? BottomDragTabView.isAlienData
				: true;
		// A drag position of -1 means no drag is in progress.
		BottomDragTabView.mDragPosition = -1;// 拖拽位置（初始化）
		BottomDragTabView.swaping = false;// 数据交换（初始化）
		BottomDragTabView.dragModel.setName(applicationName);
		switch (applicationName) {
		case "工作板":
			index = 0;
			break;
		case "任务查询":
			index = 2;
			break;
		case "个人成长志":
			index = 3;
			break;
		case "时间轴":
			index = 4;
			break;
		case "考勤打卡":
			index = 5;
			break;

		case "审批应用":
			index = 6;
			break;
		case "日志":
			index = 7;
			break;
		case "群发消息":
			index = 8;
			break;
		case "合同管理":
			index = 9;
			break;
		case "资产管理":
			index = 10;
			break;
		case "会议管理":
			index = 11;
			break;
		case "公文管理":
			index = 12;
			break;
		case "CRM":
			index = 13;
			break;
		case "工时":
			index = 1;
			break;
		// Names not listed leave index at -1, so the second switch changes nothing for them.
		default:
			break;
		}

		switch (index) {
		case 0:
			// 工作板
			BottomDragTabView.dragModel.setCls(StartActivityTools
					.getActivityClass("BoardMainActivity"));
			BottomDragTabView.dragModel.setNormalImg(R.drawable.order_tab);
			BottomDragTabView.dragModel.setPressedImg(R.drawable.order_tab_pass);
			break;

		}
	}

	/**
	 * 生成一个拖动视图
	 */
	private Drawable getDragDrawable(View view) {
		return new DragDrawable(view);
	}
}
