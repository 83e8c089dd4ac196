/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.analytics;

import android.app.Activity;

/** The analytics service is not rebuilt: these calls report nothing. */
public final class Analytics {

    private Analytics() {
    }

    public static void activityStarted(Activity activity) {
    }

    public static void activityStopped(Activity activity) {
    }
}
