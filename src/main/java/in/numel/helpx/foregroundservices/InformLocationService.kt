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
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import `in`.numel.helpx.utils.PreferenceUtils

/**
 * Tracks the shared trip: publishes each fix in strLatitude / strLongitude, sets isInformed once
 * the saved destination is reached, and tells InformActivity by the "informservice" broadcast.
 */
class InformLocationService : Service() {
    lateinit var locationManager: LocationManager
    lateinit var preferenceUtils: PreferenceUtils

    private val locationListener = LocationListener { location -> onLocation(location) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        isInformed = false
        preferenceUtils = PreferenceUtils(this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            for (provider in providers) {
                locationManager.requestLocationUpdates(provider, 5000L, 0f, locationListener, Looper.getMainLooper())
            }
            providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?.let { onLocation(it) }
        }
    }

    private fun onLocation(location: Location) {
        strLatitude = "" + location.latitude
        strLongitude = "" + location.longitude
        val destLat = preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLat, "")
        val destLng = preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLng, "")
        if (destLat.isNotEmpty() && destLng.isNotEmpty()) {
            val results = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, destLat.toDouble(), destLng.toDouble(), results)
            if (results[0] <= ARRIVAL_DISTANCE_METRES) {
                isInformed = true
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("informservice"))
    }

    override fun onDestroy() {
        locationManager.removeUpdates(locationListener)
        super.onDestroy()
    }

    companion object {
        private const val ARRIVAL_DISTANCE_METRES = 100f
        var isInformed = false
        var strLatitude = ""
        var strLongitude = ""
    }
}
