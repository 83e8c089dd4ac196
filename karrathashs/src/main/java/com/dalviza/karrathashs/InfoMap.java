/*
 * Shows locations fetched from the server as map markers, with a side drawer that lists the links
 * of a tapped marker's location. onCreate builds the data URL from the "server" preference and
 * wires the map and list listeners. onStart runs a one-shot background task that parses JSON into
 * a LocationList, and onPostExecute hands it to gotLocations on the UI thread. markerLocations
 * links each marker id to its Location, so a tap on an info window can fill the drawer. Picking
 * any row after the header opens that link's URL.
 */
package com.dalviza.karrathashs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.jr.ob.JSON;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import obtelor.shared.dto.infomap.Location;
import obtelor.shared.dto.infomap.LocationLink;
import obtelor.shared.dto.infomap.LocationList;

public class InfoMap extends Activity implements GoogleMap.OnInfoWindowClickListener {
	
	private GoogleMap map;
	private ListView drawContent;
	private DrawerLayout drawerLayout;
	private ArrayAdapter<LocationLink> listAdapter;
	private boolean didCreate = false;
	/**
	 * Empty until onCreate fills it; onStart skips the fetch while it is still empty.
	 */
	private String dataURL = "";


	/**
	 * Maps each marker's id, as returned by addMarker, to the Location it shows; filled in
	 * gotLocations and read when an info window is tapped.
	 */
	private Map<String, Location> markerLocations = new HashMap<String, Location>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_infomap);
		
		// The host comes from the "server" preference, falling back to the server string resource;
		// the scheme and path are fixed.
		dataURL = "http://"+PreferenceManager.getDefaultSharedPreferences(this)
				.getString("server", getString(R.string.server))+"/rest/infomap/58";
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawContent = (ListView) findViewById(R.id.location_link_list);
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap(); 		

		map.setOnMarkerClickListener(markerClickListener);
		map.setOnInfoWindowClickListener(this);

		// One adapter serves the activity; each info-window tap clears and refills it.
		listAdapter = getAdapter();
		drawContent.setOnItemClickListener(linkItemClickListener);
		
		System.out.println("BT_screen_map :onCreate");
		didCreate = true;
	}
	
	private void gotLocations(LocationList locations) {
		// Start values lie outside any real coordinate so the first location sets every edge; with
		// an empty list they stay inverted, so the camera is left alone.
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
			
			// The snippet shows how many links the location has, and the marker color is used as
			// the hue of the default pin.
			Marker m = map.addMarker(new MarkerOptions()
		        .position(new LatLng(lat, lng))
		        .title(loc.getName())
		        .snippet(""+loc.getLinks().size())
		    	.icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue())));
			markerLocations.put(m.getId(), loc);
		}
		
		System.out.println(String.format("w%s,s%s,n%s,e%s", w,s,n,e));
		if (locations.getLocations().isEmpty())
			return;
		
		// The box gets one degree of margin to the south, west and east and two degrees to the
		// north; a single location at 10, 20 gives corners 9, 19 and 12, 21.
		LatLngBounds bounds = new LatLngBounds(new LatLng(s-1.0, w-1.0), new LatLng(n+2.0, e+1.0));
		
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}
	
	
	@Override
	public void onInfoWindowClick(Marker clickedMarker) {
		Location loc = markerLocations.get(clickedMarker.getId());
		
		// Clearing first drops the links of the previously tapped location.
		listAdapter.clear();
		
		// A header row with only a label; it is drawn in black and skipped on click because it
		// sits at position 0.
		LocationLink dummyTitleLl = new LocationLink();
		dummyTitleLl.setLabel(">> "+loc.getName());		
		listAdapter.add(dummyTitleLl);
		
		listAdapter.addAll(loc.getLinks());
		drawContent.setAdapter(listAdapter);
		drawerLayout.openDrawer(drawContent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		System.out.println("InfoMap :onStart "+dataURL);
		
		// An AsyncTask runs only once, so only a task that has not run yet is executed.
		if (! dataURL.isEmpty() && getLocationListTask.getStatus() == AsyncTask.Status.PENDING) {
			getLocationListTask.execute(dataURL);
		}
		
	}
	
	/**
	 * Fetches and parses the location list off the UI thread; the params are ignored and the URL
	 * is read from dataURL. Any exception is printed and yields null, which onPostExecute only
	 * logs.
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
			if (result != null) {
				System.out.println("InfoMap :getLocationListTask:onPostExecute "+result.getLocations().size());
				gotLocations(result);
			} else {
				System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
			}
			cancel(false);
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();

		if (didCreate) {
			;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds the drawer adapter, which writes each link's label into the row's TextView in place
	 * of the item's default string.
	 */
	private ArrayAdapter<LocationLink> getAdapter() {

	    return new ArrayAdapter<LocationLink>(this, android.R.layout.simple_list_item_1) {

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
        		LocationLink ll = getItem(position);

	            View v = super.getView(position, convertView, parent);

	            if (v instanceof TextView) {
	            	((TextView) v).setText(ll.getLabel());
	            	v.setBackgroundColor(Color.WHITE);
	            	
	            	// Row colors: the header at position 0 is black, a link whose type ends in
	            	// "Red" is red, and all others, including those with a null type, are blue.
	            	if (position == 0) {
		            	((TextView) v).setTextColor(Color.BLACK);
	            	} else if (ll.getType() != null && ll.getType().endsWith("Red")) {
		            	((TextView) v).setTextColor(Color.RED);
	            	} else {
		            	((TextView) v).setTextColor(Color.BLUE);
	            	}
	            }

	            return v;
	        }    

	    };

	}
	
	private AdapterView.OnItemClickListener linkItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
        	LocationLink ll = (LocationLink) parent.getItemAtPosition(position);

        	if (position > 0) { // ignore the first item, it holds the location name
        	    // The link's URL is opened with ACTION_VIEW through a chooser, and the drawer
        	    // closes after the launch.
        	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ll.getUrl()));
        	    startActivity(Intent.createChooser(intent, "WHAT GOES HERE"));
        	    drawerLayout.closeDrawers();
        	}
        	
        }
    };

    
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener(){

		@Override
		public boolean onMarkerClick(Marker arg0) {
			return false;
		}
    	
    };

}
