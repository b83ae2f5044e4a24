/*
 * Exercises login from a cold launch. The welcome screen is built, the screen it starts is opened
 * as LoginActivity, and the form is filled and submitted. Success is checked through several
 * things: the login body, the member info request carrying the token, the token kept in ShareInfo,
 * the stored user row, and the home screen it starts. The failing case checks the toasts for a
 * blank password and for a refused login. It also checks that the password is cleared and no
 * screen starts.
 */
package com.cytalin.unificationmain.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmain.ui.welcome.WelComeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the login screen, and logging in there. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MainTestBase {

    /**
     * Nobody is signed in, so the welcome screen starts login. awaitScreen waits for that start
     * before open builds it.
     */
    private LoginActivity openLoginFromLauncher() throws Exception {
        Robolectric.buildActivity(WelComeActivity.class).setup();
        awaitScreen();
        return open("LoginActivity");
    }

    private void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_name_login)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText(password);
    }

    /**
     * Stops on whichever comes first, a started screen or the given condition, so a failure case
     * need not wait for a start that never comes.
     */
    private void waitForNextScreenOr(final Callable<Boolean> other) throws Exception {
        Idle.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return peekScreen() != null || other.call();
            }
        });
    }

    @Test
    public void logsInStoresTheUserSignsInToChatAndOpensTheHome() throws Exception {
        backend.answer("POST", "/basic/login", "\"" + TOKEN + "\"");
        backend.answer("GET", "/basic/auth/user/getMemberInfo", MEMBER);
        backend.answer("GET", "/basic/auth/message/getUserImAccount",
                "{\"accountId\":\"acc-1\",\"imUsername\":\"im1\",\"imPassword\":\"imp\"}");
        LoginActivity login = openLoginFromLauncher();
        type(login, "zhang", "pw");
        login.findViewById(R.id.btn_lg_login).performClick();
        // The condition never holds, so this waits only for the home screen to start.
        waitForNextScreenOr(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        });
        nextStarted("NewHomeActivity");

        JSONObject sent = body(backend.awaitRequest("POST", "/basic/login"));
        assertEquals("zhang", sent.getString("username"));
        assertEquals("Personal", sent.getString("userType"));
        RecordedRequest member = backend.awaitRequest("GET", "/basic/auth/user/getMemberInfo");
        // The member info request carries the token from the login answer as its Authorization
        // header.
        assertEquals(TOKEN, member.getHeader("Authorization"));
        assertEquals(TOKEN, ShareInfo.newInstance(login).getString("token"));

        backend.awaitRequest("GET", "/basic/auth/message/getUserImAccount");
        // The IM account answer can arrive after the home has started, so the stored user is
        // polled until its accountId is the one from that answer.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                DbUser user = storedUser();
                return user != null && "acc-1".equals(user.getAccountId());
            }
        });
        DbUser user = storedUser();
        assertEquals("u1", user.getUserId());
        assertEquals("张三", user.getUserRealName());
        assertEquals(TOKEN, user.getUserToken());
    }

    @Test
    public void aBlankFieldAndARefusedLoginSaySoAndStay() throws Exception {
        // The login answer becomes a failure carrying this message, which the test expects back as
        // a toast.
        backend.fail("POST", "/basic/login", 1, "用户名或密码错误");
        final LoginActivity login = openLoginFromLauncher();
        type(login, "zhang", "");
        login.findViewById(R.id.btn_lg_login).performClick();
        // An empty password is refused on the form with its own toast.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, "zhang", "bad");
        login.findViewById(R.id.btn_lg_login).performClick();
        waitForNextScreenOr(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the password field is cleared and no screen has started.
        assertEquals("", ((TextView) login.findViewById(R.id.et_pwd_login)).getText().toString());
        assertNull(peekScreen());
    }
}
