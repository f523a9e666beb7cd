// Stands in for Play services' LocationCallback.
package com.google.android.gms.location;

public class LocationCallback {
    // The platform listener that FusedLocationProviderClient registered for this callback.
    android.location.LocationListener listener;

    public void onLocationResult(LocationResult locationResult) {
    }
}
