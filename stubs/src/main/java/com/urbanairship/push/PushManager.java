/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private final Context context;
    private final RichPushInbox inbox;
    private Set<String> tags = new HashSet<>();
    private NotificationFactory notificationFactory;
    private int nextNotificationId = 1;

    public PushManager(Context context, RichPushInbox inbox) {
        this.context = context;
        this.inbox = inbox;
    }

    /** A copy: changing it changes no tag until it is handed to setTags. */
    public Set<String> getTags() {
        return new HashSet<>(tags);
    }

    public void setTags(Set<String> tags) {
        this.tags = new HashSet<>(tags);
    }

    public void setNotificationFactory(NotificationFactory factory) {
        this.notificationFactory = factory;
    }

    /**
     * Plays the push service's part when a message arrives: the message joins the inbox, whose
     * listeners are told, and the notification the installed factory builds is posted.
     */
    public void messageArrived(RichPushMessage message) {
        inbox.add(message);
        if (notificationFactory != null) {
            int id = nextNotificationId++;
            Notification notification = notificationFactory.createNotification(message, id);
            if (notification != null) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(id, notification);
            }
        }
    }
}
