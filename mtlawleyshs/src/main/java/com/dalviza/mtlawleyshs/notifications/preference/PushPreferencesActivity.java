/*
 * Shows the push groups as checkboxes and keeps the UAirship tags in step with them. onCreate
 * reads the current tags and the key-to-group map from the intent. It writes a boolean for every
 * group key and only then inflates the screen, whose group category reads those values as it
 * attaches. While resumed, each change to a group box adds or removes that group's tag and sends
 * the set to the push manager. On stop, the UAPreferenceAdapter applies the preferences it
 * manages.
 */
package com.dalviza.mtlawleyshs.notifications.preference;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.dalviza.mtlawleyshs.R;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.preference.UAPreferenceAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushPreferencesActivity
		extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The extra is a serializable map from preference key to group name. The name serves as both
	 * the checkbox title and the push tag, as with announce-grp-pref-Sport-Teams mapping to Sport
	 * Teams.
	 */
	public static final String EXTRA_PREF_KEY = "obtelor.android.common.EXTRA_PREF_KEY";

	private Set<String> selectedGroups;
	private boolean groupsChanged = false;
	private Map<String, String> availableGroupOptions;
	private UAPreferenceAdapter preferenceAdapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				// Passing the flag as both value and mask turns on only the up arrow and leaves
				// the other display options unchanged.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
			}
		}
		// The tags must be read before initialisePrefs, which checks each group against them.
		selectedGroups = UAirship.shared().getPushManager().getTags();
		System.out.format("currently selected !!!! %s\n", selectedGroups);
		groupsChanged = false;

		//noinspection unchecked
		availableGroupOptions =
				(Map<String, String>) getIntent().getSerializableExtra(EXTRA_PREF_KEY);
		initialisePrefs();
		addPreferencesFromResource(R.xml.preferences);
		// Created after the preferences are inflated so the adapter can find them
		preferenceAdapter = new UAPreferenceAdapter(this.getPreferenceScreen());
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		// Keys outside the group map, such as other preferences on the screen, give null and
		// change no group.
		String group = availableGroupOptions.get(key);
		if (group != null) {
			boolean selected = sharedPreferences.getBoolean(key, false);
			System.out.format("onSharedPreferenceChanged %s:%s\n", key, selected);
			// With tags {Sport Teams}, unchecking Sport Teams removes that tag and checking Year 7
			// adds it, leaving {Year 7}.
			if (selectedGroups.contains(group) && !selected) {
				selectedGroups.remove(group);
				groupsChanged = true;
			}
			if (!selectedGroups.contains(group) && selected) {
				selectedGroups.add(group);
				groupsChanged = true;
			}
		}
		UAirship.shared().getPushManager().setTags(selectedGroups);
		selectedGroups = UAirship.shared().getPushManager().getTags();
		groupsChanged = false;
	}

	private boolean rectifyPrefsWithServer(final List<String> prefTags, final Set<String> serverTags) {

		return true;
	}

	private void initialisePrefs() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		for (String grp : availableGroupOptions.keySet()) {
			String title = availableGroupOptions.get(grp);
			// The group name, not the key, is matched against the tags. With tags {Sport Teams},
			// the Sport-Teams key is stored as true and the Year-7 key as false.
			if (selectedGroups.contains(title)) {
				editor.putBoolean(grp, true);
			} else {
				editor.putBoolean(grp, false);
			}
			// commit writes synchronously, so every value is stored before the screen is inflated.
			editor.commit();
		}
	}

	public Set<String> getSelectedGroups() {
		return selectedGroups;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	public Map<String, String> getAvailableGroupOptions() {
		return availableGroupOptions;
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.format("onOptionsItemSelected %s\n", item.getTitle());
		boolean handled = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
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
