/*
 * Extends the base application setup by building two shared image-loader display options when the
 * application is created. Both use the same placeholder image for failed loads and for empty URIs.
 */
package com.cytalin.partyplatformmodule.app;

import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PartyPlatformApplicationImp extends BaseIApplicationImp {
    /**
     * Static and null until onCreate has run, so readers must run after application start.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;
    public static DisplayImageOptions imgDisplayImgOption;

    @Override
    public void onCreate(BaseApplication context) {
        super.onCreate(context);
        // Runs after the base onCreate, because the options are built from the base class's
        // getBuilder.
        initDisplayImgOption();
    }

    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry).showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
        imgDisplayImgOption = getBuilder().showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry).showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
    }
}
