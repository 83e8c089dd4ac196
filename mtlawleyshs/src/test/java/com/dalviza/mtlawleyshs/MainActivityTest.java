/*
 * Exercises the main menu screen against the test school server. It covers the drawer and home
 * list built from the loaded menu and what each feature type opens when tapped: a web page, a file
 * viewer, a map, chooser or dial intents, group lists or the inbox. It also covers a message
 * opened from a notification's id, the push preference screen that turns announcement groups into
 * tags, and the loading dialog. open() starts MainActivity and waits for the home list's adapter,
 * so each test that taps a row calls it first.
 */
package com.dalviza.mtlawleyshs;

import static com.dalviza.apptest.Apps.chooserTarget;
import static com.dalviza.apptest.Apps.list;
import static com.dalviza.apptest.Apps.rowIcon;
import static com.dalviza.apptest.Apps.rows;
import static com.dalviza.apptest.Apps.startNext;
import static com.dalviza.apptest.Apps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalviza.apptest.Apps;
import com.dalviza.mtlawleyshs.fraggles.FileFragment;
import com.dalviza.mtlawleyshs.fraggles.GroupFragment;
import com.dalviza.mtlawleyshs.fraggles.LocationFragment;
import com.dalviza.mtlawleyshs.fraggles.UrlFragment;
import com.dalviza.mtlawleyshs.notifications.inbox.MessageActivity;
import com.dalviza.mtlawleyshs.notifications.preference.PushPreferencesActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.urbanairship.UAirship;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by open(); JUnit builds a new test instance for each test, so these fields never carry
	 * over from one test to another.
	 */
	private MainActivity activity;
	private ListView home;
	private ListView drawer;

	@Before
	public void startApp() throws Exception {
		// Each test reads its menu from the test school server unless it sets another server after
		// this has run.
		Apps.useSchoolServer();
	}

	private void open() throws Exception {
		open(new Intent());
	}

	private void open(Intent intent) throws Exception {
		activity = Apps.start(MainActivity.class, intent);
		home = list(activity, "list");
		drawer = list(activity, "navigation_list");
		// The adapter appears only once the menu has loaded, so the rows and taps that follow see
		// the full menu.
		Apps.waitUntil(() -> home.getAdapter() != null);
	}

	@Test
	public void startListsFeaturesGroupsAndAnnouncementsWithIconsByType() throws Exception {
		UAirship.shared();
		open();

		List<String> rows = rows(drawer);
		assertEquals(Arrays.asList("School Website", "Newsletter", "Find Us", "Email the Office",
				"SMS Absence Line", "Call Reception", "School Map"), rows.subList(0, 7));
		// The two group rows are compared as a set, so the test does not fix their order relative
		// to each other.
		assertEquals(new HashSet<>(Arrays.asList("Student Services", "Sport")), new HashSet<>(rows.subList(7, 9)));
		assertEquals("Announcements", rows.get(9));
		// The home list holds the same ten rows from index 1 on; its row 0 is a header, which
		// tappingTheHeaderOpensNothing taps.
		assertEquals(rows, rows(home).subList(1, 11));
		// rowIcon gives the icon as a resource id in text form, hence String.valueOf. Index 2 is
		// Find Us, 5 is the SMS line and 7 is the first group; both groups share the group icon,
		// so index 7 passes in either order.
		assertEquals(String.valueOf(R.drawable.sms_phone), rowIcon(drawer, 5));
		assertEquals(String.valueOf(R.drawable.map), rowIcon(drawer, 2));
		assertEquals(String.valueOf(R.drawable.group), rowIcon(drawer, 7));
	}

	@Test
	public void withoutConnectionTheDialogSaysSo() throws Exception {
		// A loopback address on port 1, where no server is expected to listen, so the menu request
		// cannot connect.
		Apps.setServer("127.0.0.1:1");
		activity = Apps.start(MainActivity.class, new Intent());
		// The dialog appears only after the request has failed, so the test waits for it.
		Apps.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only part of the text is matched, and String.valueOf turns a null message into "null",
		// so the check fails cleanly instead of throwing.
		assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("no internet connection"));
	}

	@Test
	public void tappingTheHeaderOpensNothing() throws Exception {
		open();
		// Index 0 is the header row, and tapping it is expected to start nothing.
		tap(home, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void urlFeatureOpensItsPage() throws Exception {
		open();
		tap(home, "School Website");

		UrlFragment page = startNext(activity, UrlFragment.class);
		WebView web = (WebView) page.findViewById(R.id.url_fragment);
		// The URL feature loads its address into the page's WebView and uses the feature title as
		// the screen title.
		assertEquals("http://mtlawleyshs.example.edu.au/", shadowOf(web).getLastLoadedUrl());
		assertEquals("School Website", page.getTitle());
	}

	@Test
	public void fileUploadOpensTheFileInTheViewer() throws Exception {
		open();
		tap(home, "Newsletter");

		FileFragment file = startNext(activity, FileFragment.class);
		WebView web = (WebView) file.findViewById(R.id.file_fragment);
		// The file's full address is percent-encoded into the url parameter of a document viewer
		// address, so ':' becomes %3A and '/' becomes %2F.
		assertEquals("https://docs.google.com/viewer?url=http%3A%2F%2Fmtlawleyshs.example.edu.au%2Ffiles%2Fnewsletter.pdf",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void coordinatesShowAMarkerAtZoom15() throws Exception {
		open();
		tap(home, "Find Us");

		LocationFragment location = startNext(activity, LocationFragment.class);
		GoogleMap map = ((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Markers are placed once the map is ready, so the test waits for at least one.
		Apps.waitUntil(() -> !map.getMarkers().isEmpty());
		Marker marker = map.getMarkers().get(0);
		assertEquals("Mt Lawley campus", marker.getTitle());
		assertEquals(-31.9305, marker.getPosition().latitude, 0);
		assertEquals(115.8726, marker.getPosition().longitude, 0);
		// The camera is expected to centre on the marker at zoom 15.
		assertEquals(15f, map.getCamera().getZoom(), 0);
		assertEquals(marker.getPosition(), map.getCamera().getTarget());
	}

	@Test
	public void emailSmsAndPhoneCallOpenTheirIntentsFromTheDrawer() throws Exception {
		open();
		tap(drawer, "Email the Office");
		// Email goes through a chooser whose target is an ACTION_SEND intent with the office as
		// its single recipient.
		Intent mail = chooserTarget(activity);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"office@mtlawleyshs.example.edu.au"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		tap(drawer, "SMS Absence Line");
		// SMS also goes through a chooser, with an smsto: address as its data.
		assertEquals("smsto:0400000089", chooserTarget(activity).getDataString());

		tap(drawer, "Call Reception");
		// The call entry starts ACTION_DIAL directly, with no chooser, so it is read as the next
		// started activity; ACTION_DIAL only opens the dialler and places no call.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:08 9000 4089", dial.getDataString());
	}

	@Test
	public void aGroupListsItsItemsWhichOpenAsFeatures() throws Exception {
		open();
		tap(home, "Sport");

		GroupFragment group = startNext(activity, GroupFragment.class);
		ListView items = list(group, "list");
		assertEquals(Arrays.asList("Sport News", "Sports Oval", "Sport Coordinator"), rows(items));
		// Item icons follow each item's type: the news item gets the announcements icon and the
		// coordinator gets the email icon.
		assertEquals(String.valueOf(R.drawable.announcements), rowIcon(items, 0));
		assertEquals(String.valueOf(R.drawable.email), rowIcon(items, 2));

		tap(items, "Sport News");
		// An announcements item opens the inbox screen.
		startNext(group, InboxNewView.class);
		tap(items, "Sports Oval");
		Intent location = shadowOf(group).getNextStartedActivity();
		assertEquals(LocationFragment.class.getName(), location.getComponent().getClassName());
		// A location item passes its coordinates as a single "latitude,longitude" string extra.
		assertEquals("-31.9305,115.8726", location.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA));
	}

	@Test
	public void aGroupOpenedAfterAnotherListsOnlyItsOwnItems() throws Exception {
		open();
		// Each pair holds a group title and its expected item count as text. Tapping one group
		// after another checks that the list handed on holds only the tapped group's items and
		// gathers nothing from earlier taps.
		for (String[] tapped : new String[][] {{"Student Services", "2"}, {"Sport", "3"}}) {
			tap(home, tapped[0]);
			List<?> items = (List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra(MainActivity.EXTRA_FEATUREDEF);
			assertEquals(Integer.parseInt(tapped[1]), items.size());
		}
		// Opening the first group again, this time from the drawer, must still give its own two
		// items.
		tap(drawer, "Student Services");
		List<?> items = (List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra(MainActivity.EXTRA_FEATUREDEF);
		assertEquals(2, items.size());
	}

	@Test
	public void aNotificationsMessageIdOpensThatMessage() throws Exception {
		// The intent carries a message id in the same extra a notification's tap intent uses.
		open(new Intent().putExtra(MainActivity.EXTRA_MESSAGE_ID, "m1"));

		Intent message = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
		assertEquals("m1", message.getStringExtra(MessageActivity.EXTRA_MESSAGE_ID_KEY));
		// Once the message has been opened, the id is expected to be gone from MainActivity's own
		// intent.
		assertNull(activity.getIntent().getStringExtra(MainActivity.EXTRA_MESSAGE_ID));
	}

	@Test
	public void preferencesShowTheGroupsFromTheTagsAndToggleTags() throws Exception {
		// A tag is set before the screen starts, so the matching preference starts checked.
		UAirship.shared().getPushManager().setTags(Collections.singleton("Sport Teams"));
		open();
		shadowOf(activity).clickMenuItem(R.id.preferences);

		PushPreferencesActivity preferences = startNext(activity, PushPreferencesActivity.class);
		assertTrue(preferences.getActionBar() != null);
		// A preference key is a fixed prefix followed by the group label with its spaces turned
		// into hyphens, so "Sport Teams" becomes "announce-grp-pref-Sport-Teams".
		CheckBoxPreference sport = (CheckBoxPreference) preferences.findPreference("announce-grp-pref-Sport-Teams");
		CheckBoxPreference year7 = (CheckBoxPreference) preferences.findPreference("announce-grp-pref-Year-7");
		assertTrue(sport.isChecked());
		assertTrue(!year7.isChecked());
		assertEquals("Parents", preferences.findPreference("announce-grp-pref-Parents").getTitle());

		year7.setChecked(true);
		sport.setChecked(false);
		// Tags keep the label with its space, not the key: checking Year 7 adds "Year 7" and
		// unchecking the sport preference removes "Sport Teams", which leaves one tag.
		assertEquals(Collections.singleton("Year 7"), UAirship.shared().getPushManager().getTags());
	}

	@Test
	public void beforeTheFeaturesLoadPreferencesOpenWithNoGroupsAndLeavingClosesTheProgressDialog() throws Exception {
		// Holding background tasks keeps the menu from loading for the rest of this test.
		Apps.holdAsyncTasks();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// At this point the latest dialog is the loading dialog shown while the menu loads.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(main.get()).clickMenuItem(R.id.preferences);
		PushPreferencesActivity preferences = startNext(main.get(), PushPreferencesActivity.class);
		// With no menu loaded yet, the first preference group has no entries.
		assertEquals(0, ((PreferenceGroup) preferences.getPreferenceScreen().getPreference(0)).getPreferenceCount());

		main.pause().stop().destroy();
		// Destroying the activity is expected to dismiss the loading dialog it showed.
		assertTrue(!progress.isShowing());
	}
}
