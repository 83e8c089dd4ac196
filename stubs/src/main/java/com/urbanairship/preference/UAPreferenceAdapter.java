/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.preference;

import android.preference.PreferenceScreen;

/**
 * Would write the SDK's own settings (push on, sound, quiet time) found on the screen back to the
 * SDK; the stand-in SDK has none of those settings, so there is nothing to apply.
 */
public class UAPreferenceAdapter {
    public UAPreferenceAdapter(PreferenceScreen screen) {
    }

    public void applyUrbanAirshipPreferences() {
    }
}
