/*
 * Both colour and icon stay 0 until their setters run, so they must be set before the factory is
 * handed to the push manager.
 */
package com.dalviza.mtlawleyshs.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalviza.mtlawleyshs.MainActivity;
import com.urbanairship.push.NotificationFactory;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Builds a message's notification in the app's colour and icon; its tap opens the message through
 * MainActivity.
 */
public class RichPushNotificationFactory
		extends NotificationFactory {

	private int color;
	private int smallIconId;

	public RichPushNotificationFactory(Context context) {
		super(context);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setSmallIconId(int smallIconId) {
		this.smallIconId = smallIconId;
	}

	@Override
	public Notification createNotification(RichPushMessage message, int notificationId) {
		// NEW_TASK is needed because the activity is started from a notification rather than from
		// an activity. CLEAR_TOP brings an existing MainActivity forward by removing the screens
		// above it.
		Intent intent = new Intent(getContext(), MainActivity.class)
				.putExtra(MainActivity.EXTRA_MESSAGE_ID, message.getMessageId())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The notification id serves as the request code so each notification keeps its own
		// pending intent. With a shared code, FLAG_UPDATE_CURRENT would replace one message's id
		// extra with the next, because extras do not tell pending intents apart.
		PendingIntent contentIntent = PendingIntent.getActivity(getContext(), notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		return new NotificationCompat.Builder(getContext())
				.setContentTitle(message.getTitle())
				.setContentText(message.getBody())
				.setSmallIcon(smallIconId)
				.setColor(color)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.build();
	}
}
