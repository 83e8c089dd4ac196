/*
 * Loads a menu from a server as JSON on a background task, shows it in both the main list and the
 * navigation drawer, and turns each tapped row into an Intent. onCreate wires both lists and
 * starts getFeatures, whose doInBackground fills featureList, announcementsList and groupsList and
 * whose onPostExecute builds one row list (features, then distinct group names, then an
 * Announcements row) for both ListViews. Both click listeners index featureList for feature rows
 * and use a row's text beyond them, then call onTouchDrawer, which dispatches on the type string.
 * Lifecycle hooks report to Urban Airship and Google Analytics.
 */
package com.dalviza.mtlawleyshs;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalviza.mtlawleyshs.fraggles.FileFragment;
import com.dalviza.mtlawleyshs.fraggles.GroupFragment;
import com.dalviza.mtlawleyshs.fraggles.LocationFragment;
import com.dalviza.mtlawleyshs.fraggles.UrlFragment;
import com.dalviza.mtlawleyshs.notifications.inbox.AbstractInboxFragment;
import com.dalviza.mtlawleyshs.notifications.inbox.MessageActivity;
import com.dalviza.mtlawleyshs.notifications.preference.PushPreferencesActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.google.PlayServicesUtils;
import com.urbanairship.richpush.RichPushMessage;
import com.urbanairship.util.UAStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements AbstractInboxFragment.Listener {
    public static final int HOME_ITEM = 0;
    public static final int INBOX_ITEM = 1;
    public static final int MAP_ITEM = 2;
    /**
     * Intent extra keys shared with the activities started from here; the feature ones carry a
     * row's content, name and extracontent, and EXTRA_PREF_KEY carries the group preference
     * options map.
     */
    public static final String EXTRA_NAVIGATE_ITEM = "obtelor.android.common.EXTRA_NAVIGATE_ITEM";
    public static final String EXTRA_MESSAGE_ID = "obtelor.android.common.EXTRA_MESSAGE_ID";
    public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
    public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";
    public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";
    /**
     * Prefix that groupLableToPreferenceKey puts in front of each group label.
     */
    public static final String GROUP_PREFERENCE_PREFIX = "announce-grp-pref-";

    /**
     * Keys for mTrackers; getTracker builds one tracker per key on first use.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    private static final String TAG = "MainActivity";

    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Static, so other classes can read the parsed features; the click listeners index it by row
     * position, so it must hold exactly the rows shown before the group and Announcements rows.
     */
    public static ArrayList<HashMap<String, String>> featureList;
    ArrayList<HashMap<String, String>> announcementsPref;
    /**
     * Rebuilt on each group tap with the groupsList entries of the tapped group, then sent to
     * GroupFragment.
     */
    ArrayList<HashMap<String, String>> groupsItemsList;
    /**
     * Drives the hamburger icon and drawer toggling; onOptionsItemSelected lets it handle the home
     * button before any menu item.
     */
    private ActionBarDrawerToggle drawerToggle;
    public static MenuArrayAdapter menuAdapter;
    public static ListView navigationList;

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	@Override
	protected void onStart() {
		super.onStart();
		// Play services problems are only handled when the Play Store is available on the device.
		if (PlayServicesUtils.isGooglePlayStoreAvailable()) {
			PlayServicesUtils.handleAnyPlayServicesError(this);
		}
		/**
		 * Notify Urban Airship of the start
		 */

        Analytics.activityStarted(this);
        GoogleAnalytics.getInstance(MainActivity.this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
        // Mirrors onStart so both analytics libraries see the activity stop.
        Analytics.activityStopped(this);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running ends with the activity, and so does its progress dialog
		featuresTask.cancel(false);
		// cancel(false) does not interrupt the download, but AsyncTask then skips onPostExecute,
		// so the lists are never bound to a destroyed activity; pDialog was created in
		// onPreExecute during execute in onCreate, so it is set here.
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	public static int GENERAL_TRACKER = 0;

	@Override
	protected void onResume() {
		super.onResume();
        // A message id put in the launching Intent opens that message; removing the extra first
        // keeps a later onResume, such as after returning from MessageActivity, from opening it
        // again.
        String pendingMessageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        if (!UAStringUtil.isEmpty(pendingMessageId)) {
            getIntent().removeExtra(EXTRA_MESSAGE_ID);
            showRichPushMessage(pendingMessageId);
        }
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item){
		System.out.format("onOptionsItemSelected %s\n", item);

		// The toggle consumes the home/hamburger tap and opens or closes the drawer; other items
		// fall through to the switch.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
			case R.id.preferences: {
				// Build the group options from the first announcement's names
				// (none before loading ends, or when no announcement exists)
				Map<String,String> options = new LinkedHashMap<String,String>();
				if(!announcementsList.isEmpty()) {
					String line = announcementsList.get(0).get("name");
					// The regex splits on any spaces followed by a carriage return and any line
					// feeds, so Sports, space, CR, LF, Arts gives Sports and Arts, while a name
					// with no carriage return stays one option; trailing empty pieces are dropped
					// by split.
					String[] array_grp_prf = line.split(" *\r\n*");
					for(String s: array_grp_prf) {
						// Each label maps to its preference key, e.g. Year 7 becomes
						// announce-grp-pref-Year-7; the LinkedHashMap keeps the announcement's
						// order, and two labels with the same key keep one entry holding the later
						// label.
						options.put(MainActivity.groupLableToPreferenceKey(s), s);
					}
				}

				Intent intent = new Intent(getApplicationContext(), PushPreferencesActivity.class);
				// LinkedHashMap is Serializable, so the options travel as one extra; before
				// loading ends PushPreferencesActivity receives an empty map.
				intent.putExtra(EXTRA_PREF_KEY, (Serializable)options);
				startActivity(intent);
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Caches one Tracker per TrackerName, synchronized so two callers cannot both miss the cache
	 * and create two trackers for one key. APP_TRACKER and ECOMMERCE_TRACKER come from XML
	 * configuration, GLOBAL_TRACKER from PROPERTY_ID.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(R.xml.app_tracker)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(PROPERTY_ID)
					: analytics.newTracker(R.xml.ecommerce_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Creates and caches the app tracker up front; the result is kept only in mTrackers.
		getTracker(TrackerName.APP_TRACKER);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Zero is passed for both the open and close description string ids.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);

		// As drawer listener the toggle keeps the hamburger icon in step with the drawer; its
		// first sync happens in onPostExecute.
		drawerLayout.setDrawerListener(drawerToggle);

		navigationList  = (ListView) findViewById(R.id.navigation_list);

		navigationList.setClickable(true);
		navigationList.setTextFilterEnabled(true);
		navigationList.setOnItemClickListener (new DrawerItemClickListener());
        // Reset here because featureList is static and would otherwise keep rows from a previous
        // instance of this activity.
        MainActivity.featureList = new ArrayList<HashMap<String, String>>();

	    // doInBackground appends to these lists on the background thread, so they must exist
	    // before execute is called at the end of onCreate.
	    announcementsList = new ArrayList<HashMap<String,String>>();
	    announcementsPref = new ArrayList<HashMap<String,String>>();
	    groupsList = new ArrayList<HashMap<String,String>>();
	    groupsItemsList = new ArrayList<HashMap<String,String>>();

	    // The main list gets its header and adapter only in onPostExecute; before then it has no
	    // rows to tap.
	    ListView lv = (ListView) findViewById(R.id.list);

	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
			public void onItemClick(AdapterView<?> parent,
			                        final View view,
			                        int position,
			                        long id) {
				// the list has a header row, so shift by one
				int posit = position-1;
				// The header row gives position 0 and so -1 here, which does nothing; position 3
				// maps to featureList index 2.
				if(posit < 0)
					return;
				String featureName; String featureType; String featureContent; String extraContent = "";

				// Rows past the features are the group rows and the final Announcements row added
				// in onPostExecute; they carry no index into any list, so the row's own text tells
				// them apart.
				if(posit >= featureList.size()){


					/* Groups list adapter */

					TextView textView = (TextView) view.findViewById(R.id.name);
					String text = textView.getText().toString();
                    String item_name; String item_type; String item_content; String item_extracontent;

					// The Announcements row opens the inbox through onTouchDrawer's
					// announcementGroup case.
					if(text.equals("Announcements"))
						onTouchDrawer(posit,"announcementGroup",null,"Announcements",null);
					else {
						/* If group clicked run through groups array at get list of all items linked to or in group * */
                    	groupsItemsList.clear();
                    	// Collects every entry whose groupname equals the tapped row's text,
                    	// copying its five fields into new maps in groupsList order; the clear
                    	// above drops the previous tap's group.
                    	for(int i =0; i < groupsList.size(); i++){
							if(groupsList.get(i).get("groupname").equals(text)){

								item_name = groupsList.get(i).get("name");
								item_type = groupsList.get(i).get("type");
								item_content = groupsList.get(i).get("content");
								item_extracontent = groupsList.get(i).get("extracontent");

								HashMap<String, String> groupItems = new HashMap<String, String>();
                                groupItems.put("name", item_name);
								groupItems.put("type", item_type);
								groupItems.put("content", item_content);
								groupItems.put("extracontent", item_extracontent);

                                groupItems.put("icon", groupsList.get(i).get("icon"));
                                groupsItemsList.add(groupItems);
                            }
						}


						// Position, content, name and extra are unused by the group case, which
						// reads groupsItemsList and groupsList instead.
						onTouchDrawer(posit,"group", null, null, null);
					/* Groups list adapter */
					}
				} else {


				/* Navigation list adapter */
				featureName = String.valueOf(featureList.get(posit).get("name"));
				// String.valueOf turns a missing key into the text null, which matches no
				// onTouchDrawer case, so such a row does nothing.
				featureType = String.valueOf(featureList.get(posit).get("type"));

				// Only file and location features use extracontent; for other types extraContent
				// stays empty.
				if(featureType.equals("File Upload") || featureType.equals("Coordinates"))
				{
					featureContent = String.valueOf(featureList.get(posit).get("content"));
					extraContent = String.valueOf(featureList.get(posit).get("extracontent"));
				}
				else
				{
					featureContent = String.valueOf(featureList.get(posit).get("content"));
				}

				onTouchDrawer(posit,featureType, featureContent, featureName, extraContent);
				/* Navigation list adapter */
				}
			}
	      });

		// Keeping the task lets onDestroy cancel it; onPreExecute shows the progress dialog during
		// this call.
		featuresTask = new getFeatures().execute();
	}

    @Override
    public void onMessageOpen(RichPushMessage message) {
        // Called by the inbox fragment this activity listens to; opens the same MessageActivity as
        // a pending id in onResume.
        showRichPushMessage(message.getMessageId());
    }

    /**
     * The id goes under MessageActivity's own extra key, not EXTRA_MESSAGE_ID.
     */
    private void showRichPushMessage(String messageId) {
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    /**
     * Prefixes the label and swaps every space for a hyphen, e.g. Year 7 Sport gives
     * announce-grp-pref-Year-7-Sport; all other characters are kept as they are.
     */
    public static String groupLableToPreferenceKey(String s) {
       return  GROUP_PREFERENCE_PREFIX + s.replace(" ", "-");
    }

	ArrayList<HashMap<String, String>> announcementsList;
	ArrayList<HashMap<String, String>> groupsList;
	/**
	 * Set by doInBackground when the download returns null or the JSON cannot be parsed;
	 * onPostExecute then shows openDialog after binding whatever rows were parsed.
	 */
	Boolean error_state = false;
	/* the school server's address goes in place of %s */
	private static String url = "http://%s/client_android.php?uid=4089";

	// JSON Node names
	private static final String TAG_FEATURES = "features";
	private static final String TAG_CUSTOM = "custom";
	/**
	 * Of these top-level keys, doInBackground reads features, announcement and group.
	 */
	private static final String TAG_ANNOUNCEMENT = "announcement";
	private static final String TAG_GROUP = "group";

	private static final String TAG_CUS_NAME = "name";
	private static final String TAG_CUS_TYPE = "type";
	private static final String TAG_CUS_CONTENT = "content";
	private static final String TAG_CUS_EXTRACONTENT = "extracontent";

	/**
	 * Each feature map stores its values under these same names, which the click listeners read
	 * back.
	 */
	private static final String TAG_FET_NAME = "name";
	private static final String TAG_FET_TYPE = "type";
	private static final String TAG_FET_CONTENT = "content";
	private static final String TAG_FET_EXTRACONTENT = "extracontent";

	private static final String TAG_ANN_NAME = "name";

	private static final String TAG_GRP_NAME = "name";
	private static final String TAG_GRP_TYPE = "type";
	private static final String TAG_GRP_GRP_NAME = "groupname";

	private static final String TAG_CONTACTS = "contacts";
	private static final String TAG_ADDRESS = "address";
	private static final String TAG_PHONE = "phone";
	private static final String TAG_PHONE_HOME = "home";
	private static final String TAG_PHONE_MOBILE = "mobile";
	private static final String TAG_PHONE_OFFICE = "office";
	private static final String TAG_ID = "id";
	private static final String TAG_EMAIL = "email";
	private static final String TAG_ITEMS = "items";
	private static final String TAG_GENDER = "gender";


	private static final String TAG_ITEM_NAME = "name";
	private static final String TAG_ITEM_TYPE = "type";
	private static final String TAG_ITEM_CONTENT = "content";
	private static final String TAG_ITEM_EXTRACONTENT = "extracontent";

	// JSON arrays parsed from the response
	JSONArray features = null;
	/**
	 * Set by doInBackground as each top-level array of the response is read.
	 */
	JSONArray custom = null;
	JSONArray announcements = null;
	JSONArray group = null;
	/**
	 * Property id used for GLOBAL_TRACKER in getTracker.
	 */
	private static final String PROPERTY_ID = "UA-00000000-0";


	/**
	 * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground downloads and
	 * parses off it, and onPostExecute, back on the UI thread, binds the rows to both lists. The
	 * lists are appended only in doInBackground and read after it, an order AsyncTask guarantees.
	 */
	private class getFeatures extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so it stays until onPostExecute or onDestroy dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();
			// The host comes from the server preference, falling back to the R.string.server
			// resource, and replaces %s in url.
			String server = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
					.getString("server", getString(R.string.server));
			String jsonStr = sh.makeServiceCall(String.format(url, server), 1);

			// A null response sets error_state and leaves every list empty, so only the
			// Announcements row will show.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					features = jsonObj.getJSONArray(TAG_FEATURES);

					// The condition reads the JSONArray field; the HashMap named features declared
					// in the loop body hides that field only within the body.
					for (int i=0; i<features.length(); i++) {
						JSONObject f = features.getJSONObject(i);

						// getString throws JSONException when a key is missing, which abandons the
						// rest of the parse; rows added before that point stay in the lists.
						String fet_name = f.getString(TAG_FET_NAME);
						String fet_type = f.getString(TAG_FET_TYPE);
						String fet_content = f.getString(TAG_FET_CONTENT);
						String fet_extracontent = f.getString(TAG_FET_EXTRACONTENT);

						// tmp hash map for single feature
						HashMap<String, String> features = new HashMap<String, String>();

						// adding each child node to HashMap key => value (string)
						features.put(TAG_FET_NAME, fet_name);
						features.put(TAG_FET_TYPE, fet_type);
						features.put(TAG_FET_CONTENT, fet_content);
						features.put(TAG_FET_EXTRACONTENT, fet_extracontent);

						// Every feature starts with the map icon and the branches below replace it
						// for known types. Icons are stored as resource ids in text form because
						// SimpleAdapter parses such strings back into image resources.
						features.put("icon", String.valueOf(R.drawable.map));

						if (fet_type.equals("URL")) {
							features.put("icon", String.valueOf(R.drawable.web));
						} else if (fet_type.equals("announcementGroup")) {
							features.put("icon", String.valueOf(R.drawable.announcements));
						}
						else if (fet_type.equals("SMS") || fet_type.equals("Phone call")) {
							features.put("icon", String.valueOf(R.drawable.sms_phone));
						}
						else if (fet_type.equals("group")) {
							features.put("icon", String.valueOf(R.drawable.group));
						}
						else if (fet_type.equals("File Upload")) {
							features.put("icon", String.valueOf(R.drawable.files));
						}
						else if (fet_type.equals("URL")) {
							features.put("icon", String.valueOf(R.drawable.calendar));
						}
						else if (fet_type.equals("Coordinates")) {
							features.put("icon", String.valueOf(R.drawable.map));
						}
						else if (fet_type.equals("Email")) {
							features.put("icon", String.valueOf(R.drawable.email));
						}

						// adding feature to feature list
						MainActivity.featureList.add(features);
					}

					// Only each announcement's name is kept; the preferences menu reads the first
					// one.
					announcements = jsonObj.getJSONArray(TAG_ANNOUNCEMENT);

					for (int i=0; i<announcements.length(); i++) {
						JSONObject ann = announcements.getJSONObject(i);

						String ann_name = ann.getString(TAG_ANN_NAME);

						HashMap<String, String> announcement = new HashMap<String, String>();

                        announcement.put(TAG_ANN_NAME, ann_name);

						// adding announcement to announcement list
						announcementsList.add(announcement);


					}

					// Each group item carries its group's name in groupname; onPostExecute makes
					// one row per distinct groupname, and a tap on that row gathers the items back
					// by it.
					group = jsonObj.getJSONArray(TAG_GROUP);

					// As with features, the loop condition reads the group JSONArray field while
					// the body's map of the same name hides it.
					for (int i=0; i<group.length(); i++) {
						JSONObject grp = group.getJSONObject(i);

						String grp_grp_name = grp.getString(TAG_GRP_GRP_NAME);
						String grp_name = grp.getString(TAG_GRP_NAME);
						String grp_type = grp.getString(TAG_GRP_TYPE);
						String grp_content = grp.getString("content");
						String grp_extracontent = grp.getString("extracontent");

						// tmp hash map for single group item
						HashMap<String, String> group = new HashMap<String, String>();

						// adding each child node to HashMap key => value (string)
						group.put(TAG_GRP_GRP_NAME, grp_grp_name);
						group.put(TAG_GRP_NAME, grp_name);
						group.put(TAG_GRP_TYPE, grp_type);
						group.put("content", grp_content);
						group.put("extracontent", grp_extracontent);

						// Unlike features, group items get no default icon, so an unlisted type
						// leaves no icon key and the map returns null for it.
						if (grp_type.equals("URL")) {
							group.put("icon", String.valueOf(R.drawable.web));
						} else if (grp_type.equals("announcementGroup")) {
							group.put("icon", String.valueOf(R.drawable.announcements));
						}
						else if (grp_type.equals("SMS") || grp_type.equals("Phone call")) {
							group.put("icon", String.valueOf(R.drawable.sms_phone));
						}
						else if (grp_type.equals("group")) {
							group.put("icon", String.valueOf(R.drawable.group));
						}
						else if (grp_type.equals("File Upload")) {
							group.put("icon", String.valueOf(R.drawable.files));
						}
						else if (grp_type.equals("URL")) {
							group.put("icon", String.valueOf(R.drawable.calendar));
						}
						else if (grp_type.equals("Coordinates")) {
							group.put("icon", String.valueOf(R.drawable.map));
						}
						else if (grp_type.equals("Email")) {
							group.put("icon", String.valueOf(R.drawable.email));
						}

						// adding group item to group list
						groupsList.add(group);
					}
				} catch (JSONException e) {
					// A parse error keeps whatever was added so far and flags the failure for
					// onPostExecute.
					e.printStackTrace();
					error_state = true;
				}
			} else {
				error_state = true;
			}
			return null;
		}



		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into ListView
			 * */

			drawerToggle.syncState(); //set up hamburger

			/*  full Menu Array adapter start */
			// Keys used in Hashmap
			String[] from = { "rowIcon","name" };

			// Ids of views in list_item
			int[] to = { R.id.rowIcon,R.id.name };

			// Gathers every item's groupname, duplicates included, to derive the group rows.
			int group_cnt = MainActivity.this.groupsList.size();
			ArrayList<String> groupItemList = new ArrayList<String>();

			for (int i = 0; i < group_cnt; i++){
				String groupName = String.valueOf(MainActivity.this.groupsList.get(i).get("groupname"));
				groupItemList.add(i, groupName);
			}

			// distinct group names
			Set<String> hashsetgroupItemList = new HashSet<String>(groupItemList);

			// A HashSet iterates in no set order, so group rows may not follow the server's order;
			// items in groups A, B, A give rows A and B in either order.
			int hashgroupItem_cnt =  hashsetgroupItemList.size();

			String [] arrayGroupItem = hashsetgroupItemList.toArray(new String[hashgroupItem_cnt]);

			List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

			int groupItem_cnt = arrayGroupItem.length;

			// Feature rows come first, in featureList order, so drawer row i and main list row i
			// after the header are featureList index i, which the click listeners rely on.
			int menu_cnt = featureList.size();

			for (int i = 0; i < menu_cnt; i++) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("name", String.valueOf(featureList.get(i).get("name")));
				hm.put("rowIcon", String.valueOf(featureList.get(i).get("icon")));
				aList.add(hm);

			}

			// One row per distinct group name, each with the group icon, however many items the
			// group holds.
			for (int i = 0; i < groupItem_cnt; i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("name", arrayGroupItem[i].toString());
				hm.put("rowIcon", String.valueOf(R.drawable.group));
				aList.add(hm);

			}
			// The Announcements row always comes last, even when the load failed.
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("name", "Announcements");
			hm.put("rowIcon", String.valueOf(R.drawable.announcements));
			aList.add(hm);

			// SimpleAdapter copies rowIcon into the row's image and name into its text.
			ListAdapter featuresAdapter = new SimpleAdapter(MainActivity.this, aList,
					R.layout.list_item, from, to);

			ListView lv = (ListView) findViewById(R.id.list);
			// The header is added before setAdapter and takes position 0 in the main list,
			// shifting every row by one, hence the minus one in its click listener.
			View header = getLayoutInflater().inflate(R.layout.header, null);
			lv.addHeaderView(header);

			lv.setAdapter(featuresAdapter);


    /*  full Menu Array adapter end */
			/*  full Menu Array adapter start */
			ListAdapter menuAdapter = new SimpleAdapter(MainActivity.this, aList,
					R.layout.list_item, from, to);

			// This local menuAdapter and navigationList hide the static fields of the same names;
			// the drawer list has no header, so its positions need no shift.
			ListView navigationList = (ListView) findViewById(R.id.navigation_list);
			navigationList.setAdapter(menuAdapter);

			// Boolean.equals(true) compares with the boxed true, so the dialog shows only after a
			// failed load, on top of the partly or wholly empty lists.
			if(error_state.equals(true)){
				openDialog();
			}


		}

	}

	/**
	 * Shows a one-button notice about the connection; OK only closes it and the load is not
	 * retried, so the user must relaunch as the message says.
	 */
	public void openDialog(){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

// set dialog message
		alertDialogBuilder
				.setMessage("Sorry, it seems there is no internet connection on this device. Please confirm that you have a internet connection and try launch the app again")
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {}
				});
// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
// show it
		alertDialog.show();
	}

	/**
	 * Handles drawer taps like the main list listener but with no header shift, and closes the
	 * drawer afterwards.
	 */
	private class DrawerItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent,
		                        final View view,
		                        int position,
		                        long id)
		{
			String featureName; String featureType; String featureContent; String extraContent = "";


			// Positions at or past featureList's size are group rows or the Announcements row,
			// told apart by their text.
			if(position >= featureList.size()){

				TextView textView = (TextView) view.findViewById(R.id.name);
				String text = textView.getText().toString();
                String item_name; String item_type; String item_content; String item_extracontent;

				if(text.equals("Announcements"))
				onTouchDrawer(position,"announcementGroup",null,"Announcements",null);
				else{
					groupsItemsList.clear();
					// Same collection as in the main list listener: each groupsList entry whose
					// groupname equals the tapped text is copied into groupsItemsList.
					for(int i =0; i < groupsList.size(); i++){

						if(groupsList.get(i).get("groupname").equals(text)){

							item_name = groupsList.get(i).get("name");
							item_type = groupsList.get(i).get("type");
							item_content = groupsList.get(i).get("content");
							item_extracontent = groupsList.get(i).get("extracontent");

							HashMap<String, String> groupItems = new HashMap<String, String>();
							groupItems.put("name", item_name);
							groupItems.put("type", item_type);
							groupItems.put("content", item_content);
							groupItems.put("extracontent", item_extracontent);

							groupItems.put("icon", groupsList.get(i).get("icon"));
							groupsItemsList.add(groupItems);
						}
					}


					onTouchDrawer(position,"group", null, null, null);
				}
			}
			else{

				/* Navigation list adapter */
				featureName = String.valueOf(featureList.get(position).get("name"));
				featureType = String.valueOf(featureList.get(position).get("type"));

				// Only file and location types pass extracontent on.
				if(featureType.equals("File Upload") || featureType.equals("Coordinates"))
				{
					featureContent = String.valueOf(featureList.get(position).get("content"));
					extraContent = String.valueOf(featureList.get(position).get("extracontent"));
				}
				else{
					featureContent = String.valueOf(featureList.get(position).get("content"));
				}

				onTouchDrawer(position,featureType,featureContent,featureName,extraContent);
			}

			// Runs for every tap, including group and announcement rows, after the target activity
			// has been started.
			drawerLayout.closeDrawer(navigationList);
		}
	}

	/**
	 * Coordinates, URL, File Upload, group, announcementGroup and Multi Map start app activities,
	 * Phone call, SMS and Email hand the content to other apps, and home or any other type does
	 * nothing. A null featureType would throw, but the callers here pass text from String.valueOf
	 * or a literal.
	 */
	public void onTouchDrawer(int position, String featureType, String content, String name, String extraContent) {

		switch (featureType) {

			case "Coordinates":
				// The location screen gets the feature's name, content and extracontent under the
				// three feature extras.
				Intent location = new Intent(getApplicationContext(), LocationFragment.class);
				location.putExtra(EXTRA_FEATUREDEF_NAME, name);
				location.putExtra(EXTRA_FEATUREDEF, content);
				location.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
				startActivity(location);
				break;

			case "URL":
				Intent url = new Intent(getApplicationContext(), UrlFragment.class);
				url.putExtra(EXTRA_FEATUREDEF_NAME, name);
				url.putExtra(EXTRA_FEATUREDEF, content);
				startActivity(url);
				break;

			case "Phone call":
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only fills the dialer with the number from content; the user still
				// places the call.
				intent.setData(Uri.parse("tel:" + content));
				startActivity(intent);

				break;

			case "SMS":
				Intent smser = new Intent(Intent.ACTION_VIEW);

				// The content is the recipient, and the message is offered through a chooser
				// titled Send Text...
				smser.setData(Uri.parse("smsto:"+content));

				startActivity(Intent.createChooser(smser, "Send Text..."));
				break;

			case "Email":
				/* Create the Intent */
				final Intent mailer = new Intent(android.content.Intent.ACTION_SEND);

				/* Fill it with email data */
				mailer.setType("text/plain");
				// EXTRA_EMAIL takes an array of recipients; here the content is the only one, and
				// no subject or body is set.
				mailer.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { content });

				/* Send it off to the Activity-Chooser */
				startActivity(Intent.createChooser(mailer, "Send email..."));
				break;

			case "File Upload":
				Intent file = new Intent(getApplicationContext(), FileFragment.class);
				file.putExtra(EXTRA_FEATUREDEF_NAME, name);
				file.putExtra(EXTRA_FEATUREDEF, content);
				file.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
				startActivity(file);
				break;

			case "group":
				Intent groupFragment = new Intent(getApplicationContext(), GroupFragment.class);
				// Both lists go as Serializable extras: the tapped group's items, and every group
				// item across all groups.
				groupFragment.putExtra(EXTRA_FEATUREDEF, groupsItemsList);
				groupFragment.putExtra(EXTRA_FEATUREDEF_EXTRA, groupsList);
				startActivity(groupFragment);
				break;

			case "announcementGroup":
				// The Announcements row and any announcementGroup feature open the inbox screen
				// with no extras.
				Intent intentInbox = new Intent(getApplicationContext(), InboxNewView.class);
				startActivity(intentInbox);
				break;

			case "Multi Map":
				Intent infoMap = new Intent(getApplicationContext(), InfoMap.class);
				startActivity(infoMap);
				break;

			// Home rows do nothing, like any type without a case.
			case "home":
				break;

		} // close select.


	} // close method.

	/**
	 * Created in onPreExecute and dismissed by onPostExecute or onDestroy, whichever comes first.
	 */
	private ProgressDialog pDialog;
	/**
	 * Held so onDestroy can cancel the load.
	 */
	private AsyncTask<Void, Void, Void> featuresTask;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
}
