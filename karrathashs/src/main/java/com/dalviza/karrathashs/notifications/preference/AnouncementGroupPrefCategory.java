/*
 * Builds one checkbox per announcement group when the category joins a preference screen, taking
 * the group map from the hosting PushPreferencesActivity. Each checkbox uses the group id as its
 * key and the group's display name as its title, so its checked state lives in the default shared
 * preferences under that id, which the activity both seeds and listens to. The context is cast to
 * that activity, so the category only works inside it.
 */
package com.dalviza.karrathashs.notifications.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnouncementGroupPrefCategory extends PreferenceCategory {
    private PushPreferencesActivity activity;

    public AnouncementGroupPrefCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnouncementGroupPrefCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnouncementGroupPrefCategory(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSaveInstanceState(Bundle container) {
        super.dispatchSaveInstanceState(container);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        // Inflating this category in any other activity throws ClassCastException here.
        activity = (PushPreferencesActivity) getContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Prints the whole preference map to standard output before and after the checkboxes are
        // added.
        System.out.format("current prefs !!!! %s\n", sharedPref.getAll());

        Map<String, String> availableGroupOptions = activity.getAvailableGroupOptions();
        Set<String> availableKeys = availableGroupOptions.keySet();
        Iterator<String> iterator = availableKeys.iterator();
        while (iterator.hasNext()) {
            String grp = iterator.next();
            // The key must be set before addPreference, because attaching the checkbox makes it
            // read its stored value under that key.
            CheckBoxPreference cb = new CheckBoxPreference(getContext(), null);
            cb.setKey(grp);

            String title = availableGroupOptions.get(grp);
            cb.setTitle(title);

            addPreference(cb);
        }
        System.out.format("prefs now !!!! %s\n", sharedPref.getAll());
    }
}
