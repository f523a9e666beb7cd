/*
 * Shows a live incident map and keeps the helper and victim markers current from local broadcasts.
 * onCreate requests the map asynchronously and registers two receivers. onMapReady centres on the
 * incident point and replays the last broadcast JSON, and later broadcasts go straight to
 * updateMarkers. The markers, the last JSON, the pulse flag and the current GoogleMap live in the
 * companion object, so they outlive a single activity instance. Both the cancel button and the
 * cancellation broadcast leave through goHome, which empties the stored JSON.
 */
package `in`.numel.helpx.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

import `in`.numel.helpx.R
import `in`.numel.helpx.databinding.ActivityMapsBinding
import `in`.numel.helpx.foregroundservices.LocationUpdateService30Sec
import `in`.numel.helpx.maputils.AnimationUtils
import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.PreferenceUtils
import `in`.numel.helpx.utils.Util

/**
 * Live incident map: the incident point with a pulse, one marker per helper or victim from
 * "MapUpdate" broadcasts, and the cancel button that closes the incident.
 */
class MapsActivity : FragmentActivity(), OnMapReadyCallback {
    lateinit var binding: ActivityMapsBinding
    lateinit var preferenceUtils: PreferenceUtils
    lateinit var helperClass: HelperClass
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferenceUtils = PreferenceUtils(this)
        helperClass = HelperClass(this)
        // Shows the incident id, which is the same preference the 30 s publisher uses to build its
        // topic names.
        binding.txtSubscribedTopic.text = preferenceUtils.getStringFromPreference("id", "")

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        binding.cancelBtn.setOnClickListener {
            helperClass.unsubscribeCaneledIncident("false")
            goHome()
        }
        // Both receivers live from onCreate to onDestroy. A broadcast that arrives before the map
        // is ready still updates userIDs_latLng_map_string, but updateMarkers returns early while
        // no map is set, and onMapReady later replays the string.
        LocalBroadcastManager.getInstance(this).registerReceiver(mapUpdateReceiver, IntentFilter("MapUpdate"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(incidentCancelledReceiver, IntentFilter("incidentCancelledByVictim"))
    }

    override fun onResume() {
        super.onResume()
        // The 30 s location publisher runs for as long as the incident is active.
        if (preferenceUtils.getStringFromPreference("status", "").equals("active", ignoreCase = true)
            && !Util.isMyServiceRunning(LocationUpdateService30Sec::class.java, this)
        ) {
            // This runs on every resume, so coming back to the screen starts the publisher again
            // if it was stopped while the incident is still active; the running check avoids a
            // second start.
            startService(Intent(this, LocationUpdateService30Sec::class.java))
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // gMap is the shared map that updateMarkers and onDestroy use, and map records which map
        // this instance owns.
        gMap = googleMap
        // Markers of an earlier map are not on this one.
        markers_map.clear()
        // A helper gets the victim's point in the extras; the victim's own SOS has none.
        val latLng = if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
            // The 0.0 defaults are never used, because both extras are checked first.
            LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0))
        } else {
            val gps = GPSTracker(this)
            LatLng(gps.latitude, gps.longitude)
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        googleMap.addMarker(MarkerOptions().position(latLng))
        // pulseEffect is shared by all instances, so a recreated activity does not start a second
        // pulse while the flag is true.
        if (!pulseEffect) {
            AnimationUtils.startPulseEffect(latLng)
        }
        // A recreated activity redraws the helpers from the last broadcast it received rather than
        // waiting for the next update.
        if (userIDs_latLng_map_string.isNotEmpty()) {
            updateMarkers(userIDs_latLng_map_string)
        }
    }

    /**
     * Places or moves one marker per key ("helper_<uid>" / "victim_<uid>") of the {key: [lat, lng]}
     * JSON.
     */
    private fun updateMarkers(json: String) {
        val googleMap = gMap ?: return
        // The JSON maps each key to a two-element string array, and a null result, as Gson gives
        // for an empty string, ends the update.
        val latLngMap = Gson().fromJson(json, helperClass.LinkedHashMap_type) as LinkedHashMap<String, Array<String>>?
        for ((key, value) in latLngMap ?: return) {
            // For example, {"helper_7":["12.97","77.59"]} gives one marker at 12.97, 77.59 titled
            // helper_7.
            val latLng = LatLng(value[0].toDouble(), value[1].toDouble())
            val marker = markers_map[key]
            // Existing markers are moved rather than added again, so each key keeps a single
            // marker across updates; a key missing from a later message keeps its last position,
            // because no marker is removed.
            if (marker != null) {
                marker.position = latLng
            } else {
                markers_map[key] = googleMap.addMarker(MarkerOptions().position(latLng).title(key))!!
            }
            // uid_set collects every key seen and is not cleared in this class.
            uid_set.add(key)
        }
    }

    private val mapUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The string is stored before drawing so that onMapReady of a later instance can
            // replay it, and a missing extra becomes "".
            userIDs_latLng_map_string = intent.getStringExtra("userIDs_latLng_map_string") ?: ""
            Log.e("MapUpdate", userIDs_latLng_map_string)
            updateMarkers(userIDs_latLng_map_string)
        }
    }

    /**
     * The victim closed the incident or has enough helpers: this helper leaves it.
     */
    private val incidentCancelledReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Passes the stored success flag, which defaults to "false", whereas the cancel button
            // always passes "false".
            helperClass.unsubscribeCaneledIncident(preferenceUtils.getStringFromPreference("success", "false"))
            goHome()
        }
    }

    private fun goHome() {
        // Cleared so the next incident's map does not replay this incident's helpers; markers_map
        // itself is emptied in the next onMapReady.
        userIDs_latLng_map_string = ""
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("notification", "")
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mapUpdateReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(incidentCancelledReceiver)
        // Another MapsActivity may already have replaced gMap, so only the instance that owns the
        // current map stops the pulse and clears it.
        if (gMap === map) {
            AnimationUtils.stopPulseEffect()
            gMap = null
        }
        super.onDestroy()
    }

    companion object {
        @JvmField
        var videoCallingStatus = false
        @JvmField
        val uid_set: MutableSet<String> = HashSet()
        @JvmField
        val markers_map: MutableMap<String, Marker> = HashMap()
        @JvmField
        var userIDs_latLng_map_string = ""
        @JvmField
        var pulseEffect = false
        @JvmField
        var gMap: GoogleMap? = null
    }
}
