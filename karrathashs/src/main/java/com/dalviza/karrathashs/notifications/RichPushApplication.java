package com.dalviza.karrathashs.notifications;

import android.app.Application;

import com.dalviza.karrathashs.R;
import com.dalviza.karrathashs.notifications.widget.RichPushWidgetProvider;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;

/**
 * Application implementation that initializes Urban Airship.
 */
public class RichPushApplication extends Application {


    /**
     * {@inheritDoc}
     * Performs Urban Airship initialization.
     */
    @Override
    public void onCreate() {
        /*
         * To customize the handling of rich push notifications, set a factory
         * to provide your low-level Notification (NotificationCompat.Builder) objects.
         * Here, we’ll override the default which includes a custom color for devices
         * that support colors in notifications.
         */
        final RichPushNotificationFactory factory = new RichPushNotificationFactory(this);
        // Colour and icon are set before takeOff so the factory is fully configured before
        // onAirshipReady hands it to the push manager.
        factory.setColor(getResources().getColor(R.color.color_primary));
        factory.setSmallIconId(R.drawable.ua_notification_icon);

        /* Async Takeoff */
        UAirship.takeOff(this, new UAirship.OnReadyCallback() {
            @Override
            public void onAirshipReady(UAirship airship) {
                // The factory is only installed once the airship is ready; notifications built
                // earlier use the default factory.
                airship.getPushManager().setNotificationFactory(factory);
                RichPushInbox inbox = airship.getRichPushManager().getRichPushInbox();
                inbox.addListener(new RichPushInbox.Listener() {
                    @Override
                    public void onUpdateInbox() {
                        // Every inbox update refreshes all app widgets, using the application as
                        // context so it stays valid after activities close.
                        RichPushWidgetProvider.refreshAppWidgets(RichPushApplication.this);
                    }
                });
            }
        });
    }

}
