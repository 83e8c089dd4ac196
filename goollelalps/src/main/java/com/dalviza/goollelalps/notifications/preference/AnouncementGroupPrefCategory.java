/*
 * Preference category that adds one checkbox per announcement group when it is attached to a
 * preference screen. It reads the group key-to-title map from the hosting PushPreferencesActivity.
 * Each checkbox uses the group key as its preference key. Its checked state therefore comes from
 * the boolean that initialisePrefs wrote to default shared preferences, and toggling it reaches
 * the activity's change listener.
 */
package com.dalviza.goollelalps.notifications.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import java.util.Map;

public class AnouncementGroupPrefCategory extends PreferenceCategory {
    private PushPreferencesActivity activity;

    public AnouncementGroupPrefCategory(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnouncementGroupPrefCategory(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AnouncementGroupPrefCategory(final Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        // The cast throws ClassCastException if this category is inflated in any activity other
        // than PushPreferencesActivity.
        activity = (PushPreferencesActivity) getContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        System.out.format("current prefs !!!! %s\n", sharedPref.getAll());
        Map<String, String> availableGroupOptions = activity.getAvailableGroupOptions();
        for (String grp : availableGroupOptions.keySet()) {
            CheckBoxPreference cb = new CheckBoxPreference(getContext(), null);
            // Sharing the key with the stored boolean is what links this checkbox to the group's
            // selection state.
            cb.setKey(grp);
            String title = availableGroupOptions.get(grp);
            // The title shown is the group title, which is also the value used as the push tag.
            cb.setTitle(title);
            this.addPreference(cb);
        }
        System.out.format("prefs now !!!! %s\n", sharedPref.getAll());
    }

    @Override
    protected void dispatchSaveInstanceState(final Bundle container) {
        super.dispatchSaveInstanceState(container);
    }

}
