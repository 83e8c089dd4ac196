/*
 * Lets the user choose which announcement groups to follow, with each followed group stored as an
 * Urban Airship push tag holding the group's name. On create it reads the current tags and the
 * group-id-to-name map from the intent, writes a boolean preference for each group id, then
 * inflates the screen. While resumed it writes every preference change straight back to the push
 * manager's tags. On stop it applies the screen's Urban Airship preferences.
 */
package com.dalviza.karrathashs.notifications.preference;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.dalviza.karrathashs.R;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.preference.UAPreferenceAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushPreferencesActivity  extends PreferenceActivity implements
        OnSharedPreferenceChangeListener {

    /**
     * The launcher must pass a serializable Map from group id to group name under this key.
     */
    public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";
    private UAPreferenceAdapter preferenceAdapter;
    private Set<String> selectedGroups;
    private Map<String,String> availableGroupOptions;
    private boolean groupsChanged = false;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(
                        ActionBar.DISPLAY_HOME_AS_UP,
                        ActionBar.DISPLAY_HOME_AS_UP);
            }
        }
        // Holds group names, not ids; later changes are made to this set in place and then passed
        // to setTags.
        selectedGroups= UAirship.shared().getPushManager().getTags();
        System.out.format("currently selected !!!! %s\n", selectedGroups);
        groupsChanged = false;
        availableGroupOptions = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PREF_KEY);

        // Needs the tags and group map loaded above, and runs before inflation so the stored
        // booleans exist when checkboxes with those keys attach.
        initialisePrefs();
        //initialise activity from preferences file.
        addPreferencesFromResource(R.xml.preferences);
        preferenceAdapter = new UAPreferenceAdapter(getPreferenceScreen());

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        String group = availableGroupOptions.get(key);
        if (group != null) {
            boolean selected = sharedPreferences.getBoolean(key, false);
            System.out.format("onSharedPreferenceChanged %s:%s\n", key, selected);

            // Example: unchecking id g1 named News removes News from the set, and checking it adds
            // News back; a change that already matches the set does nothing.
            if (selectedGroups.contains(group) && selected == false) {
                selectedGroups.remove(group);
                groupsChanged = true;
            }
            if (selectedGroups.contains(group) == false && selected) {
                selectedGroups.add(group);
                groupsChanged = true;
            }
        }
        // Runs on every change, group key or not, then rereads the tags so the set matches what
        // the push manager holds.
        UAirship.shared().getPushManager().setTags(selectedGroups);
        selectedGroups= UAirship.shared().getPushManager().getTags();
        groupsChanged = false;
    }

    private boolean rectifyPrefsWithServer(List<String> prefTags, Set<String> serverTags) {
                return true;
    }
    /**
     * Stores true for each group id whose name is among the current tags and false for the rest,
     * committing after each entry.
     */
    private void initialisePrefs() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    	Editor editor = sharedPref.edit();

    	Set<String> groupIds = availableGroupOptions.keySet();
    	Iterator<String> iterator = groupIds.iterator();
    	while(iterator.hasNext()) {
    		String grp = iterator.next();
    		String title = availableGroupOptions.get(grp);
    		if (selectedGroups.contains(title)) {
    			editor.putBoolean(grp, true);
    		} else {
                editor.putBoolean(grp, false);
    		}
    		editor.commit();
    	}
    }
    public Set<String> getSelectedGroups() {
        return selectedGroups;
    }

    // register preferences so that we receive callbacks.
    @Override
    protected void onResume() {
        super.onResume();
        // Changes made while the activity is paused never reach setTags.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    public Map<String,String>getAvailableGroupOptions() {
        return availableGroupOptions;
    }
    // unregister preferences so that we don't get callbacks.
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        System.out.format("onOptionsItemSelected %s\n",item.getTitle());
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else {
            handled = false;
        }
        return handled;
    }
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStopped(this);
        preferenceAdapter.applyUrbanAirshipPreferences();
    }
}
