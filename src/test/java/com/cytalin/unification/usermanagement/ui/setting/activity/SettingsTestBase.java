/*
 * Gives the settings tests a shared way into my menu: sign in, build the home screen, build the
 * message tab's activity by hand from its tab intent, and tap its avatar icon. The built home
 * activity is kept in home so tests can check its bottom bar and whether it finishes.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmain.ui.home.NewHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import static org.robolectric.Shadows.shadowOf;

/** The "me" screens are reached from the avatar on a home tab. */
public abstract class SettingsTestBase extends MainTestBase {
    /**
     * Set by each myMenu call and null before one.
     */
    protected NewHomeActivity home;

    /** Signed in, on the home screen, the message tab's avatar tapped: my menu. */
    @SuppressWarnings("unchecked")
    protected MyMenuActivity myMenu() throws Exception {
        // Signing in comes first, so the home screen is built for a signed-in user.
        signedIn();
        home = Robolectric.buildActivity(NewHomeActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "NewHomeActivity")).setup().get();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Robolectric does not run a tab's content activity, so the spec tagged
        // u1_ChatRecordListActivity is looked up and its content intent is used to build the
        // activity.
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs).getSpecByTag("u1_ChatRecordListActivity")))
                .getContentAsIntent();
        // The activity class is loaded by name from the intent's component, so the test follows
        // whatever class the tab points to.
        Activity messages = Robolectric.buildActivity((Class<Activity>) Class.forName(tab.getComponent().getClassName()), tab)
                .setup().get();
        // Pending work is run before the avatar click, so the message screen has finished setting
        // up.
        idle();
        messages.findViewById(com.cytalin.unificationimmodule.R.id.left_icon1).performClick();
        return open("MyMenuActivity");
    }
}
