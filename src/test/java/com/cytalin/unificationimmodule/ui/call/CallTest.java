/*
 * Drives the Hyphenate call screens through the call manager's test hooks. Each test first
 * initialises Hyphenate so the incoming-call receiver exists, announces a call, and idles the main
 * looper so the broadcast can start a call screen. It then clicks that screen's buttons and checks
 * which action the call manager recorded. The voice test also pushes call-state changes back
 * through the manager, idling after each so their effect reaches the open screen.
 */
package com.cytalin.unificationimmodule.ui.call;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.call.activity.VideoCallActivity;
import com.cytalin.unificationimmodule.ui.call.activity.VoiceCallActivity;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hyphenate calls: an incoming voice call answered and hung up by the other side; a video call refused. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends ImTestBase {

    /** Hyphenate set up as the login does (it registers the incoming-call receiver). */
    private void huanxinReady() {
        ((HuanxinApplicationImp) BaseIApplicationImp.getAppImp()).initHuanxin("org#app");
    }

    @Test
    public void incomingVoiceCallIsAnsweredAndEndsWhenTheOtherSideHangsUp() throws Exception {
        // This must come before the announcement: without the receiver it registers, no call
        // screen starts and started() fails.
        huanxinReady();
        EMClient.getInstance().callManager().announceIncomingCall("wangwu", "voice");
        // The announcement only starts the screen once the paused main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // started() fails unless the next started activity's simple class name is
        // VoiceCallActivity.
        Intent ring = started("VoiceCallActivity");
        assertTrue(ring.getBooleanExtra("isComingCall", false));
        // The screen is built from the very intent the app sent, so extras such as isComingCall
        // and the caller name reach it.
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, ring).setup().get();
        assertEquals("wangwu", ((TextView) call.findViewById(R.id.tv_call_nick)).getText().toString());

        // Answering records the action and shows the hang-up button at once, before any state
        // change arrives.
        call.findViewById(R.id.btn_answer_call).performClick();
        assertEquals("answer", EMClient.getInstance().callManager().getLastAction());
        assertEquals(View.VISIBLE, call.findViewById(R.id.btn_hangup_call).getVisibility());
        // ACCEPTED with no error stands for the far side connecting; the state label only changes
        // after the looper idles.
        EMClient.getInstance().callManager().changeCallState(CallState.ACCEPTED, CallError.ERROR_NONE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());

        // A DISCONNECTED state finishes the screen even though the test never presses hang-up.
        EMClient.getInstance().callManager().changeCallState(CallState.DISCONNECTED, CallError.ERROR_NONE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingVideoCallIsRefused() throws Exception {
        huanxinReady();
        EMClient.getInstance().callManager().announceIncomingCall("wangwu", "video");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // opened() both checks that VideoCallActivity was the screen started and builds it from
        // that intent.
        VideoCallActivity call = opened(VideoCallActivity.class);
        call.findViewById(R.id.btn_refuse_call).performClick();
        assertEquals("reject", EMClient.getInstance().callManager().getLastAction());
        // Once the call is rejected, the call manager no longer holds a remote name.
        assertEquals(null, EMClient.getInstance().callManager().getRemoteName());
        assertTrue(call.isFinishing());
    }
}
