/*
 * Checks the GPS provider through the LocationManager that the constructor fetches once. When GPS
 * is already on, the listener is told so at once. When it is off, the location settings screen
 * opens, and whether the user turned GPS on reaches the activity only as the result for request
 * code GPS_REQUEST.
 */
package in.numel.helpx.maputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/** Reports whether GPS is on, or sends the user to the location settings to turn it on. */
public class GpsUtils {
    public static final int GPS_REQUEST = 101;
    private final Activity activity;
    private final LocationManager locationManager;

    public GpsUtils(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The listener is called only when GPS is already on, and then only with true. A null listener
     * is allowed. When GPS is off, the listener is never called here.
     */
    public void turnGPSOn(onGpsListener onGpsListener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST);
        }
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
