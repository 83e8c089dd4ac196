/*
 * Hosts an inbox list fragment in a support-library activity and turns the fragment's open-message
 * callback into a start of MessageActivity carrying the message id. The fragment is added only on
 * first creation, because the fragment manager restores it on recreation.
 */
package com.dalviza.karrathashs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalviza.karrathashs.notifications.inbox.AbstractInboxFragment;
import com.dalviza.karrathashs.notifications.inbox.InboxFragment;
import com.dalviza.karrathashs.notifications.inbox.MessageActivity;
import com.urbanairship.richpush.RichPushMessage;

public class InboxNewView extends ActionBarActivity implements AbstractInboxFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inbox_loader);
        // savedInstanceState is null only on a fresh start; after a rotation the restored
        // InboxFragment is already in the container, and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerInboxLoader, new InboxFragment())
                    .commit();
        }
    }

    @Override
    public void onMessageOpen(RichPushMessage message) {
        // Called by the inbox fragment through the Listener interface; only the message id is
        // passed on.
        showRichPushMessage(message.getMessageId());
    }


    private void showRichPushMessage(String messageId) {

        Intent i = new Intent(this, MessageActivity.class);
        // The receiving activity finds the id only under this exact key string, so both sides must
        // use the same text.
        i.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(i);
    }

    /**
     * A placeholder fragment containing a simple view.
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
