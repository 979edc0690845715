/*
 * Reads the last known location once, in the constructor, and prefers GPS over the network
 * provider. Later calls return that same snapshot and never ask for fresh updates.
 */
package com.valvatix.supportuser01.bigsunworld.locationtracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position, from GPS or else the network. Both read 0.0 when there is none.
 */
public class GPSTracker {

    private Location location;

    /**
     * The permission lint is silenced; without location permission, getLastKnownLocation throws a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
