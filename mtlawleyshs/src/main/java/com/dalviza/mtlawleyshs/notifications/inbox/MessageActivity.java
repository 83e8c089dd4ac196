/*
 * Builds a pager with one page per inbox message, then turns to the message named by the intent's
 * id and marks it read.
 */
package com.dalviza.mtlawleyshs.notifications.inbox;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.dalviza.mtlawleyshs.R;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

import java.util.List;

/**
 * Pages through the inbox's messages, opened at the message whose id it is given, which it marks
 * read.
 */
public class MessageActivity
		extends ActionBarActivity {

	/**
	 * MainActivity passes the message id under this key.
	 */
	public static final String EXTRA_MESSAGE_ID_KEY = "obtelor.android.common.EXTRA_MESSAGE_ID_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		RichPushInbox inbox = UAirship.shared().getRichPushManager().getRichPushInbox();
		List<RichPushMessage> messages = inbox.getMessages();
		MessageFragmentAdapter adapter = new MessageFragmentAdapter(getSupportFragmentManager());
		adapter.setRichPushMessages(messages);
		ViewPager pager = (ViewPager) findViewById(R.id.message_pager);
		pager.setAdapter(adapter);

		// A missing id, or one not in the inbox, gives null. The pager then stays on its first
		// page, and nothing is marked read or retitled.
		RichPushMessage message = inbox.getMessage(getIntent().getStringExtra(EXTRA_MESSAGE_ID_KEY));
		if (message != null) {
			pager.setCurrentItem(messages.indexOf(message));
			message.markRead();
			setTitle(message.getTitle());
		}
	}
}
