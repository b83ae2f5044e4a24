/*
 * Application hook that, after the base setup, turns on LogUtils debug output and builds the
 * shared avatar display options.
 */
package com.cytalin.modulebridgelibrary.app;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ModuleBridgeAppImp extends BaseIApplicationImp {
	public static DisplayImageOptions userLogoDisplayImgOption;

	@Override
	public void onCreate(BaseApplication baseApplication) {
		super.onCreate(baseApplication);
		LogUtils.DEBUG = true;
		initDisplayImgOption();
	}

	private void initDisplayImgOption() {
		// Both a failed load and an empty URI show the same local placeholder drawable. Dialogs
		// read this static field, so it stays null until onCreate has run.
		userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
				.showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
	}
}
