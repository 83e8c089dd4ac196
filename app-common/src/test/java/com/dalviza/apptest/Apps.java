package com.dalviza.apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.SchoolServer;

/** What the four apps' tests and the launcher share: the school server, waiting, and list taps. */
public final class Apps {
    /**
     * One server for the whole test run. The first useSchoolServer call starts it and later calls
     * reuse it; nothing here stops it.
     */
    private static HttpServer server;

    private Apps() {
    }

    /** Points the app's "server" setting at the stand-in school server, started once. */
    public static void useSchoolServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, so the real port is read back from the
            // server's address below.
            server = SchoolServer.start(0);
        }
        setServer("127.0.0.1:" + server.getAddress().getPort());
    }

    public static void setServer(String server) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes before returning, so an app that reads the "server" setting right after
        // this call already sees the new address.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server", server).commit();
    }

    /** Serves the body at every path from a server of its own; answers that server's address. */
    public static String serve(String body) throws IOException {
        // Each call starts a separate server on a free port, and that server is never stopped. A
        // backlog of 0 means the system default.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // The declared length is the UTF-8 byte count, not the character count, so the
            // Content-Length still matches when the body has non-ASCII text.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        return "127.0.0.1:" + other.getAddress().getPort();
    }

    /** Holds the AsyncTasks that start from now on until {@link #runHeld} runs them. */
    public static PausedExecutorService holdAsyncTasks() {
        PausedExecutorService held = new PausedExecutorService();
        // Only AsyncTasks executed after this call go to the held executor; tasks already started
        // are not affected.
        ShadowPausedAsyncTask.overrideExecutor(held);
        return held;
    }

    /** Runs the held tasks in the background, then what they post to the main looper. */
    public static void runHeld(PausedExecutorService held) {
        held.runAll();
        // Idling after runAll lets each finished task's onPostExecute, which is posted to the main
        // looper, run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling comes before each check, so posted work runs first. A condition that is
            // already true returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once 10000 ms have passed without the condition holding, the test fails here with
            // "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity that the next started intent of {@code from} names, with that intent. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // No intent, or an intent for another class, fails with the intent in the message.
        // getComponent is only read when an intent exists.
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    /** The intent that the chooser {@code from} started last offers. */
    public static Intent chooserTarget(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the intent it offers in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A push message arrives, as the push service hands it on. */
    public static RichPushMessage arrives(String id, String title, String body) {
        RichPushMessage message = new RichPushMessage(id, title, body);
        UAirship.shared().getPushManager().messageArrived(message);
        return message;
    }

    public static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // Looking the id up by name means this shared code needs no app's R class. An unknown name
        // gives 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static ListView list(Activity activity, String idName) {
        return (ListView) activity.findViewById(id(idName));
    }

    /** The text of each row's R.id.name view, or of the row itself, header rows included. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing no recycled view makes the adapter build a fresh row each time.
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    private static String text(android.view.View row) {
        TextView name = (TextView) row.findViewById(id("name"));
        // A row with no "name" view must itself be a TextView, or the cast throws.
        return String.valueOf((name != null ? name : (TextView) row).getText());
    }

    /** The icon of a SimpleAdapter row. */
    public static Object rowIcon(ListView list, int position) {
        // This only works for lists whose items are maps, as SimpleAdapter's are. The position
        // counts header rows, as the list does.
        return ((Map<?, ?>) list.getItemAtPosition(position)).get("rowIcon");
    }

    /** Taps the row at the position, as the list's user would. */
    public static void tap(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // performItemClick runs the list's click listener with the same view, position and id that
        // a real tap would give.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /** Taps the row that shows the text. */
    public static void tap(ListView list, String row) {
        // rows() includes header rows, so this index is the list position that performItemClick
        // expects, header offset included.
        int position = rows(list).indexOf(row);
        assertTrue(row + " in " + rows(list), position >= 0);
        tap(list, position);
    }
}
