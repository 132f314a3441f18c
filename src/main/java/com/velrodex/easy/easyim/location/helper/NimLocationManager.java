/*
 * Wraps the system LocationManager. isLocationEnable checks whether GPS or network location is on,
 * and getLastKnownLocation picks the newest cached fix among enabled providers. activate and
 * deactive start and stop updates from every enabled provider, and each fix reaches the given
 * listener as a NimLocation. The system keeps this object registered between activate and
 * deactive.
 */
package com.velrodex.easy.easyim.location.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.velrodex.easy.easyim.location.model.NimLocation;

/**
 * 设备定位（GPS 与网络定位）
 */
public class NimLocationManager implements LocationListener {

    /**
     * Receives each new fix, already converted to NimLocation.
     */
    public interface NimLocationListener {
        void onLocationChanged(NimLocation location);
    }

    private final LocationManager locationManager;
    private final NimLocationListener listener;

    public NimLocationManager(Context context, NimLocationListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public static boolean isLocationEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 最近一次的定位，没有时为 null
     */
    public Location getLastKnownLocation() {
        Location best = null;
        // getProviders(true) returns only enabled providers, so disabled ones are skipped.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix wins by timestamp, whatever its accuracy: a network fix from 10 s ago
            // beats a GPS fix from 5 minutes ago.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void activate() {
        for (String provider : locationManager.getProviders(true)) {
            // Updates come at most every 2000 ms and after at least 10 m of movement; with no
            // provider enabled nothing is registered and no fix arrives.
            locationManager.requestLocationUpdates(provider, 2000, 10, this);
        }
    }

    public void deactive() {
        // Removes this listener from all providers at once.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called for each fix; only latitude and longitude are kept, while accuracy and time are
        // dropped.
        listener.onLocationChanged(new NimLocation(location.getLatitude(), location.getLongitude(), ""));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
