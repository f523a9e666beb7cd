/*
 * Subclasses LocationService with a 5 s interval and replaces its preference-saving handler, so
 * fixes go only to the companion fields. Each fix is compared with the saved destination, and the
 * broadcast is sent whether or not the destination was reached.
 */
package `in`.numel.helpx.foregroundservices

import android.content.Intent
import android.location.Location

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import `in`.numel.helpx.utils.PreferenceUtils

/**
 * Tracks the shared trip: publishes each fix in strLatitude / strLongitude, sets isInformed once
 * the saved destination is reached, and tells InformActivity by the "informservice" broadcast.
 */
class InformLocationService : LocationService() {
    override val intervalMillis = 5000L

    override fun onCreate() {
        // Reset before super.onCreate, because that call can run onLocation at once with the last
        // known fix, and an arrival found in that fix must not be wiped.
        isInformed = false
        super.onCreate()
    }

    override fun onLocation(location: Location) {
        // This override does not call super, so latitudeValue and longitudeValue are not updated
        // while this service runs.
        strLatitude = "" + location.latitude
        strLongitude = "" + location.longitude
        val destLat = preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLat, "")
        val destLng = preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLng, "")
        if (destLat.isNotEmpty() && destLng.isNotEmpty()) {
            val results = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, destLat.toDouble(), destLng.toDouble(), results)
            // distanceBetween writes the metres into results[0]. A fix 80 m away sets the flag and
            // one 150 m away does not; once true, the flag stays true until the service is created
            // again.
            if (results[0] <= ARRIVAL_DISTANCE_METRES) {
                isInformed = true
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("informservice"))
    }

    companion object {
        private const val ARRIVAL_DISTANCE_METRES = 100f
        var isInformed = false
        var strLatitude = ""
        var strLongitude = ""
    }
}
