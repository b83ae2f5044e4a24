/*
 * Shows a popup that lists the companies the logged-in user holds identities in, and returns the
 * one tapped. The constructor wires the click listeners and then starts the identity-list request,
 * whose callback fills the adapter. When the locally stored user has joined a company, that
 * company is marked as selected. Tapping a row closes the popup with that row's CompanyEntity.
 * Tapping the surrounding linear_listview closes it with no result.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.FilterListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.Collection;
import java.util.Map;

public class SelectOrganPopView extends BasePopWindow {
	public SelectOrganPopView(Context mContext) {
		super(mContext, R.layout.app_select_organ_layout);
		// setListener needs linear_listview and listview_filter, which initView assigns, to be
		// non-null before it runs.
		setListener();

		getLoginUserIdentityList();
	}

	@Override
	public void initView(View view) {
		// Looks up the local user record by login name and password. The result may be null, and
		// success checks for this before preselecting.
		user = DbUserService.getInstance(mContext, DbUser.class).getUser(
				UnificationAppModuleApplication.getAppImp().getLoginName(),
				UnificationAppModuleApplication.getAppImp().getLoginPassword());

		linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);

		listview_filter = (ListView) view.findViewById(R.id.listview_filter);

		// The list is fixed at 40% of the screen height, for example (int) (1920 * 0.4) = 768 px
		// on a 1920 px tall screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.4));
		listview_filter.setLayoutParams(params);

		filterListAdapter = new FilterListAdapter(mContext);
		listview_filter.setAdapter(filterListAdapter);
	}

	private void setListener() {
		listview_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				// Casts the adapter item to CompanyEntity, so every entry that success adds must
				// be a CompanyEntity.
				CompanyEntity entity = (CompanyEntity) parent.getAdapter().getItem(pos);
				closeAndReturn(entity);
			}
		});

		// linear_listview is the area around the list, so a tap outside the rows dismisses the
		// popup without choosing.
		linear_listview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/**
	 * 布局参数
	 */
	@Override
	public void setLayoutParam() {
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// The window is 30% of the screen height, for example 576 px on a 1920 px screen, and
		// spans the full width.
		this.setHeight((int) ((DisplayUtil.heightPixels * 0.3)));

		// With outside touches allowed and focus on, a tap beyond the window or the back key
		// dismisses the popup.
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.unification_resource_module_TRANSPARENT));
	}

	private void getLoginUserIdentityList() {
		Map<String, String> header = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		LoginRequestApi.getUserIdentityList(header,
				new RequestListener<CompanyResponse>() {
					@Override
					public void requestCallBack(CompanyResponse object) {
						success(object);
					}
				});
	}

	/**
	 * A null or invalid response is ignored, and the list keeps whatever it already showed.
	 */
	private void success(CompanyResponse response) {
		if (response != null && response.isVaild()) {
			// Clearing first means a repeated response replaces the rows instead of appending
			// duplicates.
			filterListAdapter.clear();
			filterListAdapter.addData((Collection) response.getData());

			// Preselection happens only for a joined company. Otherwise no row is marked, and the
			// user may also be null here if no local record matched.
			if (user != null && user.isJoinCompanyFlag()) {
				filterListAdapter.selectCompany(user.getUserCompanyId());
			}
		}
	}

	/*
	 * 变量
	 */
	private DbUser user;

	private FilterListAdapter filterListAdapter;

	private LinearLayout linear_listview;
	private ListView listview_filter;
}
