package com.dalviza.goollelalps;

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

/**
 * Displays a Google Map with markers loaded from a JSON location list.
 */
public class InfoMapFragment extends SupportMapFragment {
    /**
     * Set in onCreate and never read.
     */
    private boolean didCreate = false;
    /**
     * The info map on the school server, set in onCreate, so the load starts in the first onStart.
     */
    private String dataURL = "";
    private Map<String, Location> markerLocations = new HashMap<String, Location>();

    /**
     * Get the raw data that specifies the markers on the map.
     */
    private AsyncTask<Object, Void, LocationList> getLocationListTask = new AsyncTask<Object, Void, LocationList>() {
        @Override
        protected LocationList doInBackground(Object... params) {
            LocationList result = null;
            try {
                // Errors are only printed; null then reaches onPostExecute.
                result = JSON.std.beanFrom(LocationList.class, new URL(dataURL));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(LocationList result) {
            // getMap() is null once the fragment's view is gone.
            if (result != null && getMap() != null) {
                System.out.println("InfoMap :getLocationListTask:onPostExecute " + result.getLocations().size());
                gotLocations(result);
            } else
                System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
            cancel(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataURL = "http://" + PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("server", getString(R.string.server)) + "/rest/infomap/58";
        System.out.println("map " + getMap());
        didCreate = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart " + getMap());
        System.out.println("LocationFragment :onStart " + dataURL);
        if (!dataURL.isEmpty()) {
            // Only a task that has not run yet is executed; AsyncTask rejects a second execute.
            if (getLocationListTask.getStatus() == AsyncTask.Status.PENDING)
                getLocationListTask.execute(dataURL);
        }
    }

    private void gotLocations(LocationList result) {
        // Bounds start outside valid coordinates so the first location sets all four.
        Double w = 1000.0; // western edge
        Double e = -1000.0; // eastern edge
        Double s = 1000.0; // southern edge
        Double n = -1000.0; // northern edge
        for (Location loc : result.getLocations()) {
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
                    .snippet("" + loc.getLinks().size())
                    .icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue())));
            // Filled but not read in this class.
            markerLocations.put(m.getId(), loc);
        }

        // Fit the camera to the bounds of all markers, with some padding.
        System.out.println(String.format("w%s,s%s,n%s,e%s", w, s, n, e));
        // Skips the camera move when nothing was loaded, since the bounds would still be the start
        // values.
        if (result.getLocations().isEmpty()) {
            return;
        }
        // One degree of padding on each side, two on the north. For example, lat 46..47 gives
        // south 45 and north 49.
        LatLngBounds bounds = new LatLngBounds(new LatLng(s - 1, w - 1), new LatLng(n + 2, e + 1));
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }
}
