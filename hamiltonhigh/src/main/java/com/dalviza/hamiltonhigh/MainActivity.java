/*
 * Builds the app's home screen from a server description of features, announcements and grouped
 * items. onCreate starts a background task that reads the server host from shared preferences,
 * fetches and parses the JSON into lists of string maps, and then fills both the main list and the
 * navigation drawer with the same rows: features first, then one row per distinct group name, then
 * a fixed Announcements row. Taps on either list map a row back to its entry and hand it to
 * onTouchDrawer, which routes on the type string to an activity or a system intent. featureList,
 * groupsList, groupsItemsList and announcementsList are shared by the task, both click listeners
 * and the options menu, and stay empty until the task has run. The activity also caches analytics
 * trackers, opens rich push messages passed in by intent, and builds the group map for the push
 * preferences screen.
 */
package com.dalviza.hamiltonhigh;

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

import com.dalviza.hamiltonhigh.fraggles.FileFragment;
import com.dalviza.hamiltonhigh.fraggles.GroupFragment;
import com.dalviza.hamiltonhigh.fraggles.LocationFragment;
import com.dalviza.hamiltonhigh.fraggles.UrlFragment;
import com.dalviza.hamiltonhigh.notifications.inbox.AbstractInboxFragment;
import com.dalviza.hamiltonhigh.notifications.inbox.MessageActivity;
import com.dalviza.hamiltonhigh.notifications.preference.PushPreferencesActivity;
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

/**
 * Implements the inbox listener so a message opened in an inbox fragment is shown through
 * showRichPushMessage.
 */
public class MainActivity extends ActionBarActivity implements AbstractInboxFragment.Listener {

    /**
     * Joined to a group label by groupLableToPreferenceKey, for example "Sports Club" becomes
     * "announce-grp-pref-Sports-Club".
     */
    public static final String GROUP_PREFERENCE_PREFIX = "announce-grp-pref-";

    private static final String TAG = "MainActivity";
    /**
     * Read from the launching intent in onResume; MessageActivity itself is handed the id under a
     * separate literal key in showRichPushMessage.
     */
    public static final String EXTRA_MESSAGE_ID = "obtelor.android.common.EXTRA_MESSAGE_ID";
    public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
	public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";
    public static final String EXTRA_NAVIGATE_ITEM = "obtelor.android.common.EXTRA_NAVIGATE_ITEM";
    public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";

    // JSON node names
    private static final String TAG_FEATURES = "features";
    /**
     * The feature, announcement and group name keys are all "name", and the maps built from them
     * use the same literal keys the click listeners read back.
     */
    private static final String TAG_FET_NAME = "name";
    private static final String TAG_FET_TYPE = "type";
    private static final String TAG_FET_CONTENT = "content";
    private static final String TAG_FET_EXTRACONTENT = "extracontent";
    private static final String TAG_ANNOUNCEMENT = "announcement";
    private static final String TAG_ANN_NAME = "name";
    private static final String TAG_GROUP = "group";
    private static final String TAG_GRP_GRP_NAME = "groupname";
    private static final String TAG_GRP_NAME = "name";
    private static final String TAG_GRP_TYPE = "type";
    private static final String TAG_ITEM_CONTENT = "content";
    private static final String TAG_ITEM_EXTRACONTENT = "extracontent";

    public static final int HOME_ITEM = 0;
    public static final int INBOX_ITEM = 1;
    public static final int MAP_ITEM = 2;
    
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
	ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Set by the background task when the response is null or fails to parse, and read in
	 * onPostExecute to decide on the error dialog.
	 */
	Boolean error_state = false;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask<Void, Void, Void> featuresTask;
	/* the school server's address goes in place of %s */
	private static String url = "http://%s/client_android.php?uid=4135";
	/**
	 * Hold the arrays from the most recent parse; the rows shown come from the map lists, not from
	 * these.
	 */
	JSONArray features = null;
	JSONArray custom = null;
    JSONArray announcements = null;
    JSONArray group = null;
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public static int GENERAL_TRACKER = 0;
    /**
     * Static, so each onCreate replaces the values any earlier instance left here.
     */
    public static ListView navigationList;
    public static MenuArrayAdapter menuAdapter;
    public static ArrayList<HashMap<String, String>> featureList;
    /**
     * announcementsList gets one map per announcement; only the first one's name is used, by the
     * preferences menu item.
     */
    ArrayList<HashMap<String, String>> announcementsList,announcementsPref;
    /**
     * groupsList holds every group item tagged with its groupname; groupsItemsList is rebuilt on
     * each group tap with only the items of the tapped group.
     */
    ArrayList<HashMap<String, String>> groupsList,groupsItemsList;
    /**
     * Filled lazily by getTracker, at most one tracker per enum value.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private static final String PROPERTY_ID="UA-XXXXXXXX-X";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER}

    /**
     * Creates a tracker the first time an id is asked for and returns the cached one afterwards;
     * synchronized so two callers cannot both create one. APP_TRACKER uses the app XML config,
     * GLOBAL_TRACKER the property id, and any other id the ecommerce XML config.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(trackerId==TrackerName.APP_TRACKER)
            {
                t =analytics.newTracker(R.xml.app_tracker);
            } else if (trackerId== TrackerName.GLOBAL_TRACKER)
            {
                t= analytics.newTracker(PROPERTY_ID);
            }
            else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    	
        // Only warms the cache; the tracker is reachable later through mTrackers.
        getTracker(TrackerName.APP_TRACKER);
   
        ActionBar actionBar = getSupportActionBar();
        // used for the title displaying under the launcher item
        actionBar.setDisplayShowTitleEnabled(true);
        // used to display the up button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // used to enable the button
        actionBar.setHomeButtonEnabled(true);

        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        // The two zeros sit where the open and close description string resources go.
        drawerToggle=new ActionBarDrawerToggle(MainActivity.this,drawerLayout, 0, 0);
        // The toggle follows drawer events so the action bar icon tracks the drawer; its state is
        // synced once the data has loaded.
        drawerLayout.setDrawerListener(drawerToggle);
        navigationList=(ListView)findViewById(R.id.navigation_list);
        navigationList.setClickable(true);
        navigationList.setTextFilterEnabled(true);
        // Drawer rows have no header, so DrawerItemClickListener uses the position as is.
        navigationList.setOnItemClickListener(new DrawerItemClickListener());

        //Initiation Of Variable
        featureList = new ArrayList<HashMap<String, String>>();
        // Created empty before the task starts, so the listeners and the menu see empty lists
        // rather than null before data arrives.
        announcementsList = new ArrayList<HashMap<String, String>>();
        announcementsPref = new ArrayList<HashMap<String, String>>();
        groupsList = new ArrayList<HashMap<String, String>>();
        groupsItemsList = new ArrayList<HashMap<String, String>>();
    	
    	// This list gets a header view in onPostExecute, which shifts every data row down by one.
    	ListView lv = (ListView)findViewById(R.id.list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header view at position 0
                int position_edit = position-1;
                // Position 0 is the header, so a tap on it does nothing.
                if (position_edit < 0) {
                    return;
                }
                // Rows after the features are the group rows and then the Announcements row, told
                // apart by their displayed label. Example: with 3 features, a tap at position 5
                // gives position_edit 4, which is past the features and is looked up by label.
                if(position_edit >= featureList.size()) {
                    TextView textView=(TextView)view.findViewById(R.id.name);
                    String groupName = textView.getText().toString();
                    if (groupName.equals("Announcements")) {
                        onTouchDrawer(position_edit, "announcementGroup", null, "Announcements",null);
                    } else {
                        // Refills groupsItemsList with copies of every item whose groupname equals
                        // the tapped label; onTouchDrawer then passes this list on.
                        groupsItemsList.clear();
                        for(int x=0;x<groupsList.size();x++){
                        if (groupsList.get(x).get("groupname").equals(groupName)) {
                            String item_name =  groupsList.get(x).get("name");
                            String item_type =  groupsList.get(x).get("type");
                            String item_content = groupsList.get(x).get("content");
                            String item_extracontent = groupsList.get(x).get("extracontent");
                            HashMap<String, String> groupItems = new HashMap<String, String>();
                            groupItems.put("name", item_name);
                            groupItems.put("type", item_type);
                            groupItems.put("content", item_content);
                            groupItems.put("extracontent", item_extracontent);
                            groupItems.put("icon", groupsList.get(x).get("icon"));
                            groupsItemsList.add(groupItems);
                        }

                    }
                        onTouchDrawer(position_edit, "group", null, null,null);
                    }
                }
                else {
				String featureName = String.valueOf(featureList.get(position_edit).get("name"));
				String featureType = String.valueOf(featureList.get(position_edit).get("type"));
                String featureContent="";
                String extraContent="";
				// Only File Upload and Coordinates read extracontent; other types pass an empty
				// string. String.valueOf turns a missing key into the text "null".
				if(featureType.equals("File Upload") || featureType.equals("Coordinates"))
                {
                    featureContent = String.valueOf(featureList.get(position_edit).get("content"));
                    extraContent = String.valueOf(featureList.get(position_edit).get("extracontent"));
                }
                else {
                    featureContent = String.valueOf(featureList.get(position_edit).get("content"));
                }
				onTouchDrawer(position_edit,featureType,featureContent,featureName,extraContent);
                }
            }
        });
    	//Starts task that calls API
    	featuresTask = new getFeatures().execute();
    }

    // On rotation and when the activity is brought back from the background
    @Override
    protected void onResume() {
        super.onResume();

        // A message id on the launching intent is removed before it is shown, so later resumes,
        // such as coming back from MessageActivity, do not open it again.
        String pendingMessageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        if (UAStringUtil.isEmpty(pendingMessageId)) {
            return;
        }
        // Clear the pending message
        getIntent().removeExtra(EXTRA_MESSAGE_ID);
        showRichPushMessage(pendingMessageId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Play Services errors are only handled when the Play Store is present.
        if (PlayServicesUtils.isGooglePlayStoreAvailable()) {
            PlayServicesUtils.handleAnyPlayServicesError(this);
        }

        // Start and stop are reported to both analytics libraries in matching pairs across onStart
        // and onStop.
        Analytics.activityStarted(this);
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Analytics.activityStopped(this);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running ends with the activity, and so does its progress dialog
        featuresTask.cancel(false);
        // pDialog is created in onPreExecute, which runs during execute() in onCreate, so it
        // exists by the time onDestroy runs.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

        // Writes each selected item to standard output.
        System.out.format("onOptionsItemSelected %s\n", item);

        // The toggle gets the first chance, so the home button opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
			result = true;
		} else {
			switch (item.getItemId()) {
				case R.id.preferences:
                    /* Display the announcement preferences activity */
                    /* the preference groups are taken from the first announcement's name, one per line */

                    Map<String, String> groupOptions = new LinkedHashMap<>();

                    /* none before the features load, or when the server sends no announcement */
                    if (!announcementsList.isEmpty()) {
                        String announcementPrf = announcementsList.get(0).get("name");
                        // The pattern splits at each carriage return, taking spaces before it and
                        // line feeds after it. Example: "Sports Club \r\nBand" gives
                        // "announce-grp-pref-Sports-Club" mapped to "Sports Club" and
                        // "announce-grp-pref-Band" mapped to "Band". The LinkedHashMap keeps label
                        // order, and repeated labels collapse into one entry.
                        for (String grp : announcementPrf.split(" *\r\n*")) {
                            groupOptions.put(groupLableToPreferenceKey(grp), grp);
                        }
                    }

                    Intent intent = new Intent(getApplicationContext(), PushPreferencesActivity.class);
                    // A LinkedHashMap is Serializable, so the cast lets the whole map travel as an
                    // intent extra.
                    intent.putExtra(EXTRA_PREF_KEY, (Serializable)groupOptions);
                    startActivity(intent);

                    result = true;
					break;
				default:
					// Items this activity does not handle go to the superclass.
					result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}

    /**
     * Called when a message is opened from the richPushInbox
     */
    @Override
    public void onMessageOpen(RichPushMessage message) {
        showRichPushMessage(message.getMessageId());
    }

    /**
     * Open a single message in MessageActivity
     *
     * @param messageId The messageId for the message being requested.
     */
    private void showRichPushMessage(String messageId) {

        Intent intent = new Intent(this, MessageActivity.class);
        // MessageActivity reads the id under this literal key.
        intent.putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    public static String groupLableToPreferenceKey(String label) {
        // Only spaces are replaced; all other characters of the label are kept.
        return GROUP_PREFERENCE_PREFIX + label.replace(" ", "-");
    }

	// Action to perform on drawer click
	public void onTouchDrawer(int position, String type, String content,String name, String content_extra) {
		// Switching on a String requires a non-null type. "home" and any type not listed do
		// nothing.
		switch (type) {
			// Home does nothing
			case "home":
				break;
			case "group":
				// Show the items of the selected group
				Intent groupFragment = new Intent(getApplicationContext(), GroupFragment.class);
				// The target gets both the tapped group's items and the full group list;
				// ArrayLists of HashMaps are Serializable, so both fit as extras.
				groupFragment.putExtra(MainActivity.EXTRA_FEATUREDEF, groupsItemsList);
                groupFragment.putExtra(MainActivity.EXTRA_FEATUREDEF_EXTRA, groupsList);
				startActivity(groupFragment);
				break;
			case "announcementGroup":
				// Handle inbox
                Intent intentInbox = new Intent(getApplicationContext(), InboxNewView.class);

                startActivity(intentInbox);
				break;
			case "URL":
				Intent url= new Intent(getApplicationContext(), UrlFragment.class);
				url.putExtra(MainActivity.EXTRA_FEATUREDEF_NAME, name);
				url.putExtra(MainActivity.EXTRA_FEATUREDEF, content);
				startActivity(url);
				break;
			case "Coordinates":
				Intent location= new Intent(getApplicationContext(), LocationFragment.class);
				location.putExtra(MainActivity.EXTRA_FEATUREDEF_NAME, name);
				location.putExtra(MainActivity.EXTRA_FEATUREDEF, content);
                location.putExtra(MainActivity.EXTRA_FEATUREDEF_EXTRA, content_extra);
				startActivity(location);
				break;
			case "File Upload":
				Intent file= new Intent(getApplicationContext(), FileFragment.class);
				file.putExtra(MainActivity.EXTRA_FEATUREDEF_NAME, name);
				file.putExtra(MainActivity.EXTRA_FEATUREDEF, content);
                file.putExtra(MainActivity.EXTRA_FEATUREDEF_EXTRA, content_extra);
				startActivity(file);
				break;

			case "Email":
				Intent mailer = new Intent(Intent.ACTION_SEND);
				mailer.setType("text/plain");
				// EXTRA_EMAIL takes an array of recipients; content is the only one.
				mailer.putExtra(Intent.EXTRA_EMAIL, new String[]{ content });
				startActivity(Intent.createChooser(mailer, "Send email..."));
				break;
			case "SMS":
				Intent smser = new Intent(Intent.ACTION_VIEW);
				// content is used as the number in an smsto: URI.
				smser.setData(Uri.parse("smsto:" + content));
				startActivity(Intent.createChooser(smser, "Send Text..."));
				break;
			case "Phone call":
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in, without placing the
				// call.
				callIntent.setData(Uri.parse("tel:" + content));
				startActivity(callIntent);
				break;
			case "Multi Map":
				Intent infoMap = new Intent(getApplicationContext(), InfoMap.class);
				startActivity(infoMap);
				break;
			default:
				break;
		}
	}

	
	//Open Alert dialog
	public void openDialog () {
		// Creates dialog box
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// Shown by onPostExecute for both a null response and a JSON parse failure.
			alertDialogBuilder.setMessage("Sorry, it seems there is no internet connection on this device. Please confirm that you have a internet connection and try launch the app again");

			alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			// The button only closes the dialog.
			public void onClick(DialogInterface arg0, int arg1) {
		    //Do nothing
			}
			});

		// Show dialog box 
		AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

	//Asynchronous call
	private class getFeatures extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot dismiss it before the load ends.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
				
			// Calling the feature service
			String server = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
					.getString("server", getString(R.string.server));
			String jsonStr = sh.makeServiceCall(String.format(url, server), 1);
				
			// A null response skips parsing and only sets error_state.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
						
					// Getting JSON Array node
                    features = jsonObj.getJSONArray(TAG_FEATURES);

                        for (int i = 0; i < features.length(); i++) {
                            JSONObject f = features.getJSONObject(i);

                            String fet_name = f.getString(TAG_FET_NAME);
                            String fet_type = f.getString(TAG_FET_TYPE);
                            String fet_content = f.getString(TAG_FET_CONTENT);
                            // getString throws on a missing key, so every feature must carry all
                            // four fields.
                            String fet_extracontent = f.getString(TAG_FET_EXTRACONTENT);

                            // Creating new HashMap
                            HashMap<String, String> features = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            features.put(TAG_FET_NAME, fet_name);
							features.put(TAG_FET_TYPE, fet_type);
							features.put(TAG_FET_CONTENT, fet_content);
                            features.put(TAG_FET_EXTRACONTENT, fet_extracontent);
							// The map icon is the default, replaced by the matching branch below;
							// a type that is not listed keeps it.
							features.put("icon", String.valueOf(R.drawable.map));

							if(fet_type.equals("URL")){
								features.put("icon", String.valueOf(R.drawable.web));
							}else if(fet_type.equals("announcementGroup")){
							features.put("icon", String.valueOf(R.drawable.announcements)); 
							}else if(fet_type.equals("SMS") || fet_type.equals("Phone call")){
							features.put("icon", String.valueOf(R.drawable.sms_phone)); 
							}else if(fet_type.equals("group")){
								features.put("icon", String.valueOf(R.drawable.group));
							}else if(fet_type.equals("File Upload")){
								features.put("icon", String.valueOf(R.drawable.files));
							}else if(fet_type.equals("URL")){
								features.put("icon", String.valueOf(R.drawable.calendar));
							}else if(fet_type.equals("Coordinates")){
								features.put("icon", String.valueOf(R.drawable.map));
							}else if(fet_type.equals("Email")){
                                features.put("icon", String.valueOf(R.drawable.email));
                            }
                            // featureList keeps server order, which is also the row order, so a
                            // row index is a featureList index.
                            featureList.add(features);
                        }



                    // Only the name of each announcement is kept.
                    announcements = jsonObj.getJSONArray(TAG_ANNOUNCEMENT);

                    for (int i = 0; i < announcements.length(); i++) {
                        JSONObject ann = announcements.getJSONObject(i);

                        String ann_name = ann.getString(TAG_ANN_NAME);
                        HashMap<String, String> announcement = new HashMap<String, String>();
                        announcement.put(TAG_ANN_NAME, ann_name);
                        announcementsList.add(announcement);
                    }
                    group = jsonObj.getJSONArray(TAG_GROUP);

                    for (int i = 0; i < group.length(); i++) {
                        JSONObject grp = group.getJSONObject(i);

                        String grp_grp_name = grp.getString(TAG_GRP_GRP_NAME);
                        String grp_name = grp.getString(TAG_GRP_NAME);
                        String grp_type = grp.getString(TAG_GRP_TYPE);
                        String grp_content = grp.getString(TAG_ITEM_CONTENT);
                        String grp_extracontent = grp.getString(TAG_ITEM_EXTRACONTENT);

                        // This local map shadows the group field inside the loop.
                        HashMap<String, String> group = new HashMap<String, String>();
                        group.put(TAG_GRP_GRP_NAME, grp_grp_name);
                        group.put(TAG_GRP_NAME, grp_name);
                        group.put(TAG_GRP_TYPE, grp_type);
                        group.put(TAG_ITEM_CONTENT, grp_content);
                        group.put(TAG_ITEM_EXTRACONTENT, grp_extracontent);

                        // Same icon choice as for features, but with no default, so a type that is
                        // not listed leaves no "icon" key.
                        if (grp_type.equals("URL")) {
                            group.put("icon", String.valueOf(R.drawable.web));
                        } else if (grp_type.equals("announcementGroup")) {
                            group.put("icon", String.valueOf(R.drawable.announcements));
                        } else if (grp_type.equals("SMS") || grp_type.equals("Phone call")) {
                            group.put("icon", String.valueOf(R.drawable.sms_phone));
                        } else if (grp_type.equals("group")) {
                            group.put("icon", String.valueOf(R.drawable.group));
                        } else if (grp_type.equals("File Upload")) {
                            group.put("icon", String.valueOf(R.drawable.files));
                        } else if (grp_type.equals("URL")) {
                            group.put("icon", String.valueOf(R.drawable.calendar));
                        } else if (grp_type.equals("Coordinates")) {
                            group.put("icon", String.valueOf(R.drawable.map));
                        } else if (grp_type.equals("Email")) {
                            group.put("icon", String.valueOf(R.drawable.email));
                        }

                        groupsList.add(group);
                    }


					} catch (JSONException e) {
					e.printStackTrace();
					// Lists filled before the failure are still turned into rows in onPostExecute.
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
			
			// Brings the action bar icon in line with the drawer's current state.
			drawerToggle.syncState(); 
				
			// Updating parsed JSON data into ListView
			String[] from = { "rowIcon","name" };
			// rowIcon holds a drawable id as a string; SimpleAdapter parses such a string as a
			// resource id when binding it to an image view.
			int[] to = { R.id.rowIcon,R.id.name };
            int group_cnt=groupsList.size();
            //for loop variable collect all group names and add it to hashset.
            ArrayList<String> groupItemList = new ArrayList<String>();
            for(int i=0; i < group_cnt; i++)
            {
                final String groupName = String.valueOf(groupsList.get(i).get("groupname"));
                groupItemList.add(i, groupName);
            }
            //add values to hashset
            Set<String> hashsetgroupItemList = new HashSet<String>(groupItemList);
            int hashgroupItem_cnt = hashsetgroupItemList.size();
            //create array from hashset
            String[] arrayGroupItem = hashsetgroupItemList.toArray(new String[hashgroupItem_cnt]);

                List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                int groupItem_cnt = arrayGroupItem.length;
				int menu_cnt = featureList.size();

				// Row order is features, groups, then Announcements; both click listeners rely on
				// this to tell a feature row from the rest by comparing the index with
				// featureList.size().
				for (int i = 0; i < menu_cnt; i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("name", String.valueOf(featureList.get(i).get("name")));
					hm.put("rowIcon", String.valueOf(featureList.get(i).get("icon")));
					aList.add(hm);
				}
                for (int i = 0; i < groupItem_cnt; i++) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("name", arrayGroupItem[i].toString());
                    hm.put("rowIcon", String.valueOf(R.drawable.group));
                    aList.add(hm);
                }

                // The Announcements row is always added, even when the server sent no
                // announcements.
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("name", "Announcements");
                hm.put("rowIcon", String.valueOf(R.drawable.announcements));
                aList.add(hm);

				ListAdapter featuresAdapter = new SimpleAdapter(MainActivity.this, aList, R.layout.list_item, from, to);
				ListView lv = (ListView) findViewById(R.id.list);

				View header = getLayoutInflater().inflate(R.layout.header, null);
				// The header is added before setAdapter, which older platform versions require; it
				// is the reason for the offset of one in the onCreate listener.
				lv.addHeaderView(header);
				lv.setAdapter(featuresAdapter);

				// These locals shadow the static menuAdapter and navigationList fields; the drawer
				// gets its own adapter over the same row list.
				ListAdapter menuAdapter = new SimpleAdapter(MainActivity.this, aList,R.layout.list_item, from, to);
				ListView navigationList = (ListView) findViewById(R.id.navigation_list);
				navigationList.setAdapter(menuAdapter);

				// Checked after the lists are bound, so any rows that did parse are shown behind
				// the dialog.
				if(error_state.equals(true)) //If not connected to the internet show the dialog box
				{
				openDialog();
				}
		}
	}

    /**
     * Routes drawer taps the same way as the main list, with no header offset, then closes the
     * drawer.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with 3 features, position 3 or more is a group row or the Announcements
            // row, told apart by label.
            if(position >= featureList.size()) {
                TextView textView=(TextView)view.findViewById(R.id.name);
                String groupName = textView.getText().toString();
                if (groupName.equals("Announcements")) {
                    onTouchDrawer(position, "announcementGroup", null, "Announcements",null);
                } else {
                    // Rebuilds groupsItemsList for the tapped group before onTouchDrawer passes it
                    // on.
                    groupsItemsList.clear();
                    for(int x=0;x<groupsList.size();x++){
                        if (groupsList.get(x).get("groupname").equals(groupName)) {
                            String item_name =  groupsList.get(x).get("name");
                            String item_type =  groupsList.get(x).get("type");
                            String item_content = groupsList.get(x).get("content");
                            String item_extracontent = groupsList.get(x).get("extracontent");
                            HashMap<String, String> groupItems = new HashMap<String, String>();
                            groupItems.put("name", item_name);
                            groupItems.put("type", item_type);
                            groupItems.put("content", item_content);
                            groupItems.put("extracontent", item_extracontent);
                            groupItems.put("icon", groupsList.get(x).get("icon"));
                            groupsItemsList.add(groupItems);
                        }

                    }
                    onTouchDrawer(position, "group", null, null,null);
                }
            }else {
				String featureName = String.valueOf(featureList.get(position).get("name"));
				String featureType = String.valueOf(featureList.get(position).get("type"));
                String featureContent="";
                String extraContent="";

                // Only File Upload and Coordinates read extracontent; other types pass an empty
                // string.
                if(featureType.equals("File Upload") || featureType.equals("Coordinates"))
                {
                    featureContent = String.valueOf(featureList.get(position).get("content"));
                    extraContent = String.valueOf(featureList.get(position).get("extracontent"));
                }
                else {
             		featureContent = String.valueOf(featureList.get(position).get("content"));
                }

				onTouchDrawer(position,featureType,featureContent,featureName,extraContent);
			}

			// Close drawer
			drawerLayout.closeDrawer(navigationList);
		}
	}

}
