/*
 * Shows a dialog-styled screen for an incoming help request. It applies the saved language, then
 * picks the message and buttons from the saved "status" and the age of the request. For a fresh
 * request it reads the incident and victim coordinates from the intent. Once GPS, network and
 * location permission are in place, it subscribes to fused location updates, and each update
 * recomputes the distance to the victim and rewrites the message. Updates can start from onCreate,
 * the permission result or the GPS prompt result, and onDestroy removes the callback. Accepting
 * moves topic subscriptions to the incident, stores the helper role in preferences and opens
 * MapsActivity with the victim coordinates.
 */
package `in`.numel.helpx.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging

import `in`.numel.helpx.R
import `in`.numel.helpx.maputils.GpsUtils
import `in`.numel.helpx.utils.Constants
import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.PreferenceUtils

import java.text.DecimalFormat
import java.util.Locale

import timber.log.Timber

class DialogActivity : AppCompatActivity(), View.OnClickListener {
    internal lateinit var helperClass: HelperClass
    /**
     * Victim coordinates are assigned only in the fresh-request branch of onCreate, so a null here
     * means the dialog is showing the joined or expired message.
     */
    internal var victimLattitude: Double? = null
    internal var victimLongitude: Double? = null
    /**
     * Whole minutes between the request's timestamp extra and now; it stays null only when
     * onCreate sees no intent.
     */
    internal var min_after_receive_help_req: Long? = null
    internal var strLanguage: String = ""
    private var isGPS: Boolean = false
    /**
     * Both are assigned only in the fresh-request branch of onCreate, together with the victim
     * coordinates.
     */
    internal lateinit var incidentID: String
    internal lateinit var notificationtype: String
    internal lateinit var preferenceUtils: PreferenceUtils

    // late init view
    internal lateinit var text_Content: TextView
    internal lateinit var btn_accept: TextView
    internal lateinit var btn_cancel: TextView
    /**
     * Overwritten by every location update before the distance is recomputed.
     */
    private lateinit var location: Location
    private var locationCallback: LocationCallback? = null

    /**
     * Only a RESULT_OK for GPS_REQUEST sets isGPS; a refusal leaves its earlier value. onCreate has
     * read isGPS by then, so the location for the distance is requested here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            GPS_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                isGPS = true // flag maintain before get location
                // The victimLattitude check skips location updates when the dialog shows the
                // joined or expired message, since getDistanceOnRoad needs the victim coordinates.
                if (victimLattitude != null && ContextCompat.checkSelfPermission(
                        this@DialogActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    locationChangeUpdate()
                }
            }
        }
    }

    /**
     * Replaces the process default Locale and this activity's resource configuration. onCreate
     * calls it before setContentView so the inflated layout and later getString calls use the
     * saved language.
     */
    private fun languageChangeMethod(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(
            config,
            resources.displayMetrics
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceUtils = PreferenceUtils(this)
        strLanguage = preferenceUtils.getStringFromPreference("lang", "")
        languageChangeMethod(strLanguage)
        setContentView(R.layout.activity_dialog)
        // Touching outside does not close the dialog, so only the two buttons end it.
        setFinishOnTouchOutside(false)
        initializeUI()
        val gpsUtils = GpsUtils(this)
        // isGPS is read later in this method, so location is requested here only if this callback
        // has set it by then; if GPS is turned on from the prompt, onActivityResult requests it.
        gpsUtils.turnGPSOn(object : GpsUtils.onGpsListener {
            override fun gpsStatus(isGPSEnable: Boolean) {
                isGPS = isGPSEnable
            }
        })
        if (intent != null) {
            val time_String = intent.getStringExtra("timeStamp")
            // The difference in milliseconds is divided by 60000 with integer division, so 150000
            // ms elapsed gives 2 minutes.
            min_after_receive_help_req =
                (System.currentTimeMillis() - java.lang.Long.parseLong(time_String)) / 60000
        }
        // subscribeTopic writes "active", so a helper who already joined sees only the joined
        // message and an OK button that finishes.
        if (preferenceUtils.getStringFromPreference("status", "").equals("active", ignoreCase = true)) {
            text_Content!!.text = resources.getString(R.string.you_already_have_joined_string)
            btn_accept!!.visibility = View.GONE
            btn_cancel!!.text = resources.getString(R.string.ok)
        } else if (min_after_receive_help_req != null &&
            min_after_receive_help_req!! >= Constants.MINUTES_AFTER_RECEIVE_HELP_REQ
        ) {
            text_Content!!.text = resources.getString(R.string.its_been_more_than) + Constants.MINUTES_AFTER_RECEIVE_HELP_REQ + resources.getString(R.string.minutes_since_you_received)
            btn_accept!!.visibility = View.GONE
            btn_cancel!!.text = resources.getString(R.string.cancel)
        } else {
            if (intent != null) {
                incidentID = intent.getStringExtra("incident_id")!!
                victimLattitude = intent.getStringExtra("lat")!!.toDouble()
                victimLongitude = intent.getStringExtra("lng")!!.toDouble()
                notificationtype = intent.getStringExtra("notification_type")!!

                // isGPS is true here only if turnGPSOn's callback has already reported GPS as
                // enabled. Otherwise the GPS_REQUEST result in onActivityResult starts the
                // updates.
                if (isGPS) {
                    if (helperClass!!.checkInternetConnection(this@DialogActivity)) {
                        if (ContextCompat.checkSelfPermission(
                                this@DialogActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Permission not granted, you can handle this case
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this@DialogActivity,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            ) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                showRationale()
                            } else {
                                // No explanation needed; request the permission
                                ActivityCompat.requestPermissions(
                                    this@DialogActivity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_NETWORK_STATE
                                    ),
                                    2
                                )
                            }
                        } else {
                            locationChangeUpdate()
                        }
                    } else
                        helperClass!!.showErrorDialog(
                            this@DialogActivity,
                            resources.getString(R.string.please_check_ur_internet_connection)
                        )
                }
            }
        }
    }

    /**
     * Uses a default LocationRequest; with a null Looper, callbacks run on the calling thread's
     * Looper. Every update recomputes the distance and rewrites the text, until onDestroy removes
     * the callback.
     */
    private fun locationChangeUpdate() {
        // A default request is used, with no interval or priority set here.
        val mLocationRequest = LocationRequest.create()
        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this@DialogActivity)
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                location = locationResult.getLastLocation()!!

                if (location != null) {
                    Timber.e("location update "+location)
                    getDistanceOnRoad(location)
                }

            }
        }.also { locationCallback = it }, null)
    }

    override fun onDestroy() {
        // locationCallback stays null when updates were never requested, so nothing is removed
        // then.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 2) {
            // Only the first result is checked. It is coarse location in both this activity's
            // request and the one from showRationale.
            if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(this@DialogActivity, "Thanks", Toast.LENGTH_SHORT).show()
                locationChangeUpdate()
            } else {
                Toast.makeText(
                    this@DialogActivity,
                    "We need this permission",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The positive button requests only coarse location, with the same code 2, so the result comes
     * back through onRequestPermissionsResult.
     */
    private fun showRationale() {
        AlertDialog.Builder(this@DialogActivity)
            .setMessage("Please Grant us the permissionpermission :)")
            .setPositiveButton("Sure") { dialog, _ ->
                ActivityCompat.requestPermissions(
                    this@DialogActivity,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    2
                )
                dialog.dismiss()
            }
            .create().show()
    }

    // to initialize all UI
    private fun initializeUI() {
        preferenceUtils = PreferenceUtils(this)
        // helperClass is assigned only here, so initializeUI must run before onCreate checks the
        // internet connection.
        helperClass = HelperClass(this)
        strLanguage = preferenceUtils.getStringFromPreference("lang", "")
        text_Content = findViewById(R.id.text_Content)
        btn_accept = findViewById(R.id.btn_accept)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_accept.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
    }

    /**
     * method to check the distance between the helper and victim using lat lng
     */
    fun getDistanceOnRoad(location: Location?) {
        // Worked case: two points on the equator one degree of longitude apart give a cosine term
        // of about 0.99985, an angle of about 0.01745 rad and a distance of about 111.19 km.
        val earthRadius = 6371.01 //Kilometers

        val rlat1 = Math.PI / 180 * location!!.latitude // Convert degrees to radians, helper location

        val rlat2 = Math.PI / 180 * victimLattitude!! // victim location

        val lon1 = Math.PI / 180 * (location.longitude) // helper

        val lon2 = Math.PI / 180 * victimLongitude!! // victim

        // spherical law of cosines
        val dDistance = Math.acos(
            Math.min(1.0, Math.sin(rlat1) * Math.sin(rlat2) + Math.cos(rlat1) * Math.cos(rlat2) * Math.cos(lon2 - lon1))
        ) * earthRadius

        // rounding to two decimals
        if (notificationtype == "bap_request")
            // The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 3.456
            // shows as "3.46" and 2.5 as "2.5".
            text_Content!!.text = resources.getString(R.string.some_one_need_bap_help) + " " + DecimalFormat("##.##").format(
                dDistance
            ) + " " + getString(
                R.string.away_from_the_location
            )
        else {
            // Only "hi" uses a fixed literal. The "te" branch and the default branch build the
            // same text from resources.
            if (strLanguage.equals("hi", ignoreCase = true))
                text_Content!!.text = "किसी को आपकी मदद की जरूरत है, जो आपके स्थान से " + DecimalFormat("##.##").format(
                    dDistance
                ) + "/ किलोमीटर दूर है"
            else if (strLanguage.equals("te", ignoreCase = true))
                text_Content!!.text = resources.getString(R.string.some_one_need_ur_help) + " " + DecimalFormat("##.##").format(
                    dDistance
                ) + " " + getString(
                    R.string.away_from_the_location
                )
            else
                text_Content!!.text = resources.getString(R.string.some_one_need_ur_help) + " " + DecimalFormat("##.##").format(
                    dDistance
                ) + " " + getString(
                    R.string.away_from_the_location
                )
        }
        Timber.e("" + DecimalFormat("##.##").format(dDistance))
    }

    /**
     * to implement the click listener methods for the required views.
     *
     * @param view requires the respective views
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_accept -> {
                subscribeTopic()
            }
            R.id.btn_cancel -> finish()
        }
    }

    /**
     * method to subscribe the topic and save the values
     */
    private fun subscribeTopic() {
        // Old subscriptions are dropped before subscribing to the incident topic. The subscription
        // completes asynchronously and its result is only logged, so the preferences and
        // navigation below do not wait for it.
        helperClass!!.unsubscribeTopicsOnJoiningIncident()
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.HELPX_TEST_STATIC_TOPIC)
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + incidentID + "-android")
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e("Fail")
                } else
                    Timber.e("Success")
            }
        // Saving status "active" makes any later DialogActivity show the already-joined message
        // instead of a new request.
        preferenceUtils!!.saveString("id", incidentID)
        preferenceUtils!!.saveString("user_type", "helper")
        preferenceUtils!!.saveString("status", "active")
        preferenceUtils!!.saveBoolean("incident_closed", false)

        // to create a notification when helper join to the incident
        helperClass!!.createANotification(incidentID + "-android", "map_updates", "false")
        helperClass!!.createANotification(incidentID + "-ios", "map_updates", "false")
        val i = Intent(this, MapsActivity::class.java)
        i.putExtra("Home", "dialog")
        i.putExtra("isFromWelcome", "0")
        // The static flag on MapsActivity is set before the activity is started.
        MapsActivity.videoCallingStatus = true
        i.putExtra("lat", victimLattitude)
        i.putExtra("lng", victimLongitude)
        startActivity(i)
        finish()
    }

    companion object {
        const val GPS_REQUEST = 101
    }
}
