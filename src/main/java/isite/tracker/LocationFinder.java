/*
 * Looks up a last known location, preferring the network provider and asking GPS only when the
 * network gives nothing. Each provider it queries is first registered for updates every 5000 ms or
 * 10 m with this object as the listener. stopLocationUpdates must follow a successful lookup to
 * unregister. The listener callbacks do nothing, because the lookup reads only cached fixes.
 */
package isite.tracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

class LocationFinder implements LocationListener {
    Context context;
    private LocationManager locationManager;

    public LocationFinder(Context context) {
        this.context = context;
    }

    /**
     * Needs locationManager set by findLastLocation; it is cleared afterwards, so this works once
     * per lookup.
     */
    public void stopLocationUpdates() {
        locationManager.removeUpdates(this);
        locationManager = null;
    }

    public Location findLastLocation() {
        Location location = null;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With neither provider enabled, nothing is registered and null is returned.
            if (isGPSEnabled || isNetworkEnabled) {
                // Without fine location permission it returns before registering anything; coarse
                // permission alone is not enough here.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            5000,
                            10, this);
                    Log.d("Network", "Network Enabled");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }

                if (isGPSEnabled) {
                    // GPS is consulted only when the network provider was off or had no cached
                    // fix.
                    if (location == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                5000,
                                10, this);
                        Log.d("GPS", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Updates are delivered here but ignored; the result comes only from getLastKnownLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
