/*
 * Fills an array adapter from the UAirship rich push inbox. The adapter is made once the activity
 * exists. From onResume to onPause the fragment is registered as an inbox listener and reloads the
 * whole list on each update.
 */
package com.dalviza.mtlawleyshs.notifications.inbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Lists the inbox's messages by title, newest first, and stays current while it is shown.
 */
public class InboxFragment
		extends AbstractInboxFragment
		implements RichPushInbox.Listener {

	private ArrayAdapter<RichPushMessage> adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is overridden because the default row text comes from toString; this version
		// shows the message title.
		adapter = new ArrayAdapter<RichPushMessage>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getTitle());
				return view;
			}
		};
		setListAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		inbox().addListener(this);
		// Reloading on resume picks up changes made while the listener was off.
		onUpdateInbox();
	}

	@Override
	public void onPause() {
		super.onPause();
		inbox().removeListener(this);
	}

	@Override
	public void onUpdateInbox() {
		adapter.clear();
		adapter.addAll(inbox().getMessages());
	}

	private RichPushInbox inbox() {
		return UAirship.shared().getRichPushManager().getRichPushInbox();
	}
}
