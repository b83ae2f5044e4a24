/* Stand-in for the Hyphenate (Easemob) chat SDK, not served by Maven Central: written from the app's calls only. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice and video calls without a call server. The app's side (make, answer, reject, end) is kept
 * for the run to read; every state change the app hears comes from the run: an incoming call with
 * {@link #announceIncomingCall}, the far side's progress with {@link #changeCallState}.
 */
public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    /** The other side of the call going on, or null. */
    private String remoteName;
    private String callType;
    private EMCallStateChangeListener.CallState state = EMCallStateChangeListener.CallState.IDLE;
    /** What the app did last: "make", "answer", "reject" or "end". */
    private String lastAction;

    EMCallManager() {
    }

    void setContext(Context context) {
        this.context = context;
    }

    public String getIncomingCallBroadcastAction() {
        return context.getPackageName() + ".action.incomingcall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "voice");
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "video");
    }

    private void makeCall(String username, String type) throws EMServiceNotReadyException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new EMServiceNotReadyException("not logged in");
        }
        if (remoteName != null) {
            throw new EMServiceNotReadyException("a call is going on");
        }
        remoteName = username;
        callType = type;
        lastAction = "make";
    }

    public void answerCall() throws EMNoActiveCallException {
        activeCall();
        lastAction = "answer";
    }

    public void rejectCall() throws EMNoActiveCallException {
        activeCall();
        lastAction = "reject";
        remoteName = null;
    }

    public void endCall() throws EMNoActiveCallException {
        activeCall();
        lastAction = "end";
        remoteName = null;
    }

    private void activeCall() throws EMNoActiveCallException {
        if (remoteName == null) {
            throw new EMNoActiveCallException("no active call");
        }
    }

    public EMCallStateChangeListener.CallState getCallState() {
        return state;
    }

    // ---- the run's side ----

    /** Someone calls (type "voice" or "video"): the SDK's incoming-call broadcast goes out. */
    public void announceIncomingCall(String from, String type) {
        remoteName = from;
        callType = type;
        state = EMCallStateChangeListener.CallState.RINGING;
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
                .putExtra("from", from).putExtra("type", type));
    }

    /** The call moves on (the far side answered, hung up, did not answer...): every listener hears it. */
    public void changeCallState(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {
        state = callState;
        if (callState == EMCallStateChangeListener.CallState.DISCONNECTED) {
            remoteName = null;
        }
        // Listeners run on the thread that calls changeCallState, unlike the SDK, which calls them
        // on its own thread.
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(callState, error);
        }
    }

    /** The other side of the call going on (null when none), its type, and what the app did last. */
    public String getRemoteName() {
        return remoteName;
    }

    public String getCallType() {
        return callType;
    }

    public String getLastAction() {
        return lastAction;
    }
}
