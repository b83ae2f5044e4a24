/*
 * Posts a high-importance notification with the given title and text, then vibrates and plays a
 * tone. It does this only while CommonApplication reports zero activities. Tapping the
 * notification opens the app's launch activity.
 */
package com.cytalin.commonunification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cytalin.commonunification.app.CommonApplication;

public final class NotificationUtil{

    public static void createNotification(Context mContext,String title,String content) {
        if(CommonApplication.getAppImp().getActivityCount()>0){
            return;
        }
        // Because the id is fixed, each new notification replaces the one shown before instead of
        // stacking beside it.
        int notificationId=52222;
        NotificationManager notificationManager=(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not add a second one, so calling this for every notification still
        // leaves a single channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel=new NotificationChannel("通知1","通知1",NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext,"通知1")
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        String NOTIFICATION_TITLE=(String)mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo());
        // Request code 1001 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls,
        // updating its intent instead of creating another.
        PendingIntent pendingIntent=PendingIntent.getActivity(mContext,1001,mContext.getPackageManager().getLaunchIntentForPackage(mContext.getApplicationInfo().packageName),PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        Notification notification=builder.build();
        notificationManager.notify(notificationId,notification);
        //震动和发出提示音
        ViberateAndPlayUtil.viberateAndPlayTone(mContext);
    }
}
