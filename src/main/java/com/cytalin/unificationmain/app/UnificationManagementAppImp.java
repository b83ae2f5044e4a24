/*
 * Sets the application's config file path after the base application startup.
 */
package com.cytalin.unificationmain.app;

import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;

/**
 * 统一标准化管理平台的appimp
 *
 */
public class UnificationManagementAppImp extends BaseIApplicationImp {

    @Override
    public void onCreate(BaseApplication baseApplication) {
        super.onCreate(baseApplication);
        // Assigned after super.onCreate returns, so code run inside the base onCreate still sees
        // the previous value.
        BaseApplication.config_file_path = "config/party_config.properties";
    }
}
