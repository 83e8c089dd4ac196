/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.push;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.richpush.RichPushMessage;

/** Builds the notification that is posted when a message arrives; null posts none. */
public abstract class NotificationFactory {
    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public abstract Notification createNotification(RichPushMessage message, int notificationId);
}
