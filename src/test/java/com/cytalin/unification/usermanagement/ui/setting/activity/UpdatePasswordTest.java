/*
 * Covers the change-password screen reached from my menu in three cases: success, a refused old
 * password, and a confirmation that does not match. typed fills all three fields, with the
 * confirmation equal to the new password, and submits; the mismatch test fills the fields itself.
 * Outcomes are read from the recorded request body, the next started screen, the finishing state
 * and the stored token.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.widget.EditText;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unification.usermanagement.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing my password: sent with the old one; after a change the user logs in again. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordTest extends SettingsTestBase {

    private UpdatePasswordActivity typed(String old, String fresh) throws Exception {
        myMenu().findViewById(R.id.tv_update_pwd).performClick();
        UpdatePasswordActivity update = open("UpdatePasswordActivity");
        ((EditText) update.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) update.findViewById(R.id.et_pwd)).setText(fresh);
        ((EditText) update.findViewById(R.id.et_queren_pwd)).setText(fresh);
        update.findViewById(R.id.tv_set_pwd).performClick();
        return update;
    }

    @Test
    public void aChangedPasswordLogsOutToTheLoginScreen() throws Exception {
        // A success needs both answers: the password change, then the clearRegistryId call of the
        // logout that follows it.
        backend.answer("POST", "/basic/auth/password/modifyPassword", "null");
        backend.answer("POST", "/message/process/auth/runtime/clearRegistryId/acc-1", "null");
        UpdatePasswordActivity update = typed("pw", "pw2");
        JSONObject sent = body(sent("POST", "/basic/auth/password/modifyPassword"));
        // The old password travels under the key orignalPassword, spelled as the request sends it.
        assertEquals("pw", sent.getString("orignalPassword"));
        assertEquals("pw2", sent.getString("newPassword"));
        awaitScreen();
        nextStarted("LoginActivity");
        assertTrue(update.isFinishing());
        assertTrue(home.isFinishing());
        // After the change the stored token is left empty, as it is after a normal logout.
        assertEquals("", ShareInfo.newInstance(update).getString("token"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheUserStays() throws Exception {
        // The backend refuses with code 1 and a message, as it would for a wrong old password.
        backend.fail("POST", "/basic/auth/password/modifyPassword", 1, "原密码错误");
        UpdatePasswordActivity update = typed("bad", "pw2");
        sent("POST", "/basic/auth/password/modifyPassword");
        // Pending work runs first, so any handling of the refusal has happened before the checks.
        idle();
        assertFalse(update.isFinishing());
        assertNull(peekScreen());
        // The token is still the one set at sign-in, so the user stays signed in.
        assertEquals(TOKEN, ShareInfo.newInstance(update).getString("token"));
    }

    @Test
    public void aMistypedConfirmationKeepsTheOldPassword() throws Exception {
        // The answers are the same as in the success case, so this test differs from it only in
        // the confirmation field.
        backend.answer("POST", "/basic/auth/password/modifyPassword", "null");
        backend.answer("POST", "/message/process/auth/runtime/clearRegistryId/acc-1", "null");
        myMenu().findViewById(R.id.tv_update_pwd).performClick();
        UpdatePasswordActivity update = open("UpdatePasswordActivity");
        ((EditText) update.findViewById(R.id.et_old_pwd)).setText("pw");
        ((EditText) update.findViewById(R.id.et_pwd)).setText("pw2");
        ((EditText) update.findViewById(R.id.et_queren_pwd)).setText("pw3");
        update.findViewById(R.id.tv_set_pwd).performClick();
        idle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Every recorded request is checked, and the path is the failure message if a password
        // change was sent anyway.
        for (okhttp3.mockwebserver.RecordedRequest request : backend.requests()) {
            assertFalse(request.getPath(), request.getPath().startsWith("/basic/auth/password/modifyPassword"));
        }
        assertFalse(update.isFinishing());
        assertNull(peekScreen());
        assertEquals(TOKEN, ShareInfo.newInstance(update).getString("token"));
    }
}
