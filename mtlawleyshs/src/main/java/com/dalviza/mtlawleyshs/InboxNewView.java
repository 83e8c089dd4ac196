/*
 * Hosts the inbox list fragment and opens a separate message screen when that fragment reports,
 * through the onMessageOpen listener callback, that a message was picked. The nested placeholder
 * fragment only inflates a fixed layout.
 */
package com.dalviza.mtlawleyshs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalviza.mtlawleyshs.notifications.inbox.AbstractInboxFragment;
import com.dalviza.mtlawleyshs.notifications.inbox.InboxFragment;
import com.dalviza.mtlawleyshs.notifications.inbox.MessageActivity;
import com.urbanairship.richpush.RichPushMessage;

public class InboxNewView
        	extends ActionBarActivity
        	implements AbstractInboxFragment.Listener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inbox_loader);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier InboxFragment. Adding it again would stack a duplicate in
        // containerInboxLoader.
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
	
    private void showRichPushMessage(String messageId){
        // Open the message screen
        Intent launchIntent = new Intent(this, MessageActivity.class);
        // The message id goes along as a string extra under this fixed key, and MessageActivity
        // has to read the same key to find the message.
        launchIntent.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(launchIntent);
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
            // attachToRoot is false because the container attaches the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }
    }
}
