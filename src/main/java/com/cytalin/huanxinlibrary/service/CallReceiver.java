/*
 * Opens a call screen for an incoming EMClient call broadcast.
 */
package com.cytalin.huanxinlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytalin.instantmessage.base.utils.StartActivityTools;

/**
 * 环信 音视频来电 广播
 */

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type=intent.getStringExtra("type");
        // A type of "video" opens VideoCallActivity; any other value, including null, opens
        // VoiceCallActivity. The caller id is passed as huanxinId with isComingCall set to true.
        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
        if("video".equals(type)){
            context.startActivity(StartActivityTools.getActivityIntent(context, "VideoCallActivity").putExtra("huanxinId", from).putExtra("isComingCall",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            context.startActivity(StartActivityTools.getActivityIntent(context, "VoiceCallActivity").putExtra("huanxinId", from).putExtra("isComingCall",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
