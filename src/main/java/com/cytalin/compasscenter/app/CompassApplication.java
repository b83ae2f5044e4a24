/*
 * Application hook for the compass module: after the base setup it turns on debug logging and then
 * builds the shared avatar image display options.
 */
package com.cytalin.compasscenter.app;

import com.cytalin.compasscenter.R;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CompassApplication extends BaseIApplicationImp {

	/***************************** 用户头像显示图片设置 ********************************************************/
	public static DisplayImageOptions userLogoDisplayImgOption = null;

	@Override
	public void onCreate(BaseApplication baseApplication) {
		super.onCreate(baseApplication);
		LogUtils.DEBUG = true;
		
		initDisplayImgOption();
	}
	/*********************************** 用户头像显示图片设置 **************************************************/
	private void initDisplayImgOption() {
		// Extends the base builder so that a failed load and an empty image URI both show the same
		// local placeholder drawable.
		userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry).showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
	}

}
