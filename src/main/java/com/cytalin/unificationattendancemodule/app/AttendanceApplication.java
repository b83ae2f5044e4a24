/*
 * Sets up the attendance module when the app is created: it initializes the Baidu map SDK and
 * builds three shared image-display option sets that the activities read from the static fields
 * below.
 */
package com.cytalin.unificationattendancemodule.app;

import com.baidu.mapapi.SDKInitializer;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AttendanceApplication extends BaseIApplicationImp {
	/**
	 * Read by activities when they load user avatars, as AttendStatisticsByUserActivity does; it
	 * stays null until initDisplayImgOption has run in onCreate.
	 */
	public static DisplayImageOptions userLogoDisplayImgOption;

	public static DisplayImageOptions attendRankDisplayImgOption;

	public static DisplayImageOptions imgDisplayImgOption;


	@Override
	public void onCreate(BaseApplication app) {
		super.onCreate(app);
		SDKInitializer.initialize(app);
		initDisplayImgOption();
		LogUtils.DEBUG=true;
	}

	/**
	 * 初始化显示图片的参数
	 */
	private void initDisplayImgOption() {
		// Each option set starts from getBuilder() and differs only in the drawable shown when
		// loading fails or the URI is empty; the user-logo and general image sets use the same
		// drawable.
		userLogoDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
				.showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
				.build();

		attendRankDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.xuweiyidai)
				.showImageForEmptyUri(R.drawable.xuweiyidai)
				.build();

		imgDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
				.showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
				.build();
	}
}
