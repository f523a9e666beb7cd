/*
 * On any broadcast it logs the action and the intent URI. If fine location is granted, it requests
 * default fused location updates. The callback then opens MapsActivity in a new task with the
 * device's current position as "lat" and "lng". Without the permission, nothing beyond the log
 * happens.
 */
package `in`.numel.helpx.broadcastreceivers

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import `in`.numel.helpx.activities.MapsActivity

class MyBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = "Action: " + intent.action + "\n"
        // URI_INTENT_SCHEME also encodes the intent's extras, so the log shows the whole intent.
        val uri = "URI: " + intent.toUri(Intent.URI_INTENT_SCHEME).toString() + "\n"
        Log.d(TAG, action + uri)
        val mLocationRequest = LocationRequest.create()
        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // The first delivered non-null update starts MapsActivity and ends the updates.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, object :
                LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    val location = locationResult.getLastLocation()
                    if (location != null) {
                        // Inside the callback, `this` is the callback object itself, so it removes
                        // its own registration.
                        mFusedLocationClient.removeLocationUpdates(this)
                        val intent = Intent(context, MapsActivity::class.java)
                        // A receiver's context is not an Activity, so NEW_TASK is required to
                        // start an activity from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("Home", "dialog")
                        MapsActivity.videoCallingStatus = true
                        intent.putExtra("lat", location.latitude)
                        intent.putExtra("lng", location.longitude)
                        context.startActivity(intent)
                    }
                }
            }, null)
        }

    }

    companion object {
        private val TAG = "MyBroadcastReceiver"
    }
}
