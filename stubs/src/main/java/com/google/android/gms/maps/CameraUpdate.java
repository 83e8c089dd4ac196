/*
 * Stand-in for the Google Maps Android API (not served here in a form that works): a plain map
 * that keeps what the apps give it and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLngBounds bounds, LatLng target, float zoom) {
        this.bounds = bounds;
        this.target = target;
        this.zoom = zoom;
    }

    /** The bounds to fit, or null for a move to a point. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** The point to centre, or null for bounds to fit. */
    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
