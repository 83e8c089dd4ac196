/*
 * Base fragment that, on attach, binds to its host activity through the ActivityAdapter callbacks
 * for navigation and config lookup, and reads the FeatureDef it should show from its arguments.
 */
package com.dalviza.goollelalps.fraggles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import obtelor.apps.shared.ObtelorAppInterface;
import obtelor.shared.dto.app.FeatureDef;

public class BaseFragment extends Fragment {
    public interface ActivityAdapter {
        void navigateTo(FeatureDef feature);
        public String geConfig(ObtelorAppInterface.ConfigKey key);
    }

    protected FeatureDef feature;
    protected ActivityAdapter activityAdapter;
    protected Context context;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ActivityAdapter, or this cast throws
        // ClassCastException.
        activityAdapter = (ActivityAdapter) activity;
        context = activity;
        // Without arguments, feature stays null.
        if (getArguments() != null) {
            feature = (FeatureDef) getArguments().getSerializable(GroupFragment.EXTRA_FEATUREDEF);
            System.out.println("feature " + feature);

        }
    }
}
