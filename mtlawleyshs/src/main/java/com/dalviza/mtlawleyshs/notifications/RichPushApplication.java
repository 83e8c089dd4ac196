/*
 * Sets up the app's notification look at startup and connects it to UAirship once take-off
 * completes. The factory gets the primary colour and small icon first. The ready callback then
 * installs it on the push manager and refreshes the app widgets each time the rich push inbox
 * updates.
 */
package com.dalviza.mtlawleyshs.notifications;

import android.app.Application;

import com.dalviza.mtlawleyshs.R;
import com.dalviza.mtlawleyshs.notifications.widget.RichPushWidgetProvider;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;

public class RichPushApplication
		extends Application {

	@Override
	public void onCreate() {

		final RichPushNotificationFactory factory = new RichPushNotificationFactory(this);
		factory.setColor(getResources().getColor(R.color.color_primary));
		factory.setSmallIconId(R.drawable.ua_notification_icon);


		UAirship.takeOff(this, new UAirship.OnReadyCallback() {
			@Override
			public void onAirshipReady(UAirship airship) {
				airship.getPushManager().setNotificationFactory(factory);

				airship.getRichPushManager().getRichPushInbox().addListener(new RichPushInbox.Listener() {
					@Override
					public void onUpdateInbox() {

						RichPushWidgetProvider.refreshAppWidgets(RichPushApplication.this);
					}
				});
			}
		});
	}
}
