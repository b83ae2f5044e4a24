/* Stand-in for the JPush (Jiguang) push SDK, not served by Maven Central: written from the app's calls only. */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push registration without a push server. The registration id is the one a run gives through
 * {@link #setRegistrationID(String)}; until then it is empty, as before a real registration ends.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag here; the JPush SDK starts its push service.
        initialized = true;
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /** The run's side: the id the push service gave this device. */
    public static void setRegistrationID(String id) {
        registrationId = id == null ? "" : id;
    }
}
