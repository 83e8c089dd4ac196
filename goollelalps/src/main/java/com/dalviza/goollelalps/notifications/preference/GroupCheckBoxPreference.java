/*
 * A checkbox preference that only passes its three constructors through to CheckBoxPreference and
 * is marked deprecated. AnouncementGroupPrefCategory builds plain CheckBoxPreference instances
 * instead.
 */
package com.dalviza.goollelalps.notifications.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

@Deprecated
public class GroupCheckBoxPreference extends CheckBoxPreference {
    public GroupCheckBoxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public GroupCheckBoxPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCheckBoxPreference(final Context context) {
        super(context);
    }
}
