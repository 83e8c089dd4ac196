/*
 * Shows one feature's coordinates as a marker on a Google map. onCreate requests the map
 * asynchronously and stores the name, content and extra-content strings from the intent.
 * onMapReady parses the extra content into latitude and longitude, places a marker titled with the
 * content and centers the camera on it.
 */
package com.dalviza.goollelalps.fraggles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalviza.goollelalps.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class LocationFragment extends FragmentActivity
        implements OnMapReadyCallback{

    protected FeatureDef feature;
    private Fragment map;
    private String content = "";
    private String extracontent = "";
    private String name = "";
    private Double lat = 0.0;
    private Double lng = 0.0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        name = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
        content = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF);
        extracontent = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA);
    }

    public void onMapReady(GoogleMap map) {

        // extracontent holds "lat,lng"
        List<String> mapLoc = Arrays.asList(extracontent.split(","));
        // Part 0 becomes lat and every later part overwrites lng, so "12.5,-3.25" gives 12.5 and
        // -3.25, while a lone "12.5" leaves lng at 0.0. An empty string splits into one empty
        // part, and parseDouble throws NumberFormatException on it.
        for(int i = 0; i < mapLoc.size(); i++){

            String coord = mapLoc.get(i);
            if(i == 0) {
                lat = Double.parseDouble(coord);
            }else{
                lng = Double.parseDouble(coord);
            }
        }

        LatLng school = new LatLng(lat, lng);

        map.addMarker(new MarkerOptions()
                .position(school)
                .title(content));

        // newLatLngZoom centers and zooms in one step, and moveCamera applies it at once, with no
        // animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(school, 15));
    }
}
