/*
 * Subscribes to both the GPS and network providers on the main looper at intervalMillis, and sends
 * every fix through onLocation, along with the freshest cached fix at start. A subclass changes
 * the interval by overriding intervalMillis. Without fine location permission nothing is
 * registered and the service stays idle.
 */
package `in`.numel.helpx.foregroundservices

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper

import androidx.core.content.ContextCompat

import `in`.numel.helpx.utils.PreferenceUtils

/**
 * Keeps the last location fix in the latitudeValue / longitudeValue preferences, which the
 * offline SOS texts to the contacts. Subclasses take each fix in onLocation instead.
 */
open class LocationService : Service() {
    lateinit var locationManager: LocationManager
    lateinit var preferenceUtils: PreferenceUtils
    /**
     * Read in onCreate, after construction, so a subclass override is already in effect.
     */
    protected open val intervalMillis = 10000L

    /**
     * Created once and kept, so that onDestroy can remove the same listener from both providers.
     */
    private val locationListener = LocationListener { location -> onLocation(location) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        preferenceUtils = PreferenceUtils(this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            for (provider in providers) {
                // A minimum distance of 0 makes the updates purely time-based; both providers
                // report into the same listener, so onLocation can see two fixes per interval.
                locationManager.requestLocationUpdates(provider, intervalMillis, 0f, locationListener, Looper.getMainLooper())
            }
            // Of the cached fixes, the one with the latest time wins, so a newer network fix beats
            // an older GPS fix; if neither provider has one, nothing is delivered until the first
            // update.
            providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?.let { onLocation(it) }
        }
    }

    protected open fun onLocation(location: Location) {
        preferenceUtils.saveString("latitudeValue", "" + location.latitude)
        preferenceUtils.saveString("longitudeValue", "" + location.longitude)
    }

    override fun onDestroy() {
        // Removing the listener stops updates from both providers to the destroyed service.
        locationManager.removeUpdates(locationListener)
        super.onDestroy()
    }
}
