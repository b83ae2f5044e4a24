package com.cytalin.unificationimmodule.ui.call.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/** A Hyphenate video call (CallReceiver opens it for an incoming one). */
public class VideoCallActivity extends CallActivity {

    @Override
    protected String getCallTitle() {
        return "视频通话";
    }

    @Override
    protected void makeCall() throws HyphenateException {
        // huanxinId was read from the intent in CallActivity.onCreate before this runs.
        EMClient.getInstance().callManager().makeVideoCall(huanxinId);
    }
}
