/*
 * Application hook for the user-management module. It turns on debug logging and builds two
 * image-display configurations, one for user avatars and one for app icons. Both are kept in
 * static fields so screens can pass them to ImageLoader.
 */
package com.cytalin.unification.usermanagement.app;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UnificationUserManagementApp  extends BaseIApplicationImp {
    //用来显示用户头像的 配置
    public static DisplayImageOptions userLogoDisplayImgOption;
    //用来显示应用的 配置
    public static DisplayImageOptions appLogoDisplayImgOption;

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void onCreate(BaseApplication context) {
        super.onCreate(context);
        LogUtils.DEBUG = true;

        //初始化必要信息
        initDisplayImgOption();
    }

    /**
     * Each option starts from the base class's getBuilder() and sets one placeholder drawable for
     * both a failed load and an empty URI; the static fields stay null until onCreate has run.
     */
    private void initDisplayImgOption() {
        /**
         * 显示用户头像的配置
         */
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();

        appLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.app_icon_default)
                .showImageForEmptyUri(R.drawable.app_icon_default).build();
    }

}
