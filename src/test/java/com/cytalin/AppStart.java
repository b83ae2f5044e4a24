package com.cytalin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README, "Start"), not a test: runs the backend stand-in with the sample answers
 * in stubs/backend/samples, opens the launcher and prints every screen the app reaches. With
 * -Dstart.user and -Dstart.password it types them into the login screen and presses login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Upper bound on screens walked, so screens that keep opening one another still end the run.
     */
    private static final int SCREENS = 8;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn().start().loadFolder(new File("stubs/backend/samples"));
        // The finally block shuts the backend down even when building a screen throws.
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user allows what the manifest asks for (else the welcome screen waits for the dialog)
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            // Walking starts from the launcher intent; when the package has none this is null and
            // the loop never runs.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; screen < SCREENS && next != null; screen++) {
                // Each screen is built from the intent the previous one started, so that intent's
                // extras reach it.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(activity);
                if (activity instanceof android.app.TabActivity) {
                    printCurrentTab(activity);
                }
                // Login is typed only when start.user is given; the password falls back to an
                // empty string.
                if ("LoginActivity".equals(activity.getClass().getSimpleName()) && System.getProperty("start.user") != null) {
                    type(activity, "et_name_login", System.getProperty("start.user"));
                    type(activity, "et_pwd_login", System.getProperty("start.password", ""));
                    find(activity, "btn_lg_login").performClick();
                    System.out.println("  pressed login as " + System.getProperty("start.user"));
                }
                // null when no screen starts within Idle's 10 s, which ends the loop.
                next = awaitNextScreen(app);
            }
            // Not printed when the loop stops because SCREENS was reached.
            if (next == null) {
                System.out.println("no further screen opened");
            }
        } finally {
            backend.shutdown();
        }
    }

    private static Intent awaitNextScreen(final Application app) throws Exception {
        final Intent[] next = new Intent[1];
        try {
            // Idle.until signals its timeout with an AssertionError, turned into null below.
            Idle.until(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // getNextStartedActivity removes the intent it returns, so each round looks at
                    // the next started one.
                    next[0] = shadowOf(app).getNextStartedActivity();
                    // a request that names no screen (e.g. the permission dialog) is passed over
                    return next[0] != null && next[0].getComponent() != null;
                }
            });
        } catch (AssertionError timeout) {
            return null;
        }
        return next[0];
    }

    /** A TabActivity shows its current tab's screen inside it (Robolectric's TabHost starts none): open and print it. */
    private static void printCurrentTab(Activity host) throws Exception {
        android.widget.TabHost tabs = (android.widget.TabHost) host.findViewById(android.R.id.tabhost);
        // Without a tabhost or a current tab, nothing is opened.
        android.widget.TabHost.TabSpec spec = tabs == null ? null : shadowOf(tabs).getCurrentTabSpec();
        if (spec == null) {
            return;
        }
        Intent content = ((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec))
                .getContentAsIntent();
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).create();
        // stopped right after create, before the looper idles and the backend's answer fills the banner
        stopAutoPlay(controller.get().getWindow().getDecorView());
        // The lifecycle is stepped by hand so stopAutoPlay can run between create and start.
        Activity tab = controller.start().postCreate(null).resume().visible().get();
        // let the tab's first requests come back
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.print("  tab " + tabs.getCurrentTabTag() + ": ");
        print(tab);
    }

    /**
     * The party home's banner turns its pages from an endless thread that sleeps on SystemClock, which
     * Robolectric doesn't wait on, so the main looper would never be idle: stop its auto-play, as a
     * user's screen would simply keep turning.
     */
    private static void stopAutoPlay(View view) {
        try {
            // getMethod finds only public methods, inherited ones included, so any view with a
            // public setStop(boolean) is stopped.
            view.getClass().getMethod("setStop", boolean.class).invoke(view, true);
        } catch (Exception noAutoPlay) {
            // not a banner
        }
        // Recurses through the whole tree, so a banner nested at any depth is reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopAutoPlay(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(Activity activity, String idName) {
        // The id is found by name so no R class is needed here; a name that is not found gives id
        // 0.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static void type(Activity activity, String idName, String text) {
        ((EditText) find(activity, idName)).setText(text);
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are both skipped, along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over the hint; the hint is printed, in parentheses, only for an empty
            // field.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
