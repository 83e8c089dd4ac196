/*
 * Shows the same server-fed location markers as InfoMap, but inside a SupportMapFragment and
 * without the link drawer. onCreate builds the data URL from the "server" preference. onStart runs
 * a one-shot background task that reads a LocationList. When the fragment still has a map,
 * gotLocations adds a marker per location, stores it in markerLocations by marker id, and fits the
 * camera around all of them.
 */
package com.dalviza.hamiltonhigh;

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

    /**
     * One task instance per fragment. AsyncTask runs only once, so onStart starts it only while it
     * is PENDING.
     */
    private AsyncTask<Object, Void, LocationList> getLocationListTask = new AsyncTask<Object, Void, LocationList>() {

        @Override
        protected LocationList doInBackground(Object... params) {
            LocationList result = null;
            try {
                // Any failure to fetch or parse is caught, and the task then yields null.
                result = JSON.std.beanFrom(LocationList.class, new URL(dataURL));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(LocationList result) {
            // getMap() is null once the fragment's view is gone
            if (result != null && getMap() != null) {
                System.out.println("InfoMap :getLocationListTask:onPostExecute " + result.getLocations().size());
                InfoMapFragment.this.gotLocations(result);
            } else {
                System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
            }
            cancel(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() supplies the context for preferences because the fragment is already
        // attached by onCreate. The URL ends in /rest/infomap/58 after the configured host.
        dataURL = "http://" + PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("server", getString(R.string.server)) + "/rest/infomap/58";
        System.out.println("map " + getMap());
        didCreate = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();  // Always call the superclass method first
        System.out.println("onStart " + getMap() );

        System.out.println("LocationFragment :onStart " + dataURL);


        if (!dataURL.isEmpty()) {
            // A task that has already run is not PENDING, so restarting the fragment does not
            // refetch.
            if (getLocationListTask.getStatus() == AsyncTask.Status.PENDING) {
                getLocationListTask.execute(dataURL);
            }
        }


    }

    /**
     * Bounds start at ±1000, outside any valid coordinate, so the first location sets every edge.
     * Single point lat 5, lng 7: bounds become (4,6) to (7,8).
     */
    private void gotLocations(LocationList locations) {
        Double w = 1000d;
        Double e = -1000d;
        Double s = 1000d;
        Double n = -1000d;
        for (Location loc : locations.getLocations()) {
            Double lat = Double.valueOf(loc.getLatitude());
            Double lng = Double.valueOf(loc.getLongitute());
            if (lat < s) s = lat;
            if (lat > n) n = lat;
            if (lng < w) w = lng;
            if (lng > e) e = lng;
            Marker m = getMap().addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .title(loc.getName())
                    .snippet("" + loc.getLinks().size())
                    .icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue()))
            );
            markerLocations.put(m.getId(), loc);
        }

        System.out.println(String.format("w%s,s%s,n%s,e%s", w, s, n, e));
        // An empty list leaves south above north, which LatLngBounds rejects, so the method stops
        // before the camera move.
        if (locations.getLocations().isEmpty()) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(s - 1, w - 1), new LatLng(n + 2, e + 1));
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }
}
