/*
 * Application hook that adds no behavior of its own and passes creation straight to
 * BaseIApplicationImp's onCreate.
 */
package com.cytalin.commonunification.app;

import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;

public class CommonApplication extends BaseIApplicationImp {

    @Override
    public void onCreate(BaseApplication baseApplication) {
        super.onCreate(baseApplication);
    }
}
