/*
 * Hosts the inbox list fragment and, when that fragment reports an opened rich push message,
 * starts the message screen for the message's id. The fragment is added only on a fresh create;
 * after recreation the fragment manager restores the existing one, so a second copy is not stacked
 * in the container.
 */
package com.dalviza.goollelalps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalviza.goollelalps.notifications.inbox.AbstractInboxFragment;
import com.dalviza.goollelalps.notifications.inbox.InboxFragment;
import com.dalviza.goollelalps.notifications.inbox.MessageActivity;
import com.urbanairship.richpush.RichPushMessage;

public class InboxNewView extends ActionBarActivity implements AbstractInboxFragment.Listener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inbox_loader);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerInboxLoader, new InboxFragment())
                    .commit();
        }
    }

    @Override
    public void onMessageOpen(RichPushMessage message) {
        showRichPushMessage(message.getMessageId());
    }

    private void showRichPushMessage(String messageId) {
        Intent intent = new Intent(this, MessageActivity.class);
        // The id travels under this string key, and whatever reads it from the intent has to use
        // the same key.
        intent.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    /**
     * Inflates the main layout without attaching it to the container, since the fragment framework
     * attaches the returned view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }
    }
}
