/*
 * Checks that the panel's two clickable areas each start a different screen, reading the component
 * class name from the intent the host activity recorded. The panel sits in a plain Robolectric
 * activity so its clicks have an activity to start from.
 */
package com.cytalin.commonunification.view;

import android.app.Activity;
import android.content.Intent;

import com.cytalin.commonunification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "no company" panel sends the user to join a company or to the applications list. */
@RunWith(RobolectricTestRunner.class)
public class NoCompanyViewTest {

    @Test
    public void joinAndApplicationsOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoCompanyView panel = new NoCompanyView(activity);
        activity.setContentView(panel);

        panel.findViewById(R.id.join_company).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the call after the
        // second click sees only that click's intent.
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationmain.ui.registrat.JoinCompanySearchCompanyActivity", join.getComponent().getClassName());

        panel.findViewById(R.id.linear_apply_list).performClick();
        Intent applications = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationmain.ui.registrat.ApplyCompanyListActivity", applications.getComponent().getClassName());
    }
}
