/*
 * Checks that opening a push notification starts the welcome screen with the new-task flag set.
 */
package com.cytalin.jiguang;

import android.content.Intent;

import com.cytalin.jiguang.service.PushMessageReceiver;
import com.cytalin.unificationimmodule.ImTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest extends ImTestBase {

    @Test
    public void tappingAPushNotificationOpensTheApp() {
        new PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), new NotificationMessage());
        Intent launch = started("WelComeActivity");
        // The AND tests only the new-task bit among whatever flags the launch intent has; Android
        // needs that bit to start an activity from the application context passed in.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
