/*
 * Activity that shows one marker on a map. onCreate requests the map asynchronously and reads the
 * name, content and extra strings from the intent. onMapReady parses the extra string into a
 * latitude and longitude, adds a marker titled with content, and moves the camera there.
 */
package com.dalviza.hamiltonhigh.fraggles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalviza.hamiltonhigh.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class LocationFragment extends FragmentActivity implements OnMapReadyCallback {

	private Fragment map;
	protected FeatureDef feature;
	private String  content = "", extracontent = "";
	private String name = "";
	private Double lat = 0.0;
	private Double lng = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
			mapFragment.getMapAsync(this);
		Intent in = getIntent();
		name = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
		content = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF);
		extracontent = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA);
	}


	@Override
	public void onMapReady(GoogleMap map) {

		// extracontent holds "lat,lng"
		List<String> mapLoc = Arrays.asList(extracontent.split(","));

		// Item 0 becomes the latitude and each later item overwrites the longitude. For example,
		// "45.2,-79.1" gives lat 45.2 and lng -79.1, and with a single value lng stays 0.0. A part
		// that is not a number throws NumberFormatException.
		for (int i = 0; i < mapLoc.size(); i++){
			String coord = mapLoc.get(i);
			if(i == 0){
				lat = Double.parseDouble(coord);
			}else {
				lng = Double.parseDouble(coord);
			}
		}

		LatLng school = new LatLng(lat, lng);
		map.addMarker(new MarkerOptions().position(school).title(content));
		// Centers on the marker at zoom 15 in one step, without animation.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(school, 15));
	}
}
