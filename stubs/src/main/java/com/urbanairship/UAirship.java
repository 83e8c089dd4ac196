/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushManager;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;

    private final Context applicationContext;
    private final RichPushManager richPushManager = new RichPushManager();
    private final PushManager pushManager;

    private UAirship(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.pushManager = new PushManager(applicationContext, richPushManager.getRichPushInbox());
    }

    public static void takeOff(Application application, OnReadyCallback callback) {
        sharedAirship = new UAirship(application.getApplicationContext());
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
    }

    public static UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("takeOff must be called before shared()");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return shared().applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public RichPushManager getRichPushManager() {
        return richPushManager;
    }
}
