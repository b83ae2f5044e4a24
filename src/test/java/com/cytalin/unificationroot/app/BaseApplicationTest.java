/*
 * Checks what BaseApplication leaves behind once the test runner has started it: the config file
 * path, the database version, the base URL read from the config and the last module created. It
 * also checks that StartActivityTools turns a simple activity name into a full component.
 */
package com.cytalin.unificationroot.app;

import android.content.Intent;

import com.cytalin.instantmessage.base.ormlite.DatabaseHelper;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.unificationapilibrary.app.ApiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startCreatesTheModulesInOrderAndReadsTheConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals("config/party_config.properties", BaseApplication.config_file_path);
        assertEquals(1, DatabaseHelper.DATABASE_VERSION);
        // ApiApplication (second) read host_server; HuanxinApplicationImp, listed last, was created last
        assertEquals("http://127.0.0.1:" + java.net.URI.create(ApiApplication.COMMON_BASE_URL).getPort(), ApiApplication.COMMON_BASE_URL);
        assertTrue(BaseIApplicationImp.getAppImp() instanceof HuanxinApplicationImp);
    }

    @Test
    public void startActivityResolvesASimpleNameFromTheManifest() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Started from the application context rather than an activity, so Android needs
        // FLAG_ACTIVITY_NEW_TASK on the intent, as checked below.
        StartActivityTools.startActivity(app, "LoginActivity");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cytalin.unificationmain.ui.login.LoginActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
