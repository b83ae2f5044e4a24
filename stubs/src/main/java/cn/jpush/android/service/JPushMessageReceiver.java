/* Stand-in for the JPush (Jiguang) push SDK, not served by Maven Central: written from the app's calls only. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/** Receiver of push events; with no push service nothing arrives, so the callbacks are hooks only. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here; the SDK's receiver dispatches its broadcasts to these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
