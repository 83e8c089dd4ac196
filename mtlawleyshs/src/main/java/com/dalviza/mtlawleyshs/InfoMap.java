/*
 * Shows a map of locations downloaded as JSON from the configured server, plus a side drawer that
 * lists the web links of whichever location's info window is tapped. onCreate builds the URL and
 * wires the map and list listeners. onStart runs a one-shot background download, and its result,
 * back on the UI thread, places one marker per location and fits the camera around them.
 * markerLocations ties each marker id to its location so an info-window tap can fill the drawer,
 * and tapping any row after the header opens that link through an app chooser.
 */
package com.dalviza.mtlawleyshs;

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

public class InfoMap
		extends Activity
		implements GoogleMap.OnInfoWindowClickListener{

    private boolean didCreate;

	private String dataURL;
	/**
	 * Keyed by Marker.getId(). It is filled in gotLocations and read in onInfoWindowClick.
	 */
	private Map<String, Location> markerLocations;

	private GoogleMap map;
    private DrawerLayout drawerLayout;
    private ListView drawContent;
    private ArrayAdapter<LocationLink> listAdapter;
    
	/**
	 * The empty URL is the guard that onStart checks before starting a download.
	 */
	public InfoMap(){
		this.didCreate = false;
		this.dataURL = "";
		this.markerLocations = new HashMap<>();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_infomap);
        
        dataURL = "http://" + PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server", getString(R.string.server)) + "/rest/infomap/58";

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawContent = (ListView) findViewById(R.id.location_link_list);
        
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Marker taps go to markerClickListener, and info-window taps go to this activity's
        // onInfoWindowClick.
        map.setOnMarkerClickListener(markerClickListener);
        map.setOnInfoWindowClickListener(this);
        
        listAdapter = getAdapter();
        drawContent.setOnItemClickListener(linkItemClickListener);
        
        System.out.println("BT_screen_map :onCreate");
        didCreate = true;
    }
    
    /**
     * An AsyncTask instance can run only once, so this field lives as long as the activity and
     * onStart executes it only while its status is PENDING. Later starts of the same activity do
     * not fetch again.
     */
    private AsyncTask<Object, Void, LocationList> getLocationListTask =
    		new AsyncTask<Object, Void, LocationList>(){

				@Override
				protected LocationList doInBackground(Object... params) {
					LocationList result = null;
					try {
						// Reads the whole response from dataURL and binds it to LocationList with
						// jackson-jr. Any network or parse error is printed and leaves result
						// null.
						result = JSON.std.beanFrom(LocationList.class, new URL(dataURL));
					} catch (Exception e) {
						e.printStackTrace();
					}

					return result;
				}

				@Override
				protected void onPostExecute(LocationList locations){
                    // A null result leaves the map without markers, and nothing retries the fetch.
                    if(locations != null){
                        System.out.println("InfoMap :getLocationListTask:onPostExecute " + locations.getLocations().size());
                        gotLocations(locations);
                    }
                    else{
                        System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
                    }
					this.cancel(false);
				}
    };
    
    /**
     * Runs on the UI thread from onPostExecute. It tracks the lowest and highest latitude (s, n)
     * and longitude (w, e) while adding one marker per location. The ±1000 starting values lie
     * outside any real coordinate, so the first location replaces them. Each marker's snippet is
     * its link count, and its hue comes from getMarkerColor.
     */
    private void gotLocations(LocationList locations){
        Double w = 1000.0, e = -1000.0, s = 1000.0, n = -1000.0;
    	for(Location loc: locations.getLocations()){
            Double lat = Double.valueOf(loc.getLatitude());
            Double lng = Double.valueOf(loc.getLongitute());
            if(lat < s)s = lat;
            if(lat > n)n = lat;
            if(lng < w)w = lng;
            if(lng > e)e = lng;
            Marker m = map.addMarker(new MarkerOptions()
    				.position(new LatLng(lat, lng))
    				.title(loc.getName())
    				.snippet("" + loc.getLinks().size())
    				.icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue()))
    				);
    		markerLocations.put(m.getId(), loc);
    	}
        System.out.println(String.format("w%s,s%s,n%s,e%s",w,s,n,e));
        // With no locations the bounds would still hold the ±1000 starting values, so the camera
        // is left where it was.
        if(locations.getLocations().isEmpty())
            return;
        // Pads the box by one degree to the south, west and east and by two degrees to the north.
        // For example, points spanning lat -32..-31 and lng 115..116 give bounds (-33,114) to
        // (-29,117). Pixel padding is 0 because the margin is already built in.
        LatLngBounds bounds = new LatLngBounds(new LatLng(s-1, w-1), new LatLng(n+2, e+1));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    @Override
    public void onInfoWindowClick(Marker clickedMarker) {
        // The drawer list is rebuilt on every tap: a synthetic header row labelled ">> name" sits
        // at position 0, followed by the location's own links.
        Location loc = markerLocations.get(clickedMarker.getId());
        listAdapter.clear();
        LocationLink dummyTitleLl = new LocationLink();
        dummyTitleLl.setLabel(">> " + loc.getName());
        listAdapter.add(dummyTitleLl);
        listAdapter.addAll(loc.getLinks());
        drawContent.setAdapter(listAdapter);
        // The adapter is set before the drawer opens, so the drawer shows the rows that were just
        // built.
        drawerLayout.openDrawer(drawContent);
    }

    /**
     * Position 0 is the header row added in onInfoWindowClick and has no URL, so only later rows
     * act. The link URL goes to a chooser of apps that can view it, and then the drawer closes.
     */
    private AdapterView.OnItemClickListener linkItemClickListener =
            new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LocationLink link = (LocationLink)parent.getItemAtPosition(position);
					if(position > 0){
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link.getUrl()));
                        startActivity(Intent.createChooser(intent, "WHAT GOES HERE"));
                        drawerLayout.closeDrawers();
					}
				}
};

    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
		
		@Override
		public boolean onMarkerClick(Marker arg0) {
			// Returning false keeps the map's default marker behaviour of centring and showing the
			// info window, and that is what lets onInfoWindowClick be reached.
			return false;
		}
	};

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("InfoMap :onStart " + dataURL);
		if(!dataURL.isEmpty() && getLocationListTask.getStatus() == AsyncTask.Status.PENDING){
			getLocationListTask.execute(dataURL);
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        if(didCreate){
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
     * Uses the platform one-line list item and overrides its text and colours. Every row is white.
     * The header row is black, links whose type ends in "Red" are red, and all others are blue.
     */
    private ArrayAdapter<LocationLink> getAdapter(){
    	return new ArrayAdapter<LocationLink>(this, android.R.layout.simple_list_item_1){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LocationLink ll = getItem(position);
				View v = super.getView(position, convertView, parent);
				// The platform layout yields a TextView, so the item's toString text is replaced
				// by its label here.
				if(v instanceof TextView){
                    ((TextView)v).setText(ll.getLabel());
                    v.setBackgroundColor(Color.WHITE);
                    if(position == 0){
                        ((TextView)v).setTextColor(Color.BLACK);
                    }
					else if(ll.getType() != null && ll.getType().endsWith("Red")){
						((TextView)v).setTextColor(Color.RED);
					}
					else{
						((TextView)v).setTextColor(Color.BLUE);
					}
				}
				return v;
			}
    	};
    }
}
