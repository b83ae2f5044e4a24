/* Stand-in for the grant permissions library (com.anthonycr.grant, not served by Maven Central): a small working replacement written from the app's calls only. */
package com.anthonycr.grant;

/** Told once how a permission request ended: all granted, or the first permission denied. */
public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
