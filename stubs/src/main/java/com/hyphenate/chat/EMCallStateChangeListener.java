/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

/** Told of every change of the call's state; the SDK calls it on its own thread, not the main one. */
public interface EMCallStateChangeListener {

    enum CallState {
        IDLE, RINGING, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_BUSY, ERROR_UNAVAILABLE, ERROR_NORESPONSE, ERROR_TRANSPORT
    }

    void onCallStateChanged(CallState callState, CallError error);
}
