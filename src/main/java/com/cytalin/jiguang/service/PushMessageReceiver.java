/*
 * Handles JPush receiver callbacks. Opening a notification starts the app's launch activity and
 * then passes the event to the superclass. Arrival and connection events are only passed on.
 */
package com.cytalin.jiguang.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送消息接收
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message){
        // 设置点击推送通知后,默认打开App
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationInfo().packageName);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        super.onNotifyMessageOpened(context,message);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message){
        super.onNotifyMessageArrived(context,message);
    }

    @Override
    public void onConnected(Context context, boolean connected){
        super.onConnected(context,connected);
    }
}
