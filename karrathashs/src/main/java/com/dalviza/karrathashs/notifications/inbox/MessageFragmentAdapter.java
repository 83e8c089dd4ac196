/*
 * Feeds a view pager one MessageFragment per rich push message, built from the message id at that
 * position; setRichPushMessages swaps the list, and because every fragment reports POSITION_NONE,
 * the pager rebuilds all of its pages.
 */
package com.dalviza.karrathashs.notifications.inbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.urbanairship.richpush.RichPushMessage;

import java.util.List;

public class MessageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied; it stays null until setRichPushMessages is called, and
     * getCount treats that as zero pages.
     */
    private List<RichPushMessage> messages;


    public MessageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        MessageFragment fragment = null;
        // Returns null instead of a fragment when no list is set or the position is past its end.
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


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public void setRichPushMessages(List<RichPushMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
}
