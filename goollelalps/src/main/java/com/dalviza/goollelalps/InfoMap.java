/*
 * Shows a map of locations downloaded as JSON, plus a side drawer listing the web links of the
 * location whose info window is tapped. onCreate builds the download URL from the server
 * preference and wires the map and drawer listeners; onStart then runs the one-shot download task,
 * whose result becomes markers through gotLocations on the UI thread. Each marker id is mapped to
 * its Location, so onInfoWindowClick can refill the shared adapter with a title row plus that
 * location's links, and tapping a link row opens it in another app.
 */
package com.dalviza.goollelalps;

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

/**
 * Displays a Google Map with markers loaded from a JSON location list.
 */
public class InfoMap extends Activity implements GoogleMap.OnInfoWindowClickListener {
    private boolean didCreate = false;
    private GoogleMap map;
    private ListView drawContent;
    private DrawerLayout drawerLayout;
    private ArrayAdapter<LocationLink> listAdapter;
    /**
     * Empty means no download: onStart skips the task. onCreate sets it to the info map on the
     * school server.
     */
    private String dataURL = "";
    /**
     * Keyed by the id returned from addMarker; gotLocations fills it and onInfoWindowClick looks
     * the tapped marker up in it.
     */
    private Map<String, Location> markerLocations = new HashMap<String, Location>();

    /**
     * Get the raw data that specifies the markers on the map.
     */
    private AsyncTask<Object, Void, LocationList> getLocationListTask = new AsyncTask<Object, Void, LocationList>() {
        @Override
        protected LocationList doInBackground(Object... params) {
            LocationList result = null;
            try {
                // The URL is read from the dataURL field rather than from the execute argument;
                // any network or parse failure is printed and leaves null.
                result = JSON.std.beanFrom(LocationList.class, new URL(dataURL));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(LocationList result) {
            // Runs on the UI thread, so markers can be added here; a null result adds nothing and
            // leaves the camera unchanged.
            if (result != null) {
                System.out.println("InfoMap :getLocationListTask:onPostExecute " + result.getLocations().size());
                gotLocations(result);
            } else
                System.out.println("InfoMap :getLocationListTask:onPostExecute result is null");
            cancel(false);
        }
    };

    private AdapterView.OnItemClickListener linkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the title row built in onInfoWindowClick, which has a label but no
            // URL.
            LocationLink ll = (LocationLink) parent.getItemAtPosition(position);
            // The first item is the location title, not a link
            if (position > 0) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(ll.getUrl()));
                startActivity(Intent.createChooser(intent, "WHAT GOES HERE"));
                // The drawer is closed after the chooser is launched, so it is already shut on
                // return.
                drawerLayout.closeDrawers();
            }
        }
    };

    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker arg0) {
            // Returning false leaves the event unconsumed, so the map still centres on the marker
            // and opens its info window, which then leads to onInfoWindowClick.
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_infomap);
        // Falls back to the string resource when no "server" preference is saved; once set here,
        // the URL is no longer empty and onStart will run the download.
        dataURL = "http://" + PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server", getString(R.string.server)) + "/rest/infomap/58";
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set up the drawer.
        drawContent = (ListView) findViewById(R.id.location_link_list);
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

        // Listeners are attached before any markers exist, so every marker added later is covered.
        map.setOnMarkerClickListener(markerClickListener);
        map.setOnInfoWindowClickListener(this);
        // One adapter is made here and reused; each info window click clears and refills it.
        listAdapter = getAdapter();
        drawContent.setOnItemClickListener(linkItemClickListener);
        System.out.println("BT_screen_map :onCreate");
        didCreate = true;
    }

    private void gotLocations(LocationList result) {
        // The sentinels lie outside valid latitude and longitude ranges, so the first location
        // replaces all four.
        Double w = 1000.0; // western edge
        Double e = -1000.0; // eastern edge
        Double s = 1000.0; // southern edge
        Double n = -1000.0; // northern edge
        for (Location loc : result.getLocations()) {
            Double lat = Double.valueOf(loc.getLatitude());
            Double lng = Double.valueOf(loc.getLongitute());
            // For locations at (10, 20) and (12, 25) the loop ends with s=10, n=12, w=20, e=25.
            if (lat < s)
                s = lat ;
            if (lat > n)
                n = lat;
            if (lng < w)
                w = lng;
            if (lng > e)
                e = lng;

            Marker m = map.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .title(loc.getName())
                    .snippet("" + loc.getLinks().size())
                    .icon(BitmapDescriptorFactory.defaultMarker(loc.getMarkerColor().floatValue())));
            markerLocations.put(m.getId(), loc);
        }

        // Fit the camera to the bounds of all markers, with some padding.
        System.out.println(String.format("w%s,s%s,n%s,e%s", w, s, n, e));
        // With no locations the sentinels are still in place and would form an inverted box, so
        // the camera is left as it is.
        if (result.getLocations().isEmpty()) {
            return;
        }
        // With s=10, n=12, w=20, e=25 this gives a south-west corner of (9, 19) and a north-east
        // corner of (14, 26); the north side gets two degrees of margin and the others one.
        LatLngBounds bounds = new LatLngBounds(new LatLng(s - 1, w - 1), new LatLng(n + 2, e + 1));
        // The margin comes only from the degree offsets above, since the pixel padding is 0.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    /**
     * Shows the links of the clicked marker's location in the drawer.
     */
    @Override
    public void onInfoWindowClick(Marker clickedMarker) {
        // The marker id links the tapped marker back to the Location stored by gotLocations.
        Location loc = markerLocations.get(clickedMarker.getId());
        listAdapter.clear();
        // This row carries only a label; it stays at position 0, where getView colours it black
        // and the click listener ignores it.
        LocationLink dummyTitleLl = new LocationLink();
        dummyTitleLl.setLabel(">> " + loc.getName());
        listAdapter.add(dummyTitleLl);
        listAdapter.addAll(loc.getLinks());
        // The adapter is set again on each click, though it is the same object each time.
        drawContent.setAdapter(listAdapter);
        drawerLayout.openDrawer(drawContent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("InfoMap :onStart " + dataURL);
        if (!dataURL.isEmpty()) {
            // Only a task that has not run yet is executed, so restarts do not load again.
            if (getLocationListTask.getStatus() == AsyncTask.Status.PENDING)
                getLocationListTask.execute(dataURL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (didCreate) {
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
     * Creates an ArrayAdapter to display the links associated with a location. This takes one of these locations,
     * sets the title of the item as the label associated with the link.
     *
     * @return The array adapter for the link list
     */
    private ArrayAdapter<LocationLink> getAdapter() {
        ArrayAdapter<LocationLink> adapter = new ArrayAdapter<LocationLink>(
                this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LocationLink ll = getItem(position);
                // With simple_list_item_1 the base view is a TextView; the check guards against a
                // layout that yields something else.
                View v = super.getView(position, convertView, parent);
                TextView t1 = null;
                if (v instanceof TextView)
                    t1 = (TextView) v;
                if (t1 != null) {
                    // The link's label replaces the default text that the base adapter takes from
                    // the item's toString.
                    t1.setText(ll.getLabel());
                    v.setBackgroundColor(Color.WHITE);
                    if (position == 0) {
                        t1.setTextColor(Color.BLACK);
                    } else if (ll.getType() != null && ll.getType().endsWith("Red")) {
                        t1.setTextColor(Color.RED);
                    } else {
                        t1.setTextColor(Color.BLUE);
                    }
                }
                return v;
            }
        };
        return adapter;
    }
}
