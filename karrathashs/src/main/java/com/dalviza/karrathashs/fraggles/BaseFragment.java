/*
 * Base support fragment that, once attached, keeps its host activity both as an ActivityAdapter
 * and as a Context, and unpacks an optional FeatureDef from its arguments into protected fields
 * for subclasses.
 */
package com.dalviza.karrathashs.fraggles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import obtelor.apps.shared.ObtelorAppInterface;
import obtelor.shared.dto.app.FeatureDef;

public class BaseFragment extends Fragment {
    protected FeatureDef feature;
    protected BaseFragment.ActivityAdapter activityAdapter;
    protected Context context;

	public BaseFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
	    // The host activity must implement ActivityAdapter; any other activity makes this cast
	    // throw ClassCastException.
	    activityAdapter = (BaseFragment.ActivityAdapter)activity;
        context = activity;
        if (getArguments() != null) {
            // Without an arguments bundle, feature stays null.
            feature = (FeatureDef)getArguments().getSerializable("obtelor.android.common.EXTRA_FEATUREDEF");
            System.out.println("feature " + feature);
        }
    }

    public interface ActivityAdapter {
        String geConfig(ObtelorAppInterface.ConfigKey configKey);
        void navigateTo(FeatureDef feature);

    }
}
