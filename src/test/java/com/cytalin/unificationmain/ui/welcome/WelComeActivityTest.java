/*
 * Covers the launcher's two outcomes for a user already stored by signedIn(). If the login with
 * the stored username and password succeeds, the new token is stored and NewHomeActivity opens. If
 * the login is refused, the user is sent to LoginActivity.
 */
package com.cytalin.unificationmain.ui.welcome;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationmain.MainTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The launcher: a stored user is logged in again and lands on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest extends MainTestBase {

    @Test
    public void aStoredUserIsLoggedInAgainAndOpensTheHome() throws Exception {
        signedIn();
        backend.answer("POST", "/basic/login", "\"tok-2\"");
        // The successful path also fetches the IM account, so that call needs an answer too.
        backend.answer("GET", "/basic/auth/message/getUserImAccount", "{\"accountId\":\"acc-1\"}");
        Robolectric.buildActivity(WelComeActivity.class).setup();
        awaitScreen();
        nextStarted("NewHomeActivity");
        JSONObject sent = body(backend.awaitRequest("POST", "/basic/login"));
        assertEquals("zhang", sent.getString("username"));
        assertEquals("pw", sent.getString("password"));
        assertEquals("tok-2", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("token"));
    }

    @Test
    public void aRefusedStoredLoginGoesToTheLoginScreen() throws Exception {
        signedIn();
        // The login is answered with error code 1 and this message, which the launcher handles by
        // going to the login screen.
        backend.fail("POST", "/basic/login", 1, "密码已修改");
        Robolectric.buildActivity(WelComeActivity.class).setup();
        awaitScreen();
        nextStarted("LoginActivity");
    }
}
