/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.google;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.urbanairship.UAirship;

public final class PlayServicesUtils {

    private PlayServicesUtils() {
    }

    /** Whether the Google Play Store app is installed, as the package manager says. */
    public static boolean isGooglePlayStoreAvailable() {
        try {
            UAirship.getApplicationContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Play services themselves are not rebuilt, so there is no error here to resolve. */
    public static void handleAnyPlayServicesError(Activity activity) {
    }
}
