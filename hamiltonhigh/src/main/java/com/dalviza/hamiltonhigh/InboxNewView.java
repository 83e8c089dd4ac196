/*
 * Hosts the inbox list and opens a message screen when the list reports a tap. On a fresh start,
 * onCreate puts an InboxFragment into the loader container. That fragment calls back through the
 * Listener interface with the tapped RichPushMessage. onMessageOpen passes on only the message id,
 * which is sent to MessageActivity as an intent extra.
 */
package com.dalviza.hamiltonhigh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalviza.hamiltonhigh.notifications.inbox.AbstractInboxFragment;
import com.dalviza.hamiltonhigh.notifications.inbox.InboxFragment;
import com.dalviza.hamiltonhigh.notifications.inbox.MessageActivity;
import com.urbanairship.richpush.RichPushMessage;

public class InboxNewView extends ActionBarActivity implements AbstractInboxFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Set the Content View on this Activity */
        setContentView(R.layout.fragment_inbox_loader);
        // A saved state means the fragment manager is restoring the fragment it already holds, so
        // adding another here would stack a second InboxFragment in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()  // run some Fragment transactions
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
        // The id travels under this literal key, so the receiving activity has to look it up by
        // exactly the same string.
        intent.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Passing false lets the container attach the view itself once it is returned.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;

        }
    }
}
