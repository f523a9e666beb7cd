/*
 * Reads the most recent cached fix without asking for a new one, preferring GPS and falling back
 * to the network provider. Each getter does its own lookup, so latitude and longitude can come
 * from two different fixes if one arrives between the calls.
 */
package in.numel.helpx.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Latitude and longitude of the device's last GPS or network fix (0 while none is known). */
public class GPSTracker {
    private final LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public double getLatitude() {
        Location location = lastLocation();
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        Location location = lastLocation();
        return location != null ? location.getLongitude() : 0.0;
    }

    private Location lastLocation() {
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A stale GPS fix wins over a newer network fix, because the network provider is only
            // asked when GPS has none.
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
