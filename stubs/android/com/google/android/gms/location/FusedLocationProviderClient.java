// Stands in for Play services' FusedLocationProviderClient: fixes come from the platform LocationManager's GPS and network providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Priority and token are ignored here, and any last known fix is returned at once however old
     * it is, unlike Play services, which uses the priority and can be cancelled through the token.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        Location last = lastKnown();
        if (last != null) {
            return Tasks.forResult(last);
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        register(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                source.trySetResult(location);
            }
        }, Looper.getMainLooper());
        return source.getTask();
    }

    /**
     * The request's interval and priority are ignored, so every provider update reaches the
     * callback, whereas Play services paces updates by the request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        callback.listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        register(callback.listener, looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) {
            manager.removeUpdates(callback.listener);
            callback.listener = null;
        }
        return Tasks.forResult(null);
    }

    private void register(LocationListener listener, Looper looper) {
        for (String provider : PROVIDERS) {
            manager.requestLocationUpdates(provider, 0, 0, listener, looper);
        }
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
