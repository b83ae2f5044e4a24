/*
 * Checks the home screen. Its bottom bar is built from the apps stored for user u1, and its tabs
 * host each module's main screen. One test counts the seeded apps and compares the bar with the
 * shown apps whose screen class exists in the build. It then posts bus events that rebuild, hide
 * and show the bar and finish the home. The other test taps bar items by label and reads the
 * intent each tab holds. It builds that screen and checks that the avatar entry starts the menu
 * screen. A finally block tears down every screen built there.
 */
package com.cytalin.unificationmain.ui.home;

import android.view.View;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.application.db.dbservice.LocalAppService;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen: its bottom bar comes from the stored apps and follows the events posted for it. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest extends MainTestBase {

    /**
     * Expected bar length. Of the apps stored as shown for u1, only those with a LOCAL_APPS entry
     * whose first element resolves to a class get an item. For example, with seven shown apps
     * where one has no entry and one names no class, the count is 5.
     */
    private int shownTabsInTheBuild() {
        int n = 0;
        List<AppEntity> shown = LocalAppService.getInstance(RuntimeEnvironment.getApplication(), AppEntity.class)
                .getAppList("u1", null, "show", true);
        for (AppEntity app : shown) {
            String[] local = NewHomeActivity.LOCAL_APPS.get(app.getApplicationName());
            if (local != null && StartActivityTools.getActivityClass(local[0]) != null) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void seedsTheBottomAppsAndFollowsTheBottomBarEvents() throws Exception {
        signedIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "NewHomeActivity")).setup().get();
        // Null filters list every stored app of u1, shown or hidden. Building the home stores
        // seven, with the messages app second and route -1.
        List<AppEntity> apps = LocalAppService.getInstance(home, AppEntity.class).getAppList("u1", null, null, true);
        assertEquals(7, apps.size());
        assertEquals("消息", apps.get(1).getApplicationName());
        assertEquals("-1", apps.get(1).getApplicationRouteName());

        View bar = home.findViewById(R.id.linear_home_bottom);
        assertEquals(shownTabsInTheBuild(), ((android.view.ViewGroup) bar).getChildCount());

        // a tap on the second bar item shows that module's main screen in the tab
        View item = ((android.view.ViewGroup) bar).getChildAt(1);
        item.performClick();
        android.widget.TabHost tabs = (android.widget.TabHost) home.findViewById(android.R.id.tabhost);
        String name = ((android.widget.TextView) item.findViewById(R.id.tv_home_tab)).getText().toString();
        // Robolectric's TabHost shadow keeps each spec's content intent, which names the activity
        // the tab hosts.
        android.widget.TabHost.TabSpec spec = org.robolectric.Shadows.shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag());
        android.content.Intent content = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec)
                org.robolectric.shadow.api.Shadow.extract(spec)).getContentAsIntent();
        // The tab hosts the class that LOCAL_APPS maps the tapped item's label to.
        assertEquals(StartActivityTools.getActivityClass(NewHomeActivity.LOCAL_APPS.get(name)[0]).getName(),
                content.getComponent().getClassName());

        // the settings screen hid every app: the bar is rebuilt without them
        for (AppEntity app : apps) {
            // Every app is stored as hidden, as the settings screen would do. The change event
            // then makes the home rebuild from storage and find nothing to show.
            app.setShowInBottom("hide");
            LocalAppService.getInstance(home, AppEntity.class).insert(app);
        }
        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_change"));
        // Bus delivery and the rebuild run on the main looper, so it is drained before each check.
        idle();
        assertEquals(0, ((android.view.ViewGroup) bar).getChildCount());

        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_hide"));
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_show"));
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The logout event must finish the home screen itself.
        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
        idle();
        assertTrue(home.isFinishing());
    }

    /** Taps the bar item of that name and gives the screen the tab then shows (its content intent). */
    private android.content.Intent tabContent(NewHomeActivity home, String name) {
        // Clicks every bar item whose label equals the name. If no label matches, the current tab
        // stays unchanged and the tag check below fails.
        android.view.ViewGroup bar = (android.view.ViewGroup) home.findViewById(R.id.linear_home_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) bar.getChildAt(i).findViewById(R.id.tv_home_tab)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        android.widget.TabHost tabs = (android.widget.TabHost) home.findViewById(android.R.id.tabhost);
        // The tab tag joins the user id and the mapped screen name: u1_ followed by the first
        // LOCAL_APPS element.
        assertEquals("u1_" + NewHomeActivity.LOCAL_APPS.get(name)[0], tabs.getCurrentTabTag());
        android.widget.TabHost.TabSpec spec = org.robolectric.Shadows.shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag());
        return ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec)).getContentAsIntent();
    }

    @Test
    public void thePartyToDoAndAppsItemsShowTheirScreensAsTabsWithTheAvatar() throws Exception {
        signedIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "NewHomeActivity")).setup().get();
        // Controllers are collected as they are built, so the finally block pauses, stops and
        // destroys each one even when an assertion fails midway.
        java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();
        try {
            android.content.Intent party = tabContent(home, "党员首页");
            assertEquals(com.cytalin.partyplatformmodule.ui.home.activity.PartyPlatformHomeActivity.class.getName(), party.getComponent().getClassName());
            // Only created at first, so the banner's stop flag is set before start, postCreate,
            // resume and visible run.
            org.robolectric.android.controller.ActivityController<com.cytalin.partyplatformmodule.ui.home.activity.PartyPlatformHomeActivity> partyTab =
                    Robolectric.buildActivity(com.cytalin.partyplatformmodule.ui.home.activity.PartyPlatformHomeActivity.class, party).create();
            screens.add(partyTab);
            ((com.cytalin.partyplatformmodule.ui.home.view.HomeBannerView) partyTab.get()
                    .findViewById(com.cytalin.partyplatformmodule.R.id.home_banner_view)).setStop(true);
            partyTab.start().postCreate(null).resume().visible();
            partyTab.get().findViewById(R.id.left_icon1).performClick();
            nextStarted("MyMenuActivity");

            android.content.Intent todo = tabContent(home, "待办中心");
            assertEquals(com.cytalin.compasscenter.ui.activity.CompassMainActivity.class.getName(), todo.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<com.cytalin.compasscenter.ui.activity.CompassMainActivity> todoTab =
                    Robolectric.buildActivity(com.cytalin.compasscenter.ui.activity.CompassMainActivity.class, todo);
            screens.add(todoTab);
            todoTab.setup();
            // In the to-do tab the plain left icon has no click listener; the avatar entry
            // left_icon1 opens the menu.
            assertTrue(!todoTab.get().findViewById(R.id.left_icon).hasOnClickListeners());
            todoTab.get().findViewById(R.id.left_icon1).performClick();
            nextStarted("MyMenuActivity");

            android.content.Intent apps = tabContent(home, "应用");
            assertEquals(com.cytalin.unificationappmodule.ui.appmarket.activity.MyAppListActivity.class.getName(), apps.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<com.cytalin.unificationappmodule.ui.appmarket.activity.MyAppListActivity> appsTab =
                    Robolectric.buildActivity(com.cytalin.unificationappmodule.ui.appmarket.activity.MyAppListActivity.class, apps);
            screens.add(appsTab);
            appsTab.setup();
            // The apps tab hides the left icon, and its riv_tou view opens the menu instead.
            assertEquals(View.GONE, appsTab.get().findViewById(R.id.left_icon).getVisibility());
            appsTab.get().findViewById(R.id.riv_tou).performClick();
            nextStarted("MyMenuActivity");
        } finally {
            for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
        }
    }
}
