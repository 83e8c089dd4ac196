/*
 * Each page is built from a message id kept in the fragment's arguments and looked up in the inbox
 * whenever its view is created.
 */
package com.dalviza.mtlawleyshs.notifications.inbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalviza.mtlawleyshs.R;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Shows one inbox message's title and body.
 */
public class MessageFragment
		extends Fragment {

	private static final String MESSAGE_ID_KEY = "messageId";

	/**
	 * The id goes in the arguments bundle rather than a field because the system recreates
	 * fragments through the no-argument constructor and restores only their arguments.
	 */
	public static MessageFragment newInstance(String messageId) {
		MessageFragment fragment = new MessageFragment();
		Bundle arguments = new Bundle();
		arguments.putString(MESSAGE_ID_KEY, messageId);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		RichPushMessage message = UAirship.shared().getRichPushManager().getRichPushInbox()
				.getMessage(getArguments().getString(MESSAGE_ID_KEY));
		// A message no longer in the inbox gives null, which leaves the layout's title and body as
		// inflated.
		if (message != null) {
			((TextView) view.findViewById(R.id.message_title)).setText(message.getTitle());
			((TextView) view.findViewById(R.id.message_body)).setText(message.getBody());
		}
		return view;
	}
}
