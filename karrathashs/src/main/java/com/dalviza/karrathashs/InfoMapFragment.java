/*
 * Loads the same location list as the InfoMap activity and places it as markers on the map this
 * SupportMapFragment owns, reached through getMap(). onCreate builds the URL from the "server"
 * preference, and onStart runs a one-shot background fetch. onPostExecute then hands the parsed
 * list to gotLocations on the UI thread, which adds the markers and fits the camera. There is no
 * drawer or click handling here.
 */
package com.dalviza.karrathashs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.jr.ob.JSON;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import obtelor.shared.dto.infomap.Location;
import obtelor.shared.dto.infomap.LocationList;

public class InfoMapFragment extends SupportMapFragment {
	private boolean didCreate = false;
	private String dataURL = "";

	private Map<String, Location> markerLocations = new HashMap<String, Location>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() supplies the context for preferences; it is set once the fragment is
		// attached, which happens before onCreate runs.
		dataURL = "http://"+PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getString("server", getString(R.string.server))+"/rest/infomap/58";

		System.out.println("map "+getMap());
		
		didCreate = true;


	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart "+getMap());
		
		System.out.println("LocationFragment :onStart "+dataURL);
		
		// Only a task that has not run yet is executed, as an AsyncTask rejects a second execute.
		if (! dataURL.isEmpty() && getLocationListTask.getStatus() == AsyncTask.Status.PENDING) {
			getLocationListTask.execute(dataURL);
		}
	}
	
	/**
	 * Start values lie beyond any real coordinate, so the first location sets all four edges; with
	 * no locations the method returns before it moves the camera.
	 */
	private void gotLocations(LocationList locations) {
		Double w = 1000.0;
		Double e = -1000.0;
		Double s = 1000.0;
		Double n = -1000.0;

		for (Location loc : locations.getLocations()) {
			Double lat = Double.valueOf(loc.getLatitude());
			Double lng = Double.valueOf(loc.getLongitute());
			
			if (lat < s)
				s = lat;
			if (lat > n)
				n = lat;
			if (lng < w)
				w = lng;
			if (lng > e)
				e = lng;
			
			Marker m = getMap().addMarker(new MarkerOptions()
		        .position(new LatLng(lat, lng))
		        .title(loc.getName())
		        .snippet(""+loc.getLinks().size())
		    	.icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue())));
			// Records which Location each marker shows, keyed by the marker's id string.
			markerLocations.put(m.getId(), loc);
		}
		
		System.out.println(String.format("w%s,s%s,n%s,e%s", w,s,n,e));
		if (locations.getLocations().isEmpty())
			return;
		
		// Margins are one degree south, west and east and two north, so locations spanning
		// latitudes 5 to 8 and longitudes 1 to 3 give corners 4, 0 and 10, 4.
		LatLngBounds bounds = new LatLngBounds(new LatLng(s-1.0, w-1.0), new LatLng(n+2.0, e+1.0));
		
		getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}
	
	/**
	 * The background step ignores its params and reads the URL from dataURL; any exception is
	 * printed and turns into null.
	 */
	private AsyncTask<Object, Void, LocationList> getLocationListTask = new AsyncTask<Object, Void, LocationList>() {
		
		@Override
		protected LocationList doInBackground(Object... params) {
			LocationList result = null;
	        try {
	        	result = JSON.std.beanFrom(LocationList.class, new URL(dataURL));
       		} catch (Exception e) {
	        	   e.printStackTrace();
	        	   return null;
       		}
	        return result;
		}
		
		@Override
		protected void onPostExecute(LocationList result) {
			// getMap() is null once the fragment's view is gone.
			if (result != null && getMap() != null) {
				System.out.println("InfoMap :getLocationListTask:onPostExecute "+result.getLocations().size());
				gotLocations(result);
			} else {
				System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
			}
			cancel(false);
		}
	};

}
