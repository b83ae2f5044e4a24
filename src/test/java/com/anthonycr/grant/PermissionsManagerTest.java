/*
 * Robolectric tests of PermissionsManager's request flow, each against a fresh Activity. The
 * shared action records each callback as text in calls, so a test can check both which callbacks
 * ran and their order. One test grants every manifest permission first and expects onGranted at
 * once, with no system request. The other leaves them ungranted, reads what the manager asked for
 * from ShadowActivity, and feeds answers back through notifyPermissionsChange.
 */
package com.anthonycr.grant;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
    private Activity activity;
    /**
     * JUnit creates a new test object for each test method, so calls starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private final PermissionsResultAction action = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            calls.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            calls.add("denied " + permission);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedAtOnceWhenNothingIsMissing() throws Exception {
        String[] all = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting everything the manifest requests means no permission is missing when the
        // manager checks.
        shadowOf(activity.getApplication()).grantPermissions(all);

        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(activity, action);

        assertEquals(Arrays.asList("granted"), calls);
        // A null request shows no runtime permission request reached the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksForTheMissingOnesAndReportsTheAnswer() {
        PermissionsManager manager = PermissionsManager.getInstance();
        manager.requestAllManifestPermissionsIfNecessary(activity, action);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        // No callback has run yet, because the answer only arrives through
        // notifyPermissionsChange.
        assertTrue(calls.isEmpty());

        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only CAMERA's slot is
        // changed to denied.
        int[] results = new int[asked.size()];
        results[asked.indexOf(Manifest.permission.CAMERA)] = PackageManager.PERMISSION_DENIED;
        manager.notifyPermissionsChange(request.requestedPermissions, results);
        assertEquals(Arrays.asList("denied " + Manifest.permission.CAMERA), calls);

        calls.clear();
        manager.requestAllManifestPermissionsIfNecessary(activity, action);
        // An all-zero results array grants every requested permission, so only onGranted is
        // expected.
        manager.notifyPermissionsChange(request.requestedPermissions, new int[asked.size()]);
        assertEquals(Arrays.asList("granted"), calls);
        // hasPermission follows the shadow application's grants: false before grantPermissions,
        // true after.
        assertTrue(!manager.hasPermission(activity, Manifest.permission.READ_CONTACTS));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(manager.hasPermission(activity, Manifest.permission.READ_CONTACTS));
    }
}
