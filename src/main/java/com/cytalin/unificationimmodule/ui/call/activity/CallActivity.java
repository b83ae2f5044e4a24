/*
 * Drives one call screen for both directions. onCreate reads the peer id and direction from the
 * intent and registers a state listener. It then either shows the answer and refuse buttons or
 * places the call through the subclass's makeCall. Button taps answer, reject or end the call via
 * the call manager. State callbacks are moved to the main thread, where showState updates the
 * label, runs the timer from acceptance and closes the screen on disconnect. onDestroy removes the
 * listener, pairing the single registration.
 */
package com.cytalin.unificationimmodule.ui.call.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * One Hyphenate call, voice or video. Extras: "huanxinId" (the other side's IM user name) and
 * "isComingCall" (true when CallReceiver opens it for an incoming call; otherwise this screen
 * places the call). The call service reports the call's progress through its state listener.
 */
public abstract class CallActivity extends BaseActivity {
    private TextView tvCallState;
    private Chronometer chronometer;
    private View btnAnswer, btnRefuse;
    protected String huanxinId;
    private boolean isComingCall;

    /** The screen's title, "语音通话" or "视频通话". */
    protected abstract String getCallTitle();

    /** Places the call to huanxinId through the call service. */
    protected abstract void makeCall() throws HyphenateException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle(getCallTitle(), R.id.title);
        // May be null if the extra is missing. The nickname label then shows nothing and makeCall
        // receives null.
        huanxinId = getIntent().getStringExtra("huanxinId");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        ((TextView) findViewById(R.id.tv_call_nick)).setText(huanxinId);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        btnAnswer = findViewById(R.id.btn_answer_call);
        btnRefuse = findViewById(R.id.btn_refuse_call);
        btnAnswer.setOnClickListener(clickListener);
        btnRefuse.setOnClickListener(clickListener);
        findViewById(R.id.btn_hangup_call).setOnClickListener(clickListener);
        // Registered before makeCall, so state changes caused by placing the call reach this
        // screen. The matching removal is in onDestroy.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);

        if (isComingCall) {
            btnAnswer.setVisibility(View.VISIBLE);
            btnRefuse.setVisibility(View.VISIBLE);
            // Hang-up stays hidden until the user answers; the click handler brings it back.
            findViewById(R.id.btn_hangup_call).setVisibility(View.GONE);
            tvCallState.setText("邀请你进行" + getCallTitle());
        } else {
            // If placing the call throws, a toast is shown and the screen closes at once.
            // onDestroy still removes the listener.
            try {
                makeCall();
                tvCallState.setText("正在呼叫...");
            } catch (HyphenateException e) {
                ToastUtil.getInstance(this).show("呼叫失败");
                finish();
            }
        }
    }

    /**
     * One handler serves all three buttons. Any exception from the call manager ends the screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            try {
                if (id == R.id.btn_answer_call) {
                    EMClient.getInstance().callManager().answerCall();
                    // After answering, the layout switches to in-call mode, with only the hang-up
                    // button left.
                    btnAnswer.setVisibility(View.GONE);
                    btnRefuse.setVisibility(View.GONE);
                    findViewById(R.id.btn_hangup_call).setVisibility(View.VISIBLE);
                    tvCallState.setText("正在接通...");
                } else if (id == R.id.btn_refuse_call) {
                    EMClient.getInstance().callManager().rejectCall();
                    finish();
                } else if (id == R.id.btn_hangup_call) {
                    EMClient.getInstance().callManager().endCall();
                    finish();
                }
            } catch (HyphenateException e) {
                // the call has already ended
                finish();
            }
        }
    };

    /** The service calls this on its own thread; the screen changes on the main one. */
    private EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(final CallState callState, final CallError error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showState(callState, error);
                }
            });
        }
    };

    /**
     * Maps a call state to a label; other states are ignored. Only DISCONNECTED closes the screen.
     * It picks its text from the error: REJECTED gives 对方拒绝接听, while a null or unlisted error
     * keeps 通话结束. The text is shown both in the label and as a toast.
     */
    private void showState(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {
        switch (callState) {
            case CONNECTING:
                tvCallState.setText("正在连接...");
                break;
            case CONNECTED:
                tvCallState.setText("已连接,等待对方接听...");
                break;
            case ACCEPTED:
                tvCallState.setText("通话中");
                // The base is set to now so the timer counts from zero at the moment the call is
                // accepted, not from when the screen opened.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                break;
            case DISCONNECTED:
                // Also reached for calls that were never accepted. The timer then was never
                // started.
                chronometer.stop();
                String text = "通话结束";
                if (error == EMCallStateChangeListener.CallError.REJECTED) {
                    text = "对方拒绝接听";
                } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
                    text = "对方正在通话中";
                } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
                    text = "对方不在线";
                } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
                    text = "对方未接听";
                } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
                    text = "连接失败";
                }
                tvCallState.setText(text);
                ToastUtil.getInstance(this).show(text);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the call manager stops delivering states to this
        // closed screen.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        super.onDestroy();
    }
}
