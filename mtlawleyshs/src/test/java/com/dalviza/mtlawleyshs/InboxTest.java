/*
 * Drives the inbox and push handling under Robolectric: messages are made to arrive through the
 * test helpers, then the inbox list, the opened message screen, the posted notification and the
 * home-screen widget are read back and compared with what arrived. The two tests share nothing but
 * the application context.
 */
package com.dalviza.mtlawleyshs;

import static com.dalviza.apptest.Apps.arrives;
import static com.dalviza.apptest.Apps.rows;
import static com.dalviza.apptest.Apps.startNext;
import static com.dalviza.apptest.Apps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalviza.mtlawleyshs.notifications.inbox.MessageActivity;
import com.dalviza.mtlawleyshs.notifications.widget.RichPushWidgetProvider;
import com.dalviza.apptest.Apps;
import com.urbanairship.richpush.RichPushMessage;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
	/**
	 * The application context Robolectric sets up for each test, used here to reach the widget
	 * manager, the notification service and the app's resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theInboxListsMessagesAndOpensATappedOne() throws Exception {
		// The returned message is kept so its read flag can be checked after it has been opened.
		RichPushMessage sportsDay = arrives("m1", "Sports day", "Bring a hat");
		InboxNewView inbox = Apps.start(InboxNewView.class, new Intent());
		ListView list = ((ListFragment) inbox.getSupportFragmentManager()
				.findFragmentById(R.id.containerInboxLoader)).getListView();
		assertEquals(Collections.singletonList("Sports day"), rows(list));

		// This message arrives while the inbox is already open, and the list is expected to show
		// it without a restart and above the older one, so the newest row comes first.
		arrives("m2", "Excursion", "Forms due Friday");
		assertEquals(Arrays.asList("Excursion", "Sports day"), rows(list));

		tap(list, "Sports day");
		MessageActivity message = startNext(inbox, MessageActivity.class);
		// The message view may be filled in after the activity starts, so the test waits for the
		// body view before reading it.
		Apps.waitUntil(() -> message.findViewById(R.id.message_body) != null);
		assertEquals("Bring a hat", ((TextView) message.findViewById(R.id.message_body)).getText().toString());
		assertEquals("Sports day", ((TextView) message.findViewById(R.id.message_title)).getText().toString());
		// Opening a message from the list is expected to mark it read.
		assertTrue(sportsDay.isRead());
	}

	@Test
	public void anArrivingPushPostsTheAppsNotificationAndRefreshesTheWidgets() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		// The widget has to exist before the push arrives so that the refresh has something to
		// update; its id is kept for reading its views afterwards.
		int widget = widgets.createWidget(RichPushWidgetProvider.class, R.layout.widget);

		arrives("m1", "Sports day", "Bring a hat");

		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(context.getResources().getColor(R.color.color_primary), notification.color);
		assertEquals(R.drawable.ua_notification_icon, notification.getSmallIcon().getResId());
		// The notification's tap intent is expected to open MainActivity with the message id as an
		// extra, the same extra MainActivityTest uses to open that message.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("m1", tap.getStringExtra(MainActivity.EXTRA_MESSAGE_ID));

		View view = widgets.getViewFor(widget);
		// The widget shows the count in the form "N messages" together with the newest title.
		assertEquals("1 messages", ((TextView) view.findViewById(R.id.widget_count)).getText().toString());
		assertEquals("Sports day", ((TextView) view.findViewById(R.id.widget_title)).getText().toString());
	}
}
