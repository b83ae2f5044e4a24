/*
 * Extends the shared application implementation with this module's start-up work: it switches on
 * debug logging and builds two image-loading option sets. Both sets are stored in public static
 * fields during onCreate, so screens that read them must run after this start-up step.
 */
package com.cytalin.unificationappmodule.app;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UnificationAppModuleApplication extends BaseIApplicationImp
{
	/**
	 * Options for user avatars; null until onCreate has run initDisplayImgOption.
	 */
	public static DisplayImageOptions userLogoDisplayImgOption;

	/**
	 * Options for application icons; set at the same time as the user options.
	 */
	public static DisplayImageOptions appLogoDisplayImgOption;
	
	@Override
	public void onCreate(BaseApplication baseApplication)
	{
		// Runs the base start-up first, before this module's own settings are applied.
		super.onCreate(baseApplication);

		// Sets the shared static debug flag, so it applies to every class that logs through
		// LogUtils.
		LogUtils.DEBUG = true;

		initDisplayImgOption();

	}

	private void initDisplayImgOption(){

		// Each set takes a fresh builder from getBuilder, so the failure and empty-address images
		// of one set do not carry over to the other.
		userLogoDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
				.showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
				.build();

		appLogoDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.app_icon_default)
				.showImageForEmptyUri(R.drawable.app_icon_default)
				.build();

	}

}
