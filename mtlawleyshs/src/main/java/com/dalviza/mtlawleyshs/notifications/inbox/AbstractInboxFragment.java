package com.dalviza.mtlawleyshs.notifications.inbox;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.urbanairship.richpush.RichPushMessage;

/**
 * A list of inbox messages that reports a tapped message to its activity, which must implement
 * Listener.
 */
public abstract class AbstractInboxFragment
		extends ListFragment {

	public interface Listener {
		void onMessageOpen(RichPushMessage message);
	}

	private Listener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement Listener fails with ClassCastException here.
		listener = (Listener) activity;
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The list adapter's items must be RichPushMessage for this cast to hold.
		listener.onMessageOpen((RichPushMessage) list.getItemAtPosition(position));
	}
}
