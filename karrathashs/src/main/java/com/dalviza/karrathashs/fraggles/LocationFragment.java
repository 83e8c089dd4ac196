/*
 * Shows one location on a Google map. onCreate requests the map asynchronously and stores the
 * name, the content and the latitude,longitude text from the intent. When the map is ready,
 * onMapReady parses those coordinates, drops a marker titled with content and centres the camera
 * on it.
 */
package com.dalviza.karrathashs.fraggles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalviza.karrathashs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class LocationFragment extends FragmentActivity implements
		OnMapReadyCallback {
	// declaration variables and assign to empty strings
	private Fragment map;
	private String content = "";
	private String extracontent = "";
	private String name = "";
	private Double lat = 0.0;
	private Double lng = 0.0;
	protected FeatureDef feature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// onMapReady receives only the map; it takes the location from the fields filled in below.
		mapFragment.getMapAsync(this);
		// Getting intent from GroupFragment
		Intent intent = getIntent();
		// Declaration variables and get values from Intent
		name = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
		content = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF);
		extracontent = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA);
	}

	@Override
	public void onMapReady(GoogleMap map) {

		// Separates extracontent by commas, as "latitude,longitude"
		List<String> mapLoc = Arrays.asList(extracontent.split(","));
		for ( int i =0; i < mapLoc.size(); i++ ) {
			String coord = mapLoc.get(i);
			if(i == 0) {
				lat = Double.parseDouble(coord);
			}
			else {
				lng = Double.parseDouble(coord);
			}
		}
		// School coordinates
		LatLng school = new LatLng(lat,lng);
		// Add Marker
		map.addMarker(new MarkerOptions().position(school)
				.title(content));
		//Camera Control with zoom factor
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(school, 15));
	}
}
