/*
 * Drives the forgotten-password flow from the login screen's forget link. RegistNextActivity
 * checks the mobile, requests a code and validates it, then SetPasswordActivity posts the new
 * password. Each test first gives backend an answer for every path the flow calls, then clicks
 * through the screens and reads back the request bodies. The availability check decides the
 * branch: answered "false", the code is sent; answered "true", the screen stops with a toast.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.partyplatform.R;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmain.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A forgotten password: from the login screen, a code to the mobile, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest extends MainTestBase {
    /**
     * Used both in the request paths and in the bodies, so one value ties the typed mobile to what
     * the backend receives.
     */
    private static final String MOBILE = "13800000000";

    @Test
    public void aCodeToTheMobileThenANewPassword() throws Exception {
        backend.answer("GET", "/basic/unauth/registry/wetherMobileAvailable/" + MOBILE, "false");
        backend.answer("POST", "/basic/unauth/password/sendValidateCode/" + MOBILE, "null");
        backend.answer("POST", "/basic/unauth/password/validateCode", "null");
        backend.answer("POST", "/basic/unauth/password/forgotPassword", "null");
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.tv_forget).performClick();
        final RegistNextActivity next = open("RegistNextActivity");
        assertEquals("找回账号密码", ((TextView) next.findViewById(R.id.tv_title_regist)).getText().toString());

        ((EditText) next.findViewById(R.id.et_regist_name)).setText(MOBILE);
        next.findViewById(R.id.tv_regist_sendcode).performClick();
        sent("POST", "/basic/unauth/password/sendValidateCode/" + MOBILE);
        ((EditText) next.findViewById(R.id.et_regist_code)).setText(" 1234 ");
        next.findViewById(R.id.tv_regist_next).performClick();
        // Lets the click's work settle before the validate request and the next screen are read.
        awaitScreen();
        JSONObject code = body(sent("POST", "/basic/unauth/password/validateCode"));
        assertEquals(MOBILE, code.getString("mobile"));
        assertEquals("1234", code.getString("validateCode"));

        final SetPasswordActivity set = open("SetPasswordActivity");
        ((EditText) set.findViewById(R.id.et_pwd)).setText("newpw");
        ((EditText) set.findViewById(R.id.et_queren_pwd)).setText("newpw");
        set.findViewById(R.id.tv_set_pwd).performClick();
        // Waits for the set-password screen to finish before the forgotPassword request is read.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return set.isFinishing();
            }
        });
        JSONObject sent = body(sent("POST", "/basic/unauth/password/forgotPassword"));
        assertEquals("newpw", sent.getString("newPassword"));
        assertEquals(MOBILE, sent.getString("mobile"));
        // both recovery screens close: back at the login screen
        assertTrue(next.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnknownMobileGetsNoCode() throws Exception {
        backend.answer("GET", "/basic/unauth/registry/wetherMobileAvailable/" + MOBILE, "true");
        launcherToLogin().findViewById(R.id.tv_forget).performClick();
        RegistNextActivity next = open("RegistNextActivity");
        ((EditText) next.findViewById(R.id.et_regist_name)).setText(MOBILE);
        next.findViewById(R.id.tv_regist_sendcode).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "手机号不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Only one request reaches the backend: after the check answered "true", no code request
        // follows it.
        assertEquals(1, backend.requests().size());
    }
}
