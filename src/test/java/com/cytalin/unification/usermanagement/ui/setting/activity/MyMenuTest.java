/*
 * Drives the personal menu screens under Robolectric: each test reaches the menu through myMenu,
 * clicks views by id, and checks either which activity is started next or what the backend
 * recorded. Profile edits are checked through the JSON bodies of the recorded modify requests,
 * which lastModify scans so that the latest one wins. Backend answers are registered before the
 * clicks that make the calls.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytalin.unification.usermanagement.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My menu, my profile and its edits, and the about page. */
@RunWith(RobolectricTestRunner.class)
public class MyMenuTest extends SettingsTestBase {

    @Test
    public void myMenuShowsMeAndOpensMyScreens() throws Exception {
        MyMenuActivity menu = myMenu();
        assertEquals("张三", ((TextView) menu.findViewById(R.id.tv_name)).getText().toString());
        menu.findViewById(R.id.linear_user_info).performClick();
        // The entries are checked one click at a time, each followed by the name of the screen it
        // must start.
        nextStarted("MySettingActivity");
        menu.findViewById(R.id.tv_update_pwd).performClick();
        nextStarted("UpdatePasswordActivity");
        menu.findViewById(R.id.tv_systemset).performClick();
        nextStarted("SettingActiviy");
        // The back icon must finish the menu itself rather than start another screen.
        menu.findViewById(R.id.left_icon).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void myProfileIsShownAndEdited() throws Exception {
        // Both answers are registered before the profile opens: member info loads when the screen
        // opens, and modify is sent from the sex dialog and again after the signature comes back.
        backend.answer("GET", "/basic/auth/user/getMemberInfo", MEMBER);
        backend.answer("POST", "/basic/auth/user/modify", "null");
        myMenu().findViewById(R.id.linear_user_info).performClick();
        final MySettingActivity profile = open("MySettingActivity");
        // Member info arrives asynchronously, so the test waits until the sex text is filled;
        // after that the name, phone and signature assertions read loaded values.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "男".equals(((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());
            }
        });
        assertEquals("张三", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("hi", ((TextView) profile.findViewById(R.id.tv_signature)).getText().toString());

        // sex: the dialog's other choice is sent at once
        profile.findViewById(R.id.relat_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((RadioButton) sex.findViewById(R.id.girl)).setChecked(true);
        // Checking the second radio button sends the modify request straight away with userSex
        // "2", with no confirm step.
        assertEquals("2", body(sent("POST", "/basic/auth/user/modify")).getString("userSex"));

        // signature: edited on its own screen, sent when it comes back
        profile.findViewById(R.id.linear_signature).performClick();
        // The signature screen is started for a result, and its intent carries the current
        // signature so the editor starts from it.
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("hi", asked.getStringExtra("signature"));
        // The signature screen is built by hand from the same intent, because Robolectric records
        // started activities without running them.
        MySignatureActivity signature = Robolectric.buildActivity(MySignatureActivity.class, asked).setup().get();
        ((EditText) signature.findViewById(R.id.et_signature)).setText("新签名");
        signature.findViewById(R.id.right_text).performClick();
        // The result is handed back to the profile by hand; only then does the profile send the
        // new signature.
        shadowOf(profile).receiveResult(asked, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The size check comes first; lastModify returns an empty object when no modify
                // request exists, so has("signature") is false until the second modify arrives.
                return backend.requests().size() > 0 && lastModify().has("signature");
            }
        });
        assertEquals("新签名", lastModify().getString("signature"));

        // my QR code
        profile.findViewById(R.id.relat_code).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_rw_code));
    }

    /**
     * Scans every recorded request in order and keeps the body of the last one whose path starts
     * with the modify path, so the sex update sent earlier is overwritten by the signature update.
     */
    private JSONObject lastModify() throws Exception {
        JSONObject last = new JSONObject();
        for (okhttp3.mockwebserver.RecordedRequest request : backend.requests()) {
            if (request.getPath().startsWith("/basic/auth/user/modify")) {
                last = body(request);
            }
        }
        return last;
    }

    @Test
    public void aboutShowsTheBundledPage() throws Exception {
        // The intent is resolved from the screen name the same way the app does, so the test also
        // covers that mapping.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class,
                com.cytalin.instantmessage.base.utils.StartActivityTools.getActivityIntent(
                        org.robolectric.RuntimeEnvironment.getApplication(), "AboutAppActivity")).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        // The bundled HTML page must be present in the app assets; open throws if it is missing.
        assertNotNull(about.getAssets().open("html/about.html"));
        about.findViewById(R.id.left_icon).performClick();
        assertTrue(about.isFinishing());
    }
}
