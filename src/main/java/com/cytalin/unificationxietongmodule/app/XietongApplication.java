/*
 * Sets up the collaboration module when the host application starts. After the base setup it turns
 * on debug logging and builds four shared image display option sets that screens read through the
 * static fields. Each set starts from getBuilder() and adds one placeholder drawable, used both
 * when loading fails and when the image URI is empty. The board set uses a board picture; the
 * other three share a gallery picture. The static fields stay null until onCreate has run.
 */
package com.cytalin.unificationxietongmodule.app;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationxietongmodule.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class XietongApplication extends BaseIApplicationImp {
    @Override
    public void onCreate(BaseApplication appContext) {
        super.onCreate(appContext);
        // Set unconditionally, so debug logging is on wherever this module starts.
        LogUtils.DEBUG=true;
        initDisplayImgOption();

    }
    /**
     * Written once in initDisplayImgOption and read by screens that show user avatars, such as the
     * board home screen's action bar.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;

    public static DisplayImageOptions boardImgDisplayImgOption;
    public static DisplayImageOptions cardImgDisplayImgOption;
    public static DisplayImageOptions imgDisplayImgOption;
    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .build();
        boardImgDisplayImgOption = getBuilder()
                .showImageOnFail(
                        R.drawable.unification_xietong_module_board_default)
                .showImageForEmptyUri(
                        R.drawable.unification_xietong_module_board_default)
                .build();
        cardImgDisplayImgOption = getBuilder()
                .showImageOnFail(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .build();
        imgDisplayImgOption = getBuilder()
                .showImageOnFail(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(
                        R.drawable.unification_resource_module_signin_local_gallry)
                .build();
    }



}
