/*
 * Deprecated CheckBoxPreference subclass whose three constructors only forward to the superclass
 * and add no behaviour.
 */
package com.dalviza.karrathashs.notifications.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

@Deprecated
public class GroupCheckBoxPreference extends CheckBoxPreference {

    public GroupCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GroupCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCheckBoxPreference(Context context) {
        super(context);
    }
}
