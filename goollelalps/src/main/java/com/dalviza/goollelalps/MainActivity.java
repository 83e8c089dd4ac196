/*
 * Loads a menu definition as JSON from a configurable server on a background task, shows it as
 * rows in both a main list and a navigation drawer, and opens a screen or system app when a row is
 * tapped. onCreate sets up the action bar, the drawer and both click listeners, then starts
 * getFeatures. Its doInBackground fills featureList, announcementsList and groupsList, and its
 * onPostExecute builds one row list shared by both lists. Both click handlers map a row back to a
 * feature, a group or the announcements entry and call onTouchDrawer, which picks the target from
 * a type string. error_state carries a failed download or parse from the background thread to the
 * dialog in onPostExecute, while the options menu and push intents lead to the preferences and
 * message screens.
 */
package com.dalviza.goollelalps;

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

import com.dalviza.goollelalps.fraggles.FileFragment;
import com.dalviza.goollelalps.fraggles.GroupFragment;
import com.dalviza.goollelalps.fraggles.LocationFragment;
import com.dalviza.goollelalps.fraggles.UrlFragment;
import com.dalviza.goollelalps.notifications.inbox.AbstractInboxFragment;
import com.dalviza.goollelalps.notifications.inbox.MessageActivity;
import com.dalviza.goollelalps.notifications.preference.PushPreferencesActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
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
 * Implements AbstractInboxFragment.Listener so an inbox fragment can hand a chosen message to
 * onMessageOpen.
 */
public class MainActivity extends ActionBarActivity implements AbstractInboxFragment.Listener {
    /**
     * Set true on the background thread when the response is null or a required JSON key is
     * missing, and read in onPostExecute to decide on the connection dialog. It starts false and
     * nothing here resets it.
     */
    Boolean error_state = false;
    // the school server's address goes in place of %s
    private static String url = "http://%s/client_android.php?uid=4150";

    private static final String TAG = "MainActivity";

    public static final int HOME_ITEM = 0;
    public static final int INBOX_ITEM = 1;
    public static final int MAP_ITEM = 2;

    /**
     * Created in onPreExecute, which execute() runs on the UI thread before returning, so it is
     * already set when onPostExecute or onDestroy checks isShowing.
     */
    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask<Void, Void, Void> featuresTask;

    public static MenuArrayAdapter menuAdapter;
    public static ListView navigationList;
    /**
     * One map per top-level feature, with keys name, type, content, extracontent and icon. Its
     * size marks where feature rows end and group rows begin in both lists.
     */
    public static ArrayList<HashMap<String, String>> featureList;
    /**
     * Each entry holds only a name. The options menu reads the first entry as a list of group
     * labels separated by carriage returns.
     */
    ArrayList<HashMap<String, String>> announcementsList;
    ArrayList<HashMap<String, String>> announcementsPref;
    /**
     * Flat list of every group item, each tagged with its groupname. Items are collected per group
     * only when a group row is tapped.
     */
    ArrayList<HashMap<String, String>> groupsList;
    /**
     * Rebuilt on each group tap to hold only the items of the tapped group, then passed to
     * GroupFragment.
     */
    ArrayList<HashMap<String, String>> groupsItemsList;
    ActionBarDrawerToggle mDrawerToggle;

    // JSON Node names
    private static final String TAG_ID = "id";
    private static final String TAG_FEATURES = "features";
    private static final String TAG_ANNOUNCEMENT = "announcement";
    private static final String TAG_CUSTOM = "custom";
    private static final String TAG_GROUP = "group";

    // JSON Features
    private static final String TAG_FET_NAME = "name";
    private static final String TAG_FET_TYPE = "type";
    private static final String TAG_FET_CONTENT = "content";
    private static final String TAG_FET_EXTRACONTENT = "extracontent";

    // JSON Announcements
    private static final String TAG_ANN_NAME = "name";

    // JSON Customs
    private static final String TAG_CUS_NAME = "name";
    private static final String TAG_CUS_TYPE = "type";
    private static final String TAG_CUS_CONTENT = "content";
    private static final String TAG_CUS_EXTRACONTENT = "extracontent";

    // JSON Groups
    private static final String TAG_GRP_GRP_NAME = "groupname";
    /**
     * Group items are read and copied with the TAG_FET_CONTENT and TAG_FET_EXTRACONTENT keys,
     * whose text matches TAG_ITEM_CONTENT and TAG_ITEM_EXTRACONTENT. Entries copied into
     * groupsItemsList therefore keep the same keys.
     */
    private static final String TAG_GRP_NAME = "name";
    private static final String TAG_GRP_TYPE = "type";
    private static final String TAG_ITEMS = "items";
    private static final String TAG_ITEM_NAME = "name";
    private static final String TAG_ITEM_TYPE = "type";
    private static final String TAG_ITEM_CONTENT = "content";
    private static final String TAG_ITEM_EXTRACONTENT = "extracontent";

    private static final String TAG_CONTACTS = "contacts";
    private static final String TAG_PHONE = "phone";
    private static final String TAG_PHONE_MOBILE = "mobile";
    private static final String TAG_PHONE_HOME = "home";
    private static final String TAG_PHONE_OFFICE = "office";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_GENDER = "gender";



    // parsed JSON arrays
    JSONArray features = null;
    JSONArray custom = null;
    JSONArray announcements = null;
    JSONArray group = null;

    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Intent extra keys shared with the screens that onTouchDrawer and the options menu start. The
     * receivers must read the extras with the same strings.
     */
    public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";
    public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
    public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";

    public static final String EXTRA_NAVIGATE_ITEM = "obtelor.android.common.EXTRA_NAVIGATE_ITEM";
    public static final String EXTRA_MESSAGE_ID = "obtelor.android.common.EXTRA_MESSAGE_ID";
    /**
     * Prefix that groupLableToPreferenceKey puts in front of every announcement group key.
     */
    public static final String GROUP_PREFERENCE_PREFIX = "announce-grp-pref-";


    public static int GENERAL_TRACKER = 0;
    /**
     * Used only when getTracker is asked for GLOBAL_TRACKER. The other tracker names are
     * configured from XML resources.
     */
    private final static String PROPERTY_ID = "UA-00000000-0";
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        /**
         * Each name picks a different configuration source inside getTracker.
         */
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Cache filled lazily by getTracker, so each tracker name gets at most one tracker per
     * activity instance.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Returns the cached tracker for trackerId and creates it on the first request. APP_TRACKER
     * comes from the app_tracker XML, GLOBAL_TRACKER from PROPERTY_ID, and any other name from the
     * ecommerce_tracker XML. The method is synchronized so two callers cannot create two trackers
     * for the same name.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(trackerId==TrackerName.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
            } else if(trackerId==TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else {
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

        // Called only to create and cache the app tracker; the returned tracker is not kept here.
        getTracker(TrackerName.APP_TRACKER);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // With home-as-up enabled, the home icon works as the drawer button, because
        // onOptionsItemSelected hands each tap to drawerToggle first.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
        // The toggle also listens to the drawer so its icon follows the drawer as it opens and
        // closes. Its state is synced once the menu is built in onPostExecute.
        drawerLayout.setDrawerListener(drawerToggle);

        //Initiliazing the list item click settings
        navigationList = (ListView) findViewById(R.id.navigation_list);
        navigationList.setClickable(true);
        navigationList.setTextFilterEnabled(true);
        // Drawer rows go to DrawerItemClickListener, which uses positions directly because the
        // drawer list has no header view.
        navigationList.setOnItemClickListener(new DrawerItemClickListener());

        //defining the needed ArrayLists
        featureList = new ArrayList<>();
        announcementsList = new ArrayList<>();
        announcementsPref = new ArrayList<>();
        groupsList = new ArrayList<>();
        groupsItemsList = new ArrayList<>();

        //Getting the listview and define listeners
        final ListView lv = (ListView) findViewById(R.id.list);
        // Main list handler. Rows after the header are the features, then one row per distinct
        // group, then Announcements. Example with 3 features and the groups Sports and Clubs:
        // position 0 is the header, positions 1 to 3 map to featureList indexes 0 to 2, positions
        // 4 and 5 are the groups, and position 6 is Announcements.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                String featureName = "";
                String featureType = "";
                String featureContent = "";
                String extraContent = "";
                String item_name = "";
                String item_type = "";
                String item_content = "";
                String item_extracontent = "";
                // the list has a header view, so shift the position by one
                int item_pos = position-1;
                // Position 0 is the header view, which stands for no feature.
                if (item_pos < 0) {
                    return;
                }

                // Past the features, a row is identified by its displayed text, because group rows
                // carry no index into groupsList.
                if (item_pos >= featureList.size()){
                    TextView textView = (TextView) view
                            .findViewById(R.id.name);
                    String groupName = textView.getText()
                            .toString();

                    if (groupName.equals("Announcements")){
                        featureType = "announcementGroup";
                        onTouchDrawer(item_pos, featureType, null, "Announcements", null);
                    } else {
                        // Cleared first so that items from a group tapped earlier don't carry
                        // over.
                        groupsItemsList.clear();
                        for (int i = 0; i < groupsList.size(); i++) {
                            String groupn = groupsList.get(i).get(TAG_GRP_GRP_NAME);
                            // Every groupsList entry with a matching groupname is copied, keeping
                            // JSON order and the icon chosen during parsing.
                            if (groupn.equals(groupName)) {
                                item_name = groupsList.get(i).get(TAG_GRP_NAME);
                                item_type = groupsList.get(i).get(TAG_GRP_TYPE);
                                item_content = groupsList.get(i).get(TAG_FET_CONTENT);
                                item_extracontent = groupsList.get(i).get(TAG_FET_EXTRACONTENT);

                                HashMap<String, String> groupItems = new HashMap<>();
                                groupItems.put(TAG_ITEM_NAME, item_name);
                                groupItems.put(TAG_ITEM_TYPE, item_type);
                                groupItems.put(TAG_ITEM_CONTENT, item_content);
                                groupItems.put(TAG_ITEM_EXTRACONTENT, item_extracontent);
                                groupItems.put("icon", groupsList.get(i).get("icon"));
                                groupsItemsList.add(groupItems);
                            }

                        }

                        featureType = "group";
                        // Content, name and extra are null because GroupFragment gets its data
                        // from groupsItemsList and groupsList instead.
                        onTouchDrawer(item_pos, featureType, null, null, null);
                    }

                } else {
                    // String.valueOf turns a missing value into the text "null" rather than a null
                    // reference. A missing type therefore falls to the default case in
                    // onTouchDrawer and opens nothing.
                    featureName = String.valueOf(featureList.get(item_pos).get("name"));
                    featureType = String.valueOf(featureList.get(item_pos).get("type"));
                    // Only File Upload and Coordinates read extracontent. For every other type,
                    // extraContent stays at its initial empty string.
                    if (featureType.equals("File Upload") || featureType.equals("Coordinates")) {
                        featureContent = String.valueOf(featureList.get(item_pos).get("content"));
                        extraContent = String.valueOf(featureList.get(item_pos).get("extracontent"));
                    } else {
                        featureContent = String.valueOf(featureList.get(item_pos).get("content"));
                    }
                    onTouchDrawer(item_pos, featureType, featureContent, featureName, extraContent);
                }
            }
        });
        // Calling async task to get json
        featuresTask = new getFeatures().execute();

    }

    @Override
    protected void onResume() {
        super.onResume();

        String messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        if (!UAStringUtil.isEmpty(messageId)) {
            // Clear the messageId so we only handle the intent once
            getIntent().removeExtra(EXTRA_MESSAGE_ID);
            showRichPushMessage(messageId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Make sure the the Google Play Services APK is up to date and available
        if (PlayServicesUtils.isGooglePlayStoreAvailable()) {
            PlayServicesUtils.handleAnyPlayServicesError(this);
        }

        // Begin automatically tracking analytics in the activity
        com.urbanairship.analytics.Analytics.activityStarted(this);
        // Paired with the stop calls in onStop. Both analytics libraries need the start and stop
        // calls balanced to measure time spent in this activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop tracking analytics in the activity
        com.urbanairship.analytics.Analytics.activityStopped(this);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running ends with the activity, and so does its progress dialog
        featuresTask.cancel(false);
        // pDialog is non-null here because onPreExecute ran inside the execute() call in onCreate.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        System.out.format("onOptionsItemSelected %s\n", item);
        boolean handled = true;

        // The drawer toggle gets the first chance at each item so the home icon opens or closes
        // the drawer. In that case handled stays true.
        if (drawerToggle.onOptionsItemSelected(item)) {
            // handled above, so don't need continue
        } else {
            switch (item.getItemId()) {
                case R.id.preferences:
                    // The LinkedHashMap keeps the labels in announcement order and collapses a
                    // repeated label into one entry. It is Serializable, which the cast in
                    // putExtra relies on.
                    Map<String,String> groupOptions = new LinkedHashMap<>();
                    // no groups before the features load or when there is no announcement
                    if (!announcementsList.isEmpty()) {
                        String announcementPrf = announcementsList.get(0).get("name");
                        // The pattern splits at each carriage return and absorbs spaces before it
                        // and line feeds after it. For example, "Sports \r\nArts Club" gives
                        // Sports and Arts Club, keyed as announce-grp-pref-Sports and
                        // announce-grp-pref-Arts-Club. Text without a carriage return stays one
                        // label.
                        for(String grp : announcementPrf.split(" *\r\n*")) {
                            groupOptions.put(groupLableToPreferenceKey(grp), grp);
                        }
                    }
                    final Intent intent = new Intent(getApplicationContext(), PushPreferencesActivity.class);
                    intent.putExtra(EXTRA_PREF_KEY, (Serializable) groupOptions);
                    startActivity(intent);
                    break;
                default:
                    // Any other item goes to the base activity, whose result becomes the return
                    // value.
                    handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }


    @Override
    public void onMessageOpen(RichPushMessage richPushMessage) {
        // Called by the inbox fragment through the Listener interface, and opens the message the
        // same way a push intent does in onResume.
        showRichPushMessage(richPushMessage.getMessageId());

    }

    private void showRichPushMessage(String messageId) {
        // The message id travels under this literal key, not under EXTRA_MESSAGE_ID, so
        // MessageActivity must read the same literal key.
        Intent intent = new Intent(this, MessageActivity.class)
                .putExtra("obtelor.android.common.EXTRA_MESSAGE_ID_KEY", messageId);
        startActivity(intent);
    }

    public static String groupLableToPreferenceKey(String name) {
        // Spaces become hyphens and the prefix is added, so "Arts Club" gives
        // announce-grp-pref-Arts-Club. Other characters pass through unchanged, so labels that
        // differ only by a space versus a hyphen share one key.
        return GROUP_PREFERENCE_PREFIX + name.replace(" ", "-");
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class getFeatures extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the download. The dialog cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String server = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                    .getString("server", getString(R.string.server));
            String jsonStr = sh.makeServiceCall(String.format(url, server), 1);

            // A null response means nothing was received and is recorded in error_state.
            if (jsonStr != null) {
                try {
                    // Parsing stops at the first missing array or key. Entries added before that
                    // point stay in their lists, and later sections are skipped. Example: if the
                    // announcement array is absent, featureList is filled, announcementsList and
                    // groupsList stay empty, and error_state becomes true.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node Features
                    features = jsonObj.getJSONArray(TAG_FEATURES);

                    // looping through all features
                    for (int i = 0; i < features.length(); i++) {
                        JSONObject f = features.getJSONObject(i);

                        // getString throws when a key is absent, so every feature must carry name,
                        // type, content and extracontent.
                        String fet_name = f.getString(TAG_FET_NAME);
                        String fet_type = f.getString(TAG_FET_TYPE);
                        String fet_content = f.getString(TAG_FET_CONTENT);
                        String fet_extracontent = f.getString(TAG_FET_EXTRACONTENT);

                        // creating new HashMap
                        HashMap<String, String> features = new HashMap<>();

                        // adding each child node to HashMap key => value
                        features.put(TAG_FET_NAME, fet_name);
                        features.put(TAG_FET_TYPE, fet_type);
                        features.put(TAG_FET_CONTENT, fet_content);
                        features.put(TAG_FET_EXTRACONTENT, fet_extracontent);
                        // Icons are stored as drawable resource ids in string form. The map icon
                        // is the default, and the chain below replaces it for the known types.
                        features.put("icon", String.valueOf(R.drawable.map));
                        if (fet_type.equals("URL")){
                            features.put("icon", String.valueOf(R.drawable.web));
                        } else if (fet_type.equals("announcementGroup")){
                            features.put("icon", String.valueOf(R.drawable.announcements));
                        } else if (fet_type.equals("SMS") || fet_type.equals("Phone call")){
                            features.put("icon", String.valueOf(R.drawable.sms_phone));
                        } else if (fet_type.equals("group")){
                            features.put("icon", String.valueOf(R.drawable.group));
                        } else if (fet_type.equals("File Upload")){
                            features.put("icon", String.valueOf(R.drawable.files));
                        } else if (fet_type.equals("URL")){
                            features.put("icon", String.valueOf(R.drawable.calendar));
                        } else if (fet_type.equals("Coordinates")){
                            features.put("icon", String.valueOf(R.drawable.map));
                        } else if (fet_type.equals("Email")){
                            features.put("icon", String.valueOf(R.drawable.email));
                        }
                        // Features are added in JSON order, which becomes their row order on
                        // screen.
                        featureList.add(features);
                    }

                    // Getting JSON Array node Announcements
                    announcements = jsonObj.getJSONArray(TAG_ANNOUNCEMENT);

                    // looping through all announcements
                    for (int i = 0; i < announcements.length(); i++) {
                        JSONObject ann = announcements.getJSONObject(i);

                        String ann_name = ann.getString(TAG_ANN_NAME);

                        // creating new HashMap
                        HashMap<String, String> announcement = new HashMap<>();

                        // adding each child node to HashMap key => value
                        announcement.put(TAG_ANN_NAME, ann_name);
                        announcementsList.add(announcement);
                    }

                    // Getting JSON Array node Groups
                    group = jsonObj.getJSONArray(TAG_GROUP);

                    // looping through all groups
                    for (int i = 0; i < group.length(); i++) {
                        JSONObject grp = group.getJSONObject(i);

                        String grp_grp_name = grp.getString(TAG_GRP_GRP_NAME);
                        String grp_name = grp.getString(TAG_GRP_NAME);
                        String grp_type = grp.getString(TAG_GRP_TYPE);
                        String grp_content = grp.getString(TAG_FET_CONTENT);
                        String grp_extracontent = grp.getString(TAG_FET_EXTRACONTENT);

                        // creating new HashMap
                        HashMap<String, String> group = new HashMap<>();

                        // adding each child node to HashMap key => value
                        group.put(TAG_GRP_GRP_NAME, grp_grp_name);
                        group.put(TAG_GRP_NAME, grp_name);
                        group.put(TAG_GRP_TYPE, grp_type);
                        group.put(TAG_FET_CONTENT, grp_content);
                        group.put(TAG_FET_EXTRACONTENT, grp_extracontent);
                        if (grp_type.equals("URL")){
                            group.put("icon", String.valueOf(R.drawable.web));
                        } else if (grp_type.equals("announcementGroup")){
                            group.put("icon", String.valueOf(R.drawable.announcements));
                        } else if (grp_type.equals("SMS") || grp_type.equals("Phone call")){
                            group.put("icon", String.valueOf(R.drawable.sms_phone));
                        } else if (grp_type.equals("group")){
                            group.put("icon", String.valueOf(R.drawable.group));
                        } else if (grp_type.equals("File Upload")){
                            group.put("icon", String.valueOf(R.drawable.files));
                        } else if (grp_type.equals("URL")){
                            group.put("icon", String.valueOf(R.drawable.calendar));
                        } else if (grp_type.equals("Coordinates")){
                            group.put("icon", String.valueOf(R.drawable.map));
                        } else if (grp_type.equals("Email")){
                            group.put("icon", String.valueOf(R.drawable.email));
                        }
                        groupsList.add(group);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    error_state = true;
                }

            } else {
                error_state = true;
            }

            return null;
        }

        /**
         * Runs on the UI thread after the download, whether or not it failed, so the menu always
         * gets at least the Announcements row.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Syncing the states of the ActionBarDrawerToggle
            drawerToggle.syncState();

            // String array for HashMap key
            String[] from = {"rowIcon", "name"};
            // Ids of views in listviewlayout
            int[] to = {R.id.rowIcon, R.id.name};

            // Group rows are built from the distinct groupname values.
            int group_cnt = groupsList.size();
            ArrayList<String> groupItemList = new ArrayList<>();
            //Collecting the group names
            for (int i=0; i< group_cnt; i++){
                String groupName = String.valueOf(groupsList.get(i).get(TAG_GRP_GRP_NAME));
                groupItemList.add(i, groupName);
            }

            // The HashSet drops duplicate names, but its iteration order is not the JSON order, so
            // group rows may appear in any order.
            Set<String> hashsetgroupItemList = new HashSet<>(groupItemList);
            int hashgroupItem_cnt = hashsetgroupItemList.size();
            String[] arrayGroupItem = hashsetgroupItemList.toArray(new String[hashgroupItem_cnt]);

            // The click handlers rely on this row order: features first in featureList order, then
            // one row per distinct group, then Announcements last.
            List<HashMap<String, String>> aList = new ArrayList<>();
            int groupItem_cnt = arrayGroupItem.length;
            int menu_cnt = featureList.size();

            //The navigation menu
            for (int i = 0; i < menu_cnt; i++) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("name", String.valueOf(featureList.get(i).get("name")));
                // rowIcon holds a drawable id as text. SimpleAdapter binds it to the ImageView by
                // parsing it as a resource id.
                hm.put("rowIcon", String.valueOf(featureList.get(i).get("icon")));
                aList.add(hm);
            }

            //This loop adds one entry per distinct group
            for (int i = 0; i < groupItem_cnt; i++) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("name", arrayGroupItem[i].toString());
                // Every group row gets the group icon, whatever the types of its items.
                hm.put("rowIcon", String.valueOf(R.drawable.group));
                aList.add(hm);
            }

            //This section adds up the Announcement part
            HashMap<String, String> hm = new HashMap<>();
            hm.put("name", "Announcements");
            hm.put("rowIcon", String.valueOf(R.drawable.announcements));
            aList.add(hm);

            ListAdapter featuresAdapter = new SimpleAdapter(
                    MainActivity.this, aList,
                    R.layout.list_item, from, to);

            // The header is added before setAdapter, since older platform versions reject
            // addHeaderView once an adapter is set. The header shifts every position by one, which
            // the onCreate handler subtracts.
            ListView lv = (ListView) findViewById(R.id.list);
            View header = getLayoutInflater().inflate(R.layout.header, null);
            lv.addHeaderView(header);
            lv.setDividerHeight(0);
            lv.setDivider(null);
            lv.setAdapter(featuresAdapter);

            // A second adapter over the same aList feeds the drawer. The drawer has no header, so
            // its positions match aList indexes directly.
            ListAdapter menuAdapter = new SimpleAdapter(
                    MainActivity.this, aList,
                    R.layout.list_item, from, to);

            ListView navigationList = (ListView) findViewById(R.id.navigation_list);

            navigationList.setDividerHeight(0);
            navigationList.setDivider(null);
            navigationList.setAdapter(menuAdapter);

            // error_state is a Boolean, so equals(true) compares by value. The dialog appears over
            // whatever rows were built.
            if (error_state.equals(true)) {
                openDialog();
            }
        }
    }

    /**
     * Slide menu item click listener
     * */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
            String featureName = "";
            String featureType = "";
            String featureContent = "";
            String extraContent = "";
            String item_name = "";
            String item_type = "";
            String item_content = "";
            String item_extracontent = "";

            if (position >= featureList.size()){
                TextView textView = (TextView) view
                        .findViewById(R.id.name);
                String groupName = textView.getText()
                        .toString();

                if (groupName.equals("Announcements")){
                    featureType = "announcementGroup";
                    //Calling for the fragment
                    onTouchDrawer(position, featureType, null, "Announcements", null);
                } else {
                    // Rebuilt on each tap, as in the main list handler, so only the tapped group's
                    // items are sent.
                    groupsItemsList.clear();
                    for (int i = 0; i < groupsList.size(); i++) {
                        String groupn = groupsList.get(i).get(TAG_GRP_GRP_NAME);
                        if (groupn.equals(groupName)) {
                            item_name = groupsList.get(i).get(TAG_GRP_NAME);
                            item_type = groupsList.get(i).get(TAG_GRP_TYPE);
                            item_content = groupsList.get(i).get(TAG_FET_CONTENT);
                            item_extracontent = groupsList.get(i).get(TAG_FET_EXTRACONTENT);

                            HashMap<String, String> groupItems = new HashMap<>();
                            groupItems.put(TAG_ITEM_NAME, item_name);
                            groupItems.put(TAG_ITEM_TYPE, item_type);
                            groupItems.put(TAG_ITEM_CONTENT, item_content);
                            groupItems.put(TAG_ITEM_EXTRACONTENT, item_extracontent);
                            groupItems.put("icon", groupsList.get(i).get("icon"));
                            groupsItemsList.add(groupItems);
                        }
                    }

                    //Calling for the fragment
                    onTouchDrawer(position, "group", null, null, null);
                }

            } else {
                // position indexes featureList directly because the drawer list has no header.
                featureName = String.valueOf(featureList.get(position).get("name"));
                featureType = String.valueOf(featureList.get(position).get("type"));
                if (featureType.equals("File Upload") || featureType.equals("Coordinates")) {
                    featureContent = String.valueOf(featureList.get(position).get("content"));
                    extraContent = String.valueOf(featureList.get(position).get("extracontent"));
                } else {
                    featureContent = String.valueOf(featureList.get(position).get("content"));
                }
                //Calling for the fragment
                onTouchDrawer(position, featureType, featureContent, featureName, extraContent);
            }

            //Closing the drawer
            drawerLayout.closeDrawer(navigationList);

        }
    }


    //this function handles slide menu item
    public void onTouchDrawer(int position, String type, String content, String name, String extraContent){
        // type picks the target. Screens inside the app get name, content and extracontent under
        // the EXTRA_FEATUREDEF keys, while Email, SMS and Phone call hand content to system apps.
        // An unknown type, including the text "null" from a missing key, reaches default and does
        // nothing.
        Intent intentGroup;
        switch(type) {
            // home is accepted but opens nothing.
            case "home": // the home
                break;
            case "announcementGroup": // announcements
                // Opens the inbox screen; content and name are not forwarded.
                Intent intentInbox = new Intent(getApplicationContext(), InboxNewView.class);
                startActivity(intentInbox);
                break;
            case "Coordinates": // Getting coordinates
                Intent intentCoor = new Intent(getApplicationContext(), LocationFragment.class);
                intentCoor.putExtra(EXTRA_FEATUREDEF_NAME, name);
                intentCoor.putExtra(EXTRA_FEATUREDEF, content);
                intentCoor.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
                startActivity(intentCoor);
                break;
            case "group": //getting Groups
                intentGroup = new Intent(getApplicationContext(), GroupFragment.class);
                // Both lists are ArrayLists of HashMaps, which putExtra accepts as Serializable.
                // The receiver gets the tapped group's items and the full flat list.
                intentGroup.putExtra(EXTRA_FEATUREDEF, groupsItemsList);
                intentGroup.putExtra(EXTRA_FEATUREDEF_EXTRA, groupsList);
                startActivity(intentGroup);
                break;
            case "File Upload": // Handling file uploads / downloads
                Intent fileIntent = new Intent(getApplicationContext(), FileFragment.class);
                fileIntent.putExtra(EXTRA_FEATUREDEF_NAME, name);
                fileIntent.putExtra(EXTRA_FEATUREDEF, content);
                fileIntent.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
                startActivity(fileIntent);
                break;
            case "URL": // Handling URL items
                Intent urlIntent = new Intent(getApplicationContext(), UrlFragment.class);
                urlIntent.putExtra(EXTRA_FEATUREDEF_NAME, name);
                urlIntent.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(urlIntent);
                break;
            case "Email": // Sending  Mail
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.setType("text/plain");
                // EXTRA_EMAIL takes an array of addresses, which here holds only the content
                // value. The chooser lets the user pick a mail app each time.
                mailer.putExtra(Intent.EXTRA_EMAIL, new String[] {content});
                startActivity(Intent.createChooser(mailer, "Send email..."));
                break;
            case "SMS": // Sending SMSs
                Intent smser = new Intent(Intent.ACTION_VIEW);
                // An smsto: URI with content as the number opens a message composer for that
                // recipient.
                smser.setData(Uri.parse("smsto:" + content));
                startActivity(Intent.createChooser(smser, "Send Text..."));
                break;
            case "Phone call": // Making Phone Calls
                // ACTION_DIAL only fills the dialer with the number and the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + content));
                startActivity(intent);
                break;
            case "Multi Map": // the info map
                // Opens the info map screen without any feature data.
                Intent infoMapIntent = new Intent(getApplicationContext(), InfoMap.class);
                startActivity(infoMapIntent);
                break;
            default:
                break;

        }

    }

    // Opening Dialog
    public void openDialog(){
        // Shown by onPostExecute after a failed or unparsable download. The message speaks of a
        // missing connection in both cases.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setMessage(
                "Sorry, it seems there is no internet connection on this device." +
                        " Please confirm that you have a internet connection and try launch the app again"
        );
        alertDialogBuilder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    // The empty handler is enough, because tapping a positive button dismisses the
                    // dialog on its own.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
        );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
