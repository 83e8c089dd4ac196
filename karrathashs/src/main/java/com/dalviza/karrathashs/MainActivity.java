/*
 * Loads a JSON menu definition from a server chosen in shared preferences and turns it into
 * tappable rows, shown both in the main list and in the navigation drawer. onCreate sets up the
 * action bar, drawer toggle and both click listeners, then starts getFeatures. Its background step
 * fills featureList, announcementsList and groupsList, and its UI-thread step builds one row list
 * from them and shows an error dialog if loading failed. A tap on a row is resolved to a type
 * string and passed to onTouchDrawer, which opens an app screen or a system intent. The activity
 * also reports its start and stop to both analytics libraries and opens rich push messages
 * received by intent extra or from the inbox fragment.
 */
package com.dalviza.karrathashs;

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

import com.dalviza.karrathashs.fraggles.FileFragment;
import com.dalviza.karrathashs.fraggles.GroupFragment;
import com.dalviza.karrathashs.fraggles.LocationFragment;
import com.dalviza.karrathashs.fraggles.UrlFragment;
import com.dalviza.karrathashs.notifications.inbox.AbstractInboxFragment;
import com.dalviza.karrathashs.notifications.inbox.MessageActivity;
import com.dalviza.karrathashs.notifications.preference.PushPreferencesActivity;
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

    /**
     * Intent extra keys. EXTRA_MESSAGE_ID is read in onResume, the three FEATUREDEF keys carry
     * onTouchDrawer's arguments to the opened screen, and EXTRA_PREF_KEY carries the group options
     * to PushPreferencesActivity.
     */
    public static final String EXTRA_MESSAGE_ID = "obtelor.android.common.EXTRA_MESSAGE_ID";
    public static final String EXTRA_NAVIGATE_ITEM = "obtelor.android.common.EXTRA_NAVIGATE_ITEM";
    public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
    public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";
    public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";

    // endpoint serving the JSON feature definitions, on the school server that goes in place of %s
    private static String url = "http://%s/client_android.php?uid=4136";

    /**
     * Prefix of every preference key built by groupLableToPreferenceKey.
     */
    public static final String GROUP_PREFERENCE_PREFIX = "announce-grp-pref-";
    ArrayList<HashMap<String, String>> announcementsPref;

    public static int GENERAL_TRACKER = 0;
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    /**
     * Passed to newTracker only when GLOBAL_TRACKER is requested in getTracker.
     */
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    public static final int HOME_ITEM = 0;
    public static final int INBOX_ITEM = 1;
    public static final int MAP_ITEM = 2;

    private static final String TAG = "MainActivity";

    /**
     * Drawer list, assigned in onCreate and passed to closeDrawer after each drawer tap;
     * onPostExecute looks up the same view into a local to set its adapter.
     */
    public static ListView navigationList;

    /**
     * Set to true by doInBackground when the response is null or the JSON cannot be parsed;
     * onPostExecute then shows openDialog.
     */
    Boolean error_state = false;

    private DrawerLayout drawerLayout;
    /**
     * Created in onCreate, synced after loading, and given the first chance at every options item
     * click.
     */
    private ActionBarDrawerToggle drawerToggle;

    // Fragment manager.
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    /**
     * Arrays from the last parse; doInBackground copies their rows into the hash-map lists below.
     */
    JSONArray features = null;
    JSONArray custom = null;
    JSONArray announcements = null;
    JSONArray group = null;

    //tags variable for the menu features of json
    private static final String TAG_FEATURES = "features";
    /**
     * Keys read from each entry of the features array, reused unchanged as the keys of each
     * featureList map.
     */
    private static final String TAG_FET_NAME = "name";
    private static final String TAG_FET_TYPE = "type";
    private static final String TAG_FET_CONTENT = "content";
    private static final String TAG_FET_EXTRACONTENT = "extracontent";

    //tags variable for the custom features of json
    private static final String TAG_CUSTOM = "custom";
    private static final String TAG_CUS_NAME = "name";
    private static final String TAG_CUS_TYPE = "type";
    private static final String TAG_CUS_CONTENT = "content";
    private static final String TAG_CUS_EXTRACONTENT = "extracontent";

    //tags variable for the announcement feature of json
    private static final String TAG_ANNOUNCEMENT = "announcement";
    /**
     * Only the name of each announcement is read; the preferences menu splits the first one into
     * group labels.
     */
    private static final String TAG_ANN_NAME = "name";

    //tags variable for the group feature of json
    private static final String TAG_GROUP = "group";
    /**
     * Each group array entry carries its group's label under groupname plus the name, type,
     * content and extracontent of one item, so several entries with the same groupname make up one
     * group.
     */
    private static final String TAG_GRP_GRP_NAME = "groupname";
    private static final String TAG_GRP_NAME = "name";
    private static final String TAG_GRP_TYPE = "type";

    //tags variable for the group items
    private static final String TAG_ITEMS = "items";
    private static final String TAG_ITEM_NAME = "name";
    private static final String TAG_ITEM_TYPE = "type";
    private static final String TAG_ITEM_CONTENT = "content";
    private static final String TAG_ITEM_EXTRACONTENT = "extracontent";

    private static final String TAG_CONTACTS = "contacts";
    private static final String TAG_ID = "id";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_GENDER = "gender";
    private static final String TAG_PHONE = "phone";
    private static final String TAG_PHONE_MOBILE = "mobile";
    private static final String TAG_PHONE_HOME = "home";
    private static final String TAG_PHONE_OFFICE = "office";

    ActionBarDrawerToggle mDrawerToggle;

    /**
     * Keys of the tracker cache; getTracker picks the tracker configuration by this value.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * Tracker cache, filled lazily by getTracker with at most one tracker per name.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates a tracker on the first request for a name and returns the cached one afterwards;
     * synchronized so two callers cannot both create one. APP_TRACKER is built from
     * R.xml.app_tracker, GLOBAL_TRACKER from PROPERTY_ID, and ECOMMERCE_TRACKER from
     * R.xml.ecommerce_tracker.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = trackerId == TrackerName.APP_TRACKER
                    ? analytics.newTracker(R.xml.app_tracker) : (trackerId == TrackerName.GLOBAL_TRACKER ? analytics.newTracker(PROPERTY_ID) : analytics.newTracker(R.xml.ecommerce_tracker));
            mTrackers.put(trackerId, t);

        }

        return mTrackers.get(trackerId);
    }

    //announcement array
    ArrayList<HashMap<String, String>> announcementsList;

    //group arrays
    ArrayList<HashMap<String, String>> groupsList;
    ArrayList<HashMap<String, String>> groupsItemsList;

    /**
     * One map per feature with name, type, content, extracontent and icon. Its index equals a
     * feature row's drawer position, and that position minus one in the main list.
     */
    public static ArrayList<HashMap<String, String>> featureList;

    public static MenuArrayAdapter menuAdapter;

    /**
     * Created in onPreExecute, dismissed in onPostExecute or onDestroy.
     */
    private ProgressDialog pDialog;

    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask<Void, Void, Void> featuresTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before every findViewById below, which searches this layout.
        setContentView(R.layout.activity_main);

        // Makes sure the app tracker exists from startup; the returned tracker is not kept here.
        getTracker(TrackerName.APP_TRACKER);

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setHomeButtonEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Registered as the drawer listener so it tracks open and close state; home button clicks
        // reach it through onOptionsItemSelected.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);

        drawerLayout.setDrawerListener(drawerToggle);


        navigationList = (ListView) findViewById(R.id.navigation_list);
        navigationList.setClickable(true);
        navigationList.setTextFilterEnabled(true);

        navigationList.setOnItemClickListener(new DrawerItemClickListener());


        // The lists are created before the task starts because doInBackground only appends to
        // them. A new activity instance replaces the static featureList with an empty list.
        featureList = new ArrayList<HashMap<String, String>>();
        announcementsList = new ArrayList<HashMap<String, String>>();

        announcementsPref = new ArrayList<HashMap<String, String>>();

        groupsList = new ArrayList<HashMap<String, String>>();
        groupsItemsList = new ArrayList<HashMap<String, String>>();

        // Main list, which gets the same rows as the drawer plus a header view added in
        // onPostExecute, so each of its positions is one higher than the drawer's.
        ListView lv = (ListView) findViewById(R.id.list);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row is the list header
                position = position - 1;
                if (position < 0) {
                    return;
                }
                //listener when Features [] in the ui is clicked
                if (position < featureList.size()) {
                    String name = String.valueOf(featureList.get(position).get("name"));
                    String feat_type = String.valueOf(featureList.get(position).get("type"));
                    String content;
                    String extra = "";

                    // Only these two types use extracontent; every other type passes an empty
                    // extra.
                    if (feat_type.equals("File Upload") || feat_type.equals("Coordinates")) {
                        content = String.valueOf(featureList.get(position).get("content"));
                        extra = String.valueOf(featureList.get(position).get("extracontent"));
                    } else {
                        content = String.valueOf(featureList.get(position).get("content"));
                    }

                    onTouchDrawer(position, feat_type, content, name, extra);

                } else {
                    // code for finding a TextView and getting its value (in this case announcements/custom features)
                    TextView textView = (TextView) view.findViewById(R.id.name);
                    // The label is the text SimpleAdapter bound from the row's "name" key.
                    String name = textView.getText().toString();

                    //listener when announcements[] is clicked in the ui
                    if (name.equals("Announcements")) {
                        onTouchDrawer(position, "announcementGroup", null, "Announcements", null);
                    //listener for custom being clicked
                    } else {
                        //if anything other than feature or announcements is clicked then this piece of code will loop through the json values and match
                        //the name of the clicked item to the json field name of custom and then pass the data to the onTouchDrawer function
                        groupsItemsList.clear();
                        for (int i = 0; i < groupsList.size(); i++) {

                            String groupName = groupsList.get(i).get(TAG_GRP_GRP_NAME);

                            if (groupName.equals(name)) {

                                String item_name = groupsList.get(i).get(TAG_GRP_NAME);
                                String item_type = groupsList.get(i).get(TAG_GRP_TYPE);
                                String item_content = groupsList.get(i).get(TAG_ITEM_CONTENT);
                                String item_extracontent = groupsList.get(i).get(TAG_ITEM_EXTRACONTENT);


                                HashMap<String, String> groupItems = new HashMap<String, String>();
                                groupItems.put(TAG_ITEM_NAME, item_name);
                                groupItems.put(TAG_ITEM_TYPE, item_type);
                                groupItems.put(TAG_ITEM_CONTENT, item_content);
                                groupItems.put(TAG_ITEM_EXTRACONTENT, item_extracontent);

                                groupItems.put("icon", groupsList.get(i).get("icon"));
                                groupsItemsList.add(groupItems);

                            }
                        }

                        // The group's items travel to onTouchDrawer through the groupsItemsList
                        // field, not through the arguments.
                        onTouchDrawer(position, "group", null, null, null);
                    }

                }

            }
        });


        // Calling async task to get json
        featuresTask = new getFeatures().execute();


    }


    @Override
    protected void onResume() {
        super.onResume();

        // The extra is removed before the message is shown, so a later resume with the same intent
        // does not open it again.
        String messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        if (!UAStringUtil.isEmpty(messageId)) {
            getIntent().removeExtra(EXTRA_MESSAGE_ID);
            showRichPushMessage(messageId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If the app was manually opened, make sure Google Play Services is available
        if (PlayServicesUtils.isGooglePlayStoreAvailable()) {
            PlayServicesUtils.handleAnyPlayServicesError(this);
        }

        // If the app was manually opened, enable Analytics in case it was previously disabled
        Analytics.activityStarted(this);

        //Report activity start to Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        //Report activity stop to Google Analytics
        Analytics.activityStopped(this);

        // Paired with reportActivityStart in onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // a load still running ends with the activity, and so does its progress dialog
        featuresTask.cancel(false);
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    // on create of menu bar//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // listener if something clicked on the menu//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        System.out.format("onOptionsItemSelected %s\n", item);

        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {

                case R.id.preferences:
                    // Maps preference key to group label; a LinkedHashMap keeps the labels in the
                    // order they were split.
                    Map<String, String> groupOptions = new LinkedHashMap<String, String>();

                    // no groups before the feed loads or when it has no announcement
                    if (!announcementsList.isEmpty()) {
                        // Group labels come from the first announcement's name. The split happens
                        // at each carriage return, together with any spaces before it and any line
                        // feeds after it, so "Year 7 \r\nYear 8" gives "Year 7" and "Year 8".
                        String announcementPrf = announcementsList.get(0).get(TAG_ANN_NAME);
                        for( String grp : announcementPrf.split(" *\r\n*")){
                            // For example, "Year 7" becomes the key "announce-grp-pref-Year-7".
                            groupOptions.put( groupLableToPreferenceKey(grp), grp);
                        }
                    }

                    Intent intent = new Intent(getApplicationContext(), PushPreferencesActivity.class);

                    // The cast works because LinkedHashMap implements Serializable; an empty map
                    // is sent when there are no groups.
                    intent.putExtra(EXTRA_PREF_KEY, (Serializable) groupOptions);
                    startActivity(intent);
                    return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onMessageOpen(RichPushMessage message) {
        // Inbox fragment callback, which opens the same screen as the intent-extra path in
        // onResume.
        showRichPushMessage(message.getMessageId());
    }

    private void showRichPushMessage(String messageId) {
        Intent intent = new Intent(this,  MessageActivity.class);
        // MessageActivity receives the id under this literal key, not under EXTRA_MESSAGE_ID.
        intent.putExtra( "obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    /**
     * Each single space becomes one hyphen and all other characters are kept, so "a  b" gives
     * "announce-grp-pref-a--b".
     */
    public static String groupLableToPreferenceKey(String label){
        return GROUP_PREFERENCE_PREFIX + label.replace(" ", "-");
    }

        // init async task
    private class getFeatures extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a GET request to url and getting response
            String server = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                    .getString("server", getString(R.string.server));
            String jsonStr = sh.makeServiceCall(String.format(url, server), 1);

            // A null response skips parsing and counts as a load failure.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node of features
                    features = jsonObj.getJSONArray(TAG_FEATURES);

                    // looping through all features
                    for (int i = 0; i < features.length(); i++) {
                        JSONObject f = features.getJSONObject(i);


                        // getString throws when a field is absent, so every feature needs all four
                        // fields or the parse stops here.
                        String fet_name = f.getString(TAG_FET_NAME);
                        String fet_type = f.getString(TAG_FET_TYPE);
                        String fet_content = f.getString(TAG_FET_CONTENT);
                        String fet_extracontent = f.getString(TAG_FET_EXTRACONTENT);


                        // tmp hashmap for single features

                        HashMap<String, String> features = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        features.put(TAG_FET_NAME, fet_name);
                        features.put(TAG_FET_TYPE, fet_type);
                        features.put(TAG_FET_CONTENT, fet_content);
                        features.put(TAG_FET_EXTRACONTENT, fet_extracontent);
                        // Icons are stored as the decimal string of a drawable id so they can be
                        // bound later through SimpleAdapter, which turns a numeric string into an
                        // image resource for image views. The map icon stays as the default for
                        // types the chain below does not match.
                        features.put("icon", String.valueOf(R.drawable.map));





                        // The first matching type sets the icon. SMS and Phone call share one
                        // icon.
                        if (fet_type.equals("URL")) {
                            features.put("icon", String.valueOf(R.drawable.web));
                        } else if (fet_type.equals("announcementGroup")) {
                            features.put("icon", String.valueOf(R.drawable.announcements));
                        } else if (fet_type.equals("SMS") || (fet_type.equals("Phone call"))) {
                            features.put("icon", String.valueOf(R.drawable.sms_phone));
                        } else if (fet_type.equals("group")) {
                            features.put("icon", String.valueOf(R.drawable.group));
                        } else if (fet_type.equals("File Upload")) {
                            features.put("icon", String.valueOf(R.drawable.files));
                        } else if (fet_type.equals("URL")) {
                            features.put("icon", String.valueOf(R.drawable.calendar));
                        } else if (fet_type.equals("Coordinates")) {
                            features.put("icon", String.valueOf(R.drawable.map));
                        } else if (fet_type.equals("Email")) {
                            features.put("icon", String.valueOf(R.drawable.email));
                        }

                        // adding feature to feature list
                        featureList.add(features);
                    }

                    // Getting JSON Array node of announcements
                    announcements = jsonObj.getJSONArray(TAG_ANNOUNCEMENT);


                    // looping through all announcements
                    for (int i = 0; i < announcements.length(); i++) {
                        JSONObject ann = announcements.getJSONObject(i);

                        String ann_name = ann.getString(TAG_ANN_NAME);

                        // tmp hashmap for single announcement

                        HashMap<String, String> announcement = new HashMap<String, String>();

                        // adding each child node to HashMap key => value

                        announcement.put(TAG_ANN_NAME, ann_name);

                        // adding announcement to announcement list
                        announcementsList.add(announcement);
                    }


                    // Getting JSON Array node of groups
                    group = jsonObj.getJSONArray(TAG_GROUP);


                    // looping through all groups
                    for (int i = 0; i < group.length(); i++) {
                        JSONObject grp = group.getJSONObject(i);

                        // All five fields are required; a missing one ends parsing with
                        // error_state set.
                        String grp_grp_name = grp.getString(TAG_GRP_GRP_NAME);
                        String grp_name = grp.getString(TAG_GRP_NAME);
                        String grp_type = grp.getString(TAG_GRP_TYPE);
                        String grp_content = grp.getString(TAG_ITEM_CONTENT);
                        String grp_extracontent = grp.getString(TAG_ITEM_EXTRACONTENT);

                        // tmp hashmap for single group entry

                        HashMap<String, String> group = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        group.put(TAG_GRP_GRP_NAME, grp_grp_name);
                        group.put(TAG_GRP_NAME, grp_name);
                        group.put(TAG_GRP_TYPE, grp_type);
                        group.put(TAG_ITEM_CONTENT, grp_content);
                        group.put(TAG_ITEM_EXTRACONTENT, grp_extracontent);


                        // Same icon choice as for features, keyed on the entry's own type.
                        if (grp_type.equals("URL")) {
                            group.put("icon", String.valueOf(R.drawable.web));
                        } else if (grp_type.equals("announcementGroup")) {
                            group.put("icon", String.valueOf(R.drawable.announcements));
                        } else if (grp_type.equals("SMS") || (grp_type.equals("Phone call"))) {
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

                        // adding group entry to group list
                        groupsList.add(group);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the exception stay in their lists and are still shown.
                    error_state = true;
                }
            } else {
                error_state = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so views can be changed here.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Brings the drawer indicator in line with the drawer's current state.
            drawerToggle.syncState();

            // Updating parsed JSON data into ListView


            String[] from = {"rowIcon", "name"};

            int[] to = {R.id.rowIcon, R.id.name};


            //loop through the group json to get the group names to display on the menu bar in the name object
            //make sure if name field is same to not print it twice using a HashSet
            int group_cnt = groupsList.size();
            ArrayList<String> groupItemList = new ArrayList<String>();


            //import all group names to the groupItemList array
            for (int i = 0; i < group_cnt; i++) {

                String gName = String.valueOf(groupsList.get(i).get(TAG_GRP_GRP_NAME));
                groupItemList.add(i, gName);

            }

            //create a HashSet with the names from the groupItemList to delete duplicates
            Set<String> hashsetgroupItemList = new HashSet<String>(groupItemList);
            int hashgroupItem_cnt = hashsetgroupItemList.size();
            String[] arrayGroupItem = hashsetgroupItemList.toArray(new String[hashgroupItem_cnt]);


            List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

            int groupItem_cnt = arrayGroupItem.length;

            int menu_cnt = featureList.size();


            // Feature rows come first so their positions match featureList indexes, which the
            // click listeners rely on.
            for (int i = 0; i < menu_cnt; i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("name", String.valueOf(featureList.get(i).get("name")));
                hm.put("rowIcon", String.valueOf(featureList.get(i).get("icon")));
                aList.add(hm);
            }



            // Group rows always use the group icon, whatever their entries' types are.
            for (int i = 0; i < groupItem_cnt; i++) {

                HashMap<String, String> hm = new HashMap<String, String>();

                hm.put("name", arrayGroupItem[i].toString());
                hm.put("rowIcon", String.valueOf(R.drawable.group));
                aList.add(hm);


            }

            // The Announcements row is always last and is added even when the announcement array
            // is empty or loading failed.
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("name", "Announcements");
            hm.put("rowIcon", String.valueOf(R.drawable.announcements));
            aList.add(hm);


            ListAdapter featuresAdapter = new SimpleAdapter(
                    MainActivity.this, aList,
                    R.layout.list_item, from,
                    to);
            ListView lv = (ListView) findViewById(R.id.list);

            View header = getLayoutInflater().inflate(R.layout.header, null);
            // Added before setAdapter, as older ListView versions require. The header is what
            // shifts the main list's positions by one.
            lv.addHeaderView(header);

            //set divider to nothing to remove the lines
            lv.setDividerHeight(0);
            lv.setDivider(null);


            lv.setAdapter(featuresAdapter);


            // The drawer gets its own adapter over the same row list and no header, so its
            // positions index featureList directly.
            ListAdapter menuAdapter = new SimpleAdapter(
                    MainActivity.this, aList,
                    R.layout.list_item, from,
                    to);

            ListView navigationList = (ListView) findViewById(R.id.navigation_list);


            //set divider to nothing to remove the lines
            navigationList.setDividerHeight(0);
            navigationList.setDivider(null);


            navigationList.setAdapter(menuAdapter);


            // Checked after both lists are bound, so any rows parsed before a failure remain
            // visible behind the dialog.
            if (error_state.equals(true)) {

                openDialog();

            }


        }


    }


    /**
     * Handles a drawer tap the same way the main list does, but without the header offset, and
     * closes the drawer afterwards.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < featureList.size()) {
                String name = String.valueOf(featureList.get(position).get("name"));
                String feat_type = String.valueOf(featureList.get(position).get("type"));
                String content;
                String extra = "";

                // As in the main list, only these two types pass extracontent.
                if (feat_type.equals("File Upload") || feat_type.equals("Coordinates")) {
                    content = String.valueOf(featureList.get(position).get("content"));
                    extra = String.valueOf(featureList.get(position).get("extracontent"));
                } else {
                    content = String.valueOf(featureList.get(position).get("content"));
                }

                onTouchDrawer(position, feat_type, content, name, extra);

            } else {
                // code for finding a TextView and getting its value (in this case announcements/custom features)
                TextView textView = (TextView) view.findViewById(R.id.name);
                String name = textView.getText().toString();

                if (name.equals("Announcements")) {
                    onTouchDrawer(position, "announcementGroup", null, "Announcements", null);
                } else {
                    //if anything other than feature or announcements is clicked then this piece of code will loop through the json values and match
                    //the name of the clicked item to the json field name of custom and then pass the data to the onTouchDrawer function
                    groupsItemsList.clear();
                    for (int i = 0; i < groupsList.size(); i++) {

                        String groupName = groupsList.get(i).get(TAG_GRP_GRP_NAME);

                        if (groupName.equals(name)) {

                            String item_name = groupsList.get(i).get(TAG_GRP_NAME);
                            String item_type = groupsList.get(i).get(TAG_GRP_TYPE);
                            String item_content = groupsList.get(i).get(TAG_ITEM_CONTENT);
                            String item_extracontent = groupsList.get(i).get(TAG_ITEM_EXTRACONTENT);


                            HashMap<String, String> groupItems = new HashMap<String, String>();
                            // TAG_GRP_NAME and TAG_GRP_TYPE hold the same strings as TAG_ITEM_NAME
                            // and TAG_ITEM_TYPE, so these maps match the ones built by the main
                            // list's listener.
                            groupItems.put(TAG_GRP_NAME, item_name);
                            groupItems.put(TAG_GRP_TYPE, item_type);
                            groupItems.put(TAG_ITEM_CONTENT, item_content);
                            groupItems.put(TAG_ITEM_EXTRACONTENT, item_extracontent);

                            groupItems.put("icon", groupsList.get(i).get("icon"));
                            groupsItemsList.add(groupItems);

                        }
                    }

                    onTouchDrawer(position, "group", null, null, null);

                }
            }

            // Runs after every row type, including the Announcements and group rows.
            drawerLayout.closeDrawer(navigationList);
        }

    }




    /**
     * Dispatches a row by its type string to a screen or a system intent. The home type, and any
     * type not listed, does nothing.
     */
    public void onTouchDrawer(int position, String feat_type, String content, String name, String extra) {


        switch (feat_type) {

            case "group":
                // Both the tapped group's items and the full entry list are sent as Serializable
                // extras, since ArrayList and HashMap both implement Serializable.
                Intent groupFragment = new Intent(getApplicationContext(), GroupFragment.class);
                groupFragment.putExtra(EXTRA_FEATUREDEF, groupsItemsList);
                groupFragment.putExtra(EXTRA_FEATUREDEF_EXTRA, groupsList);
                startActivity(groupFragment);

                break;
            case "announcementGroup":

                // Announcements opens the inbox screen with no extras.
                Intent intentInbox = new Intent(getApplicationContext(), InboxNewView.class);

                startActivity(intentInbox);
                break;

            case "Coordinates":

                Intent location = new Intent(getApplicationContext(), LocationFragment.class);
                location.putExtra(EXTRA_FEATUREDEF_NAME, name);
                // content and extracontent of a Coordinates feature are passed as separate
                // strings.
                location.putExtra(EXTRA_FEATUREDEF, content);
                location.putExtra(EXTRA_FEATUREDEF_EXTRA, extra);
                startActivity(location);

                break;

            case "File Upload":

                Intent file = new Intent(getApplicationContext(), FileFragment.class);
                file.putExtra(EXTRA_FEATUREDEF_NAME, name);
                file.putExtra(EXTRA_FEATUREDEF, content);
                file.putExtra(EXTRA_FEATUREDEF_EXTRA, extra);
                startActivity(file);
                break;

            case "URL":

                Intent url = new Intent(getApplicationContext(), UrlFragment.class);
                url.putExtra(EXTRA_FEATUREDEF_NAME, name);
                url.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(url);
                break;

            case "Email":
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.setType("text/plain");
                // content is sent as the only recipient; the chooser lets the user pick an email
                // app.
                mailer.putExtra(Intent.EXTRA_EMAIL, new String[]{content});
                startActivity(Intent.createChooser(mailer, "Send email..."));
                break;
            case "SMS":
                Intent smser = new Intent(Intent.ACTION_VIEW);
                // content is used as the number in an smsto URI.
                smser.setData(Uri.parse("smsto:" + content));
                startActivity(Intent.createChooser(smser, "Send Text..."));
                break;
            case "home":
                break;

            case "Phone call":
                // ACTION_DIAL opens the dialer with the number filled in; the user must still
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);

                intent.setData(Uri.parse("tel:" + content));
                startActivity(intent);
                break;

            case "Multi Map":
                // Opens the map screen with no feature data attached.
                Intent infoMap = new Intent(getApplicationContext(), InfoMap.class);
                startActivity(infoMap);
                break;

        }





    }

    /**
     * Shown for both a null response and a JSON parse failure. The Ok button only closes the
     * dialog; no reload is attempted.
     */
    public void openDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Sorry, it seems there is no internet connection on this device. Please confirm that you have a internet connection and try launch the app again")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
}
