/*
 * Stand-in for the Urban Airship push SDK (not served here): a plain push service on this device
 * that keeps the tags and the rich-push inbox in memory and posts the app's notifications.
 */
package com.urbanairship.richpush;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RichPushInbox {

    public interface Listener {
        void onUpdateInbox();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<RichPushMessage> messages = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The messages, newest first, as a copy. */
    public List<RichPushMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** The message with that id, or null. */
    public RichPushMessage getMessage(String messageId) {
        for (RichPushMessage message : messages) {
            if (message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    /** Called by the push manager when a message arrives. */
    public void add(RichPushMessage message) {
        messages.add(0, message);
        for (Listener listener : listeners) {
            listener.onUpdateInbox();
        }
    }
}
