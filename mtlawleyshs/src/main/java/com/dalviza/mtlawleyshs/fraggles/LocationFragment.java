package com.dalviza.mtlawleyshs.fraggles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalviza.mtlawleyshs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

/**************************************************************************
 * Setup Information Regarding Location
 ***************************************************************************/

public class LocationFragment  extends FragmentActivity implements OnMapReadyCallback {

    // Corresponding features definition for the home screen navigation/display element
    protected FeatureDef feature;

    private Fragment map;

    /*
    * This is the content (name of the location), shown as the marker title
    */
    private String content = "";

    /*
    * The extracontent is the latitude and longitude coordinates, separated by a comma
    */
    private String extracontent = "";

    /*
    * This is the name which is associated with the fragment and gets displayed on the drawer/navigation menu
    */
    private String name = "";

    /*
    * This is the latitude passed to the map fragment, parsed from extracontent
    */

    private Double lat = 0.0;

    /*
    * This is the longitude passed to the map fragment, parsed from extracontent
    */
    private Double lng = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // This connects the map to the 'map' on the layout
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map callback can arrive after onCreate finishes, so the extras read below are ready
        // when onMapReady runs.
        mapFragment.getMapAsync(this);


        // This receives the information from the intent
        Intent intent = getIntent();
        name = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_NAME");
        content = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF");
        // A missing extra leaves this null and onMapReady then throws on split.
        extracontent = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_EXTRA");
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Split the extracontent by commas
        List<String> mapLoc = Arrays.asList(extracontent.split(","));

        // Loop through the split string: the first part is the latitude, later parts the longitude
        for (int i = 0; i < mapLoc.size(); i++) {
            String coord = mapLoc.get(i);
            // Only the first part is the latitude; each later part overwrites the longitude, so
            // the last value wins.
            if (i == 0) {
                // parseDouble tolerates surrounding spaces but throws NumberFormatException on
                // empty or non-numeric parts.
                lat = Double.parseDouble(coord);
            } else {
                lng = Double.parseDouble(coord);
            }
        }

        // These lines take the lat/lng coordinates created above and returns the coordinates in the form of a LatLng variable
        LatLng school = new LatLng(lat, lng);

        // This adds a marker on the school to indicate where it is
        map.addMarker(new MarkerOptions().position(school).title(content));

        // This moves the camera and centers it on where the location is and then zooms in on it
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(school, 15));
    }


}
