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
        android.widget.TabHost.TabSpec spec = org.robolectric.Shadows.shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag());
        android.content.Intent content = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec)
                org.robolectric.shadow.api.Shadow.extract(spec)).getContentAsIntent();
        assertEquals(StartActivityTools.getActivityClass(NewHomeActivity.LOCAL_APPS.get(name)[0]).getName(),
                content.getComponent().getClassName());

        // the settings screen hid every app: the bar is rebuilt without them
        for (AppEntity app : apps) {
            app.setShowInBottom("hide");
            LocalAppService.getInstance(home, AppEntity.class).insert(app);
        }
        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_change"));
        idle();
        assertEquals(0, ((android.view.ViewGroup) bar).getChildCount());

        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_hide"));
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post(new EventBusObject("notification_home_bottom_show"));
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
        idle();
        assertTrue(home.isFinishing());
    }
}
