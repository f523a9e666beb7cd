/*
 * Looks through the location providers that are switched on and returns the newest fix any of them
 * last recorded. It never asks for fresh updates.
 */
package in.numel.helpx.maputils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Gives the newest location fix known to the device's location providers. */
public class LocationTrack {
    private final LocationManager locationManager;

    public LocationTrack(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Keeps the fix with the largest getTime(). Because the comparison is strict, a tie keeps the
     * provider seen first. Returns null when no provider holds a fix, or when a missing location
     * permission throws SecurityException, which is caught here.
     */
    public Location getLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return newest;
    }
}
