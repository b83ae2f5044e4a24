/*
 * Checks that the app sets the launcher badge from the server's unread total when its last visible
 * screen stops, and not before.
 */
package com.cytalin.huanxinlibrary;

import com.cytalin.Idle;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStatusTest extends ImTestBase {

    @Test
    public void goingToTheBackgroundSetsTheBadgeToTheServersUnreadTotal() throws Exception {
        backend.answer("GET", "/message/process/auth/query/session/list", "[]");
        backend.answer("GET", "/message/process/auth/query/session/getMyUnreadTotalCount", "7");
        launcherTakesBadges();
        ActivityController<ChatRecordListActivity> screen = Robolectric.buildActivity(ChatRecordListActivity.class).setup();
        // While the chat list is in front, no total is requested.
        assertEquals(0, count("GET", "/message/process/auth/query/session/getMyUnreadTotalCount"));

        screen.pause().stop(); // the last screen leaves: the app is in the background
        // The badge is set after the asynchronous request returns, so the test waits for 7.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge() == 7;
            }
        });
        // The count request carries the signed-in token.
        assertEquals(TOKEN, sent("GET", "/message/process/auth/query/session/getMyUnreadTotalCount").getHeader("Authorization"));
    }
}
