/*
 * Supplies one MessageFragment per message, by id, to a view pager. setRichPushMessages swaps in a
 * list and tells the pager to refresh.
 */
package com.dalviza.mtlawleyshs.notifications.inbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.urbanairship.richpush.RichPushMessage;

import java.util.List;

public class MessageFragmentAdapter
		extends FragmentStatePagerAdapter {

	private List<RichPushMessage> messages;

	public MessageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Before any list is set, or for a position past its end, no fragment is made and null is
		// returned.
		if (messages != null && position < messages.size()) {
			String messageId = messages.get(position).getMessageId();
			fragment = MessageFragment.newInstance(messageId);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	// Forces all pages to be recreated whenever the message list changes
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setRichPushMessages(List<RichPushMessage> messages) {
		// The caller's list is kept as given, and the count follows it.
		this.messages = messages;
		notifyDataSetChanged();
	}
}
