/* Stand-in for the grant permissions library (com.anthonycr.grant, not served by Maven Central): a small working replacement written from the app's calls only. */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks and requests runtime permissions. A request asks the system only for the manifest's
 * permissions not yet granted and answers its action at once when there is nothing to ask; the
 * results the activity gets in onRequestPermissionsResult come back through
 * {@link #notifyPermissionsChange(String[], int[])}: the action hears onDenied(first denied) or,
 * once every asked permission is granted, onGranted.
 */
public class PermissionsManager {
    /**
     * Results reach the actions directly, on the thread that called notifyPermissionsChange and
     * while this manager's lock is held; the grant library instead posts onGranted and onDenied to
     * a handler on the main looper.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<Pending> pending = new ArrayList<>();

    private static final class Pending {
        final PermissionsResultAction action;
        final Set<String> waiting;

        Pending(PermissionsResultAction action, Set<String> waiting) {
            this.action = action;
            this.waiting = waiting;
        }
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : manifestPermissions(activity)) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            pending.add(new Pending(action, missing));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        int count = Math.min(permissions.length, results.length);
        Iterator<Pending> it = pending.iterator();
        List<Runnable> calls = new ArrayList<>();
        while (it.hasNext()) {
            final Pending p = it.next();
            String denied = null;
            for (int i = 0; i < count; i++) {
                if (!p.waiting.contains(permissions[i])) {
                    continue;
                }
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    p.waiting.remove(permissions[i]);
                } else if (denied == null) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                it.remove();
                final String permission = denied;
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        p.action.onDenied(permission);
                    }
                });
            } else if (p.waiting.isEmpty()) {
                it.remove();
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        p.action.onGranted();
                    }
                });
            }
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    private static List<String> manifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: nothing to ask
        }
        return new ArrayList<>();
    }
}
