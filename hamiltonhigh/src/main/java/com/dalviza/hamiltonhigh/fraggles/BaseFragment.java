/*
 * Base fragment that, on attaching, keeps its host activity both as an ActivityAdapter callback
 * and as a Context, and loads the FeatureDef passed in its arguments. It exposes all three as
 * protected fields.
 */
package com.dalviza.hamiltonhigh.fraggles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import obtelor.apps.shared.ObtelorAppInterface;
import obtelor.shared.dto.app.FeatureDef;

public class BaseFragment extends Fragment {

	public BaseFragment() {

	}

	protected ActivityAdapter activityAdapter;
	protected Context context;
	protected FeatureDef feature;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements ActivityAdapter.
		activityAdapter = (ActivityAdapter) activity;
		context = activity;

		// Without arguments, feature stays null.
		if (getArguments() != null) {
			feature = (FeatureDef) getArguments().getSerializable(GroupFragment.EXTRA_FEATUREDEF);
			System.out.println("feature " + feature);
		}

	}

	public interface ActivityAdapter {
		void navigateTo(FeatureDef feature);

		String geConfig(ObtelorAppInterface.ConfigKey configKey);
	}
}
