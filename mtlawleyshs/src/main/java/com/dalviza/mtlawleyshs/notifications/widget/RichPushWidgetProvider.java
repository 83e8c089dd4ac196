package com.dalviza.mtlawleyshs.notifications.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.dalviza.mtlawleyshs.R;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

import java.util.List;

/**
 * An app widget showing the inbox: its message count and the newest message's title.
 */
public class RichPushWidgetProvider
		extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The ids passed in are not used; every widget of this provider is redrawn with the same
		// views.
		refreshAppWidgets(context);
	}

	/**
	 * Redraws every widget of the app from the inbox as it is now.
	 */
	public static void refreshAppWidgets(Context context) {
		List<RichPushMessage> messages = UAirship.shared().getRichPushManager().getRichPushInbox().getMessages();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setTextViewText(R.id.widget_count, messages.size() + " messages");
		// An empty inbox blanks the title instead of reading index 0. Otherwise the first message
		// in the inbox's list supplies the title.
		views.setTextViewText(R.id.widget_title, messages.isEmpty() ? "" : messages.get(0).getTitle());

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// The ids come from the component rather than from a caller, so this static method can be
		// called from anywhere. With no widget placed, the array is empty.
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, RichPushWidgetProvider.class));
		manager.updateAppWidget(ids, views);
	}
}
