package com.dalviza.mtlawleyshs.fraggles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import obtelor.apps.shared.ObtelorAppInterface;
import obtelor.shared.dto.app.FeatureDef;

/**
 * Base fragment to host the adapter interface that allows communication with the parent activity/fragment
 * and captures common fragment properties like FeatureDef (feature), interface (ActivityAdapter)
 * and a Context.
 */
public class BaseFragment extends Fragment {
    /**
     * Set to the host activity in onAttach, so it is null until the fragment is attached.
     */
    protected Context context;

    // Corresponding features definition for the home screen navigation/display element
    protected FeatureDef feature;

    // Interface reference to the fragment's managing activity
    protected ActivityAdapter activityAdapter;

    /**
     * class ActivityAdapter
     * Purpose: Provide for fragment communication with it's "parent" activity.
     */
    public interface ActivityAdapter {

        // Navigate to the specified feature.
        public void navigateTo(FeatureDef feature);

        // Retrieve a stored (i.e. context dependent named setting, e.g. group name) value from
        // the associated activity.
        public String geConfig(ObtelorAppInterface.ConfigKey key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the hosting activity implements ActivityAdapter, so
        // every host must implement it.
        this.activityAdapter = (ActivityAdapter) activity;
        this.context = activity;
        if (getArguments() != null) {
            // The feature is read on every attach, so it stays null when no arguments were set;
            // the key matches the extra name GroupFragment uses.
            feature = (FeatureDef) getArguments().getSerializable("obtelor.android.common.EXTRA_FEATUREDEF");
            System.out.println("feature " + feature);
        }
    }
}
