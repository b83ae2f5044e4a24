package com.cytalin.unificationimmodule.ui.call.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/** A Hyphenate voice call (CallReceiver for an incoming one, the user profile for an outgoing one). */
public class VoiceCallActivity extends CallActivity {

    @Override
    protected String getCallTitle() {
        return "语音通话";
    }

    @Override
    protected void makeCall() throws HyphenateException {
        // This runs from CallActivity.onCreate after huanxinId is read. A thrown exception closes
        // the screen.
        EMClient.getInstance().callManager().makeVoiceCall(huanxinId);
    }
}
