/*
 * Runs the app's home screen, where a distress alert is raised by a long press on the logo or by
 * the shake listener, and both end in longPressedData(). That path texts the emergency contacts
 * and posts an incident. A SUCCESS reply subscribes messaging topics, stores the incident state
 * and hands over to MapsActivity. The breakdown button takes a similar route through
 * BreakIncidentAPICALl() without SMS. initializeUI() must run before most view fields, helperClass
 * or preferenceUtils are touched. Views stay hidden until the branding request answers, and the
 * billing query decides the tier.
 */
package `in`.numel.helpx.activities

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.SmsManager
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.skyfishjy.library.RippleBackground
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage

import de.hdodenhof.circleimageview.CircleImageView

import `in`.numel.helpx.R
import `in`.numel.helpx.app.ConnectivityReceiver
import `in`.numel.helpx.app.MyApplication
import `in`.numel.helpx.firebase.MyFirebaseMessagingService
import `in`.numel.helpx.foregroundservices.LocationService
import `in`.numel.helpx.foregroundservices.ShakeService
import `in`.numel.helpx.maputils.GpsUtils
import `in`.numel.helpx.maputils.MapsDirectionsClass
import `in`.numel.helpx.utils.Constants
import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.MySingleton
import `in`.numel.helpx.utils.PreferenceUtils
import `in`.numel.helpx.utils.Util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Objects

import kotlin.math.sqrt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Serves as the click listener for the profile image and for the inform, report and karma layouts,
 * and as the connectivity listener that onResume registers with MyApplication. Most view fields
 * are nullable and filled by findViewById in onCreate and initializeUI, so they are read with !!
 * afterwards.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener,
    ConnectivityReceiver.ConnectivityReceiverListener {
    private lateinit var toolbar: Toolbar
    private lateinit var permissionsToRequest: ArrayList<String>
    private val TAG = "NOTIFICATION_TAG"
    private val contentType = "application/json"
    private val permissionsRejected = ArrayList<String>()
    private val permissions = ArrayList<String>()
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var mSensorManager: SensorManager
    /**
     * Phone numbers of the emergency contacts, reloaded from helperClass on every onResume. The
     * SMS sender walks the list in order. Both incident requests copy it, in the same order, into
     * their emergency_contact array. An empty list skips the SMS step entirely.
     */
    var emergencyContastList = ArrayList<String>()
    private var mAccel /* acceleration apart from gravity */ = 0f
    private var mAccelCurrent /* current acceleration including gravity */ = 0f
    private var mAccelLast /* last acceleration including gravity */ = 0f
    lateinit var mBottomSheetDialog: BottomSheetDialog

    private lateinit var mapsDirectionsClass: MapsDirectionsClass
    lateinit var preferenceUtils: PreferenceUtils
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * The coordinates of this GPSTracker feed the breakdown incident and its id, as well as the
     * topic lookup in locationCallback. It is created in onCreate after the permission requests,
     * and those paths read it with !!.
     */
    var gps: GPSTracker? = null
    /**
     * Incident id shared by the SMS text, both request bodies and the incident topic name. The
     * online paths set it from helperClass.getPincodeFromLatlong. getgKpoints() overwrites it with
     * the stored id preference, so the offline SMS path sends whichever value was set last, which
     * is null before either has run.
     */
    var strIncidentID: String? = null
    /**
     * Latest fix from the location update stream. Only locationCallback writes it, and the SMS
     * sender reads it for the address.
     */
    var location: Location? = null
    /**
     * Single fix, set only by getLocationLatLog() in onCreate. longPressedData() and
     * sendIncidentAPICALl() read it with !!. While it is null, the online alert throws inside the
     * try block of longPressedData, so neither the SMS nor the request goes out.
     */
    var locationNew: Location? = null
    var strBase64Image = ""
    var pickedImgPath = ""
    val db = FirebaseFirestore.getInstance()
    /**
     * Null until the billing purchase query answers, then true or false. endableUI shows the crown
     * only for true. The track menu item and the inform layout read it with !!, so they need the
     * answer to have arrived.
     */
    var subscribedToPlayStore: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate. It creates appUpdateManager, which its own listeners,
        // onActivityResult and the snackbar action use later.
        checkForAppUpdate()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // askPermission() asks for fine location under request code 123, which
        // onRequestPermissionsResult leaves to its else branch. getLocationLatLog() then reads the
        // permission at once. On a first run it is not yet granted, so it asks again and
        // locationNew stays null.
        askPermission()
        getLocationLatLog()
        mSensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager
        Objects.requireNonNull(mSensorManager)
            .registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)

        // Seeding both magnitudes with standard gravity makes the first delta near zero for a
        // device at rest. mAccel starts at 10, below the threshold of 12 in onSensorChanged, and
        // while the device is still it shrinks by a factor of 0.9 per event.
        mAccel = 10f
        mAccelCurrent = SensorManager.GRAVITY_EARTH
        mAccelLast = SensorManager.GRAVITY_EARTH

        toolbar = findViewById(R.id.toolbar)
        crownImage = findViewById(R.id.crownImage)
        gkpoints_value = findViewById(R.id.gkpoints_value)
        setSupportActionBar(toolbar)
        Objects.requireNonNull(supportActionBar)!!.setDisplayShowTitleEnabled(false)

        // On Android O and above, notifications that are turned off lead to this app's
        // notification settings screen, and the return from that screen is handled in
        // onActivityResult.
        if (!checkNotificationPermission()) {
            requestNotificationPermission()
        }
        initializeUI()

        // ShakeService is started on every onCreate, and BootReceiver starts the same service.
        startService(Intent(this, ShakeService::class.java))

        // Static reference returned by getmInstanceActivity(). Each new HomeActivity replaces it,
        // including the one that languageChangeMethod restarts.
        mInstanceActivity = this



        logo_longpress!!.setOnLongClickListener {
            longPressedData()
            true
        }
        // These two listeners are set after initializeUI() registered this activity as their click
        // listener, so they replace it. The breakdown image starts longPressedDataBreakDown(), the
        // ambulance image only shows a notice, and onClick never receives either id.
        breakdownClick!!.setOnClickListener {
            longPressedDataBreakDown()
        }
        ambulanceClick!!.setOnClickListener {
            val alert = AlertDialog.Builder(this).create()
            alert.setTitle("Sorry!")
            alert.setMessage("We are still working on this feature.")
            alert.setButton(
                AlertDialog.BUTTON_POSITIVE, "OK"
            ) { dialog, which -> alert.dismiss() }
            alert.show()
        }

        // Runtime permissions asked in one batch under ALL_PERMISSIONS_RESULT. READ_PHONE_NUMBERS
        // exists only from API 26, hence the version check.
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_CONTACTS)
        permissions.add(Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= 26) {
            permissions.add(Manifest.permission.READ_PHONE_NUMBERS)
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.RECORD_AUDIO)
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // Only permissions not yet granted are requested. When all are granted, no request is made
        // and onRequestPermissionsResult is not called for this code.
        permissionsToRequest = findUnAskedPermissions(permissions)
        if (permissionsToRequest.size > 0) {
            requestPermissions(permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT)
        }
        serviceRunningBackground()

        gps = GPSTracker(this)
        Timber.e(gps!!.latitude.toString() + "," + gps!!.longitude)
        val mIntent = intent
        if (mIntent != null) {
            val mExtras = mIntent.extras

            if (mExtras != null) {

                Timber.e(mExtras.toString())
                val notification_type = mExtras.getString("notification_type")
                // A launch from a tapped notification carries notification_type among its extras.
                // The incident fields are forwarded to DialogActivity, and the sender's uid, role
                // and username are stored in the static fields of MyFirebaseMessagingService.
                // Without that key the extras are only logged.
                if (notification_type != null) {
                    val intent = Intent(this@HomeActivity, DialogActivity::class.java)
                    intent.putExtra("notification_type", mExtras.getString("notification_type"))
                    intent.putExtra("incident_id", mExtras.getString("incident_id"))
                    intent.putExtra("lat", mExtras.getString("lat"))
                    intent.putExtra("lng", mExtras.getString("lng"))
                    intent.putExtra("timeStamp", mExtras.getString("timeStamp"))
                    MyFirebaseMessagingService.strIncomingUiD = mExtras.getString("uid")
                    MyFirebaseMessagingService.strIncomingUserType = mExtras.getString("role")
                    MyFirebaseMessagingService.strUserName = mExtras.getString("username")
                    startActivity(intent)
                }
            }
        }


        // Both run last. getRefralIdData() shows a blocking progress dialog and re-enables the
        // views that initializeUI hid, and isUserHasSubscription() decides the tier. Their answers
        // can arrive in either order.
        getRefralIdData()
        isUserHasSubscription(this)
    }

    /**
     * Reports whether notifications are enabled. Below Android O it answers true. It answers false
     * only when the NotificationManager service is unavailable or, on O and above, notifications
     * are off.
     */
    private fun checkNotificationPermission(): Boolean {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        return if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.areNotificationsEnabled()
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * From Android O the user is sent to this app's notification settings screen with request code
     * 1002. Earlier versions ask for ACCESS_NOTIFICATION_POLICY under 1001, whose result reaches
     * onRequestPermissionsResult.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivityForResult(intent, NOTIFICATION_SETTINGS_REQUEST_CODE)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_NOTIFICATION_POLICY),
                NOTIFICATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Asks the fused provider once for a high-accuracy current fix and stores it in locationNew. A
     * null result leaves locationNew unchanged. locationNew is set before the Geocoder lookup, so
     * it survives an IOException from that lookup, which is only printed.
     */
    private fun getLocationLatLog() {
        val mPermissionCheck =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (mPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null)

                .addOnSuccessListener(object : OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        if (location != null) {
                            try {
                                val geocoder: Geocoder =
                                    Geocoder(this@HomeActivity, Locale.getDefault())
                                locationNew = location
                                System.out.println(
                                    " mylochhhhhhhh " + locationNew!!.latitude + locationNew!!.longitude
                                )
                                geocoder.getFromLocation(
                                    location.latitude, location.longitude, 1
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            askPermission()
        }
    }

    /**
     * Requests fine location only, with request code 123. onRequestPermissionsResult returns early
     * for this code, so a grant here does not by itself start location updates.
     */
    private fun askPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123
        )
    }

    // definition of listener
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                // Each purchase delivered with an OK result is consumed through handlePurchase().
                // Any other result code, or a null list, is dropped without action.
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else {
                result.responseCode
            }
        }

    /**
     * Consumes the purchase by its token, asynchronously, on billingClient.
     * isUserHasSubscription() built that client with this listener. The consume callback does
     * nothing with its result code.
     */
    private fun handlePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                .build()
        val listener =
            ConsumeResponseListener { billingResult, s ->
                billingResult.responseCode
            }
        billingClient!!.consumeAsync(consumeParams, listener)
    }

    /**
     * Builds a new billingClient with purchasesUpdatedListener and connects it. When setup
     * finishes, the subscription query runs without checking the setup result. A disconnect is
     * only logged, and no query follows it.
     */
    private fun isUserHasSubscription(context: Context) {
        // establish connection to billing client
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any subscription in PURCHASED state gives the gold tier. A non-OK result, an
                // empty list or only pending purchases give basic. Example: a single purchase in
                // state PENDING gives basic and an INVISIBLE crown.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK
                        && list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    ) {
                        // The crown also depends on disableUI and endableUI. If the branding reply
                        // arrives first, endableUI leaves the crown hidden while
                        // subscribedToPlayStore is null, and this line shows it. If this answer
                        // comes first, endableUI keeps it visible. Either way only a subscriber
                        // ends with a visible crown.
                        subscribedToPlayStore = true
                        crownImage!!.visibility = View.VISIBLE
                        preferenceUtils!!.saveString("tier", "gold")
                    } else {
                        subscribedToPlayStore = false
                        preferenceUtils!!.saveString("tier", "basic")
                        crownImage!!.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Raises the alert from the long press or the shake detector. Online, the incident id is
     * derived from locationNew, the contacts get an SMS with those coordinates, and then the
     * incident is posted. Offline, only the SMS goes out, using stored coordinates and the current
     * strIncidentID.
     */
    fun longPressedData() {
        if (helperClass!!.checkInternetConnection(this)) {
            try {
                strIncidentID = helperClass!!.getPincodeFromLatlong(
                    this@HomeActivity, LatLng(locationNew!!.latitude, locationNew!!.longitude)
                )
                Log.e("incidentid", strIncidentID)
                sendSMStoEmergencyContacts(
                    "" + locationNew!!.latitude, "" + locationNew!!.longitude, strIncidentID
                )
                sendIncidentAPICALl() //web API
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The offline coordinates come from the latitudeValue and longitudeValue preferences,
            // with 0.00 for each one that is absent.
            helperClass!!.toaster(
                this, resources.getString(R.string.please_check_ur_internet_connection)
            )
            sendSMStoEmergencyContacts(
                "" + preferenceUtils!!.getStringFromPreference(
                    "latitudeValue", "0.00"
                ), "" + preferenceUtils!!.getStringFromPreference(
                    "longitudeValue", "0.00"
                ), strIncidentID
            )
        }
    }

    /**
     * Starts the breakdown incident. It uses the gps coordinates rather than locationNew, sends no
     * SMS, and offline only shows the connection toast. An exception while deriving the id or
     * building the request is printed, and nothing is posted.
     */
    fun longPressedDataBreakDown() {
        if (helperClass!!.checkInternetConnection(this)) {
            try {
                strIncidentID = helperClass!!.getPincodeFromLatlong(
                    this@HomeActivity, LatLng(gps!!.latitude, gps!!.longitude)
                )
                Log.e("incidentid", strIncidentID)
                BreakIncidentAPICALl() //web API
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            helperClass!!.toaster(
                this, resources.getString(R.string.please_check_ur_internet_connection)
            )
        }
    }

    /**
     * True when the runtime check reports the permission as not granted. The canMakeSmores() guard
     * always returns true, so it never changes the outcome.
     */
    private fun isPermissionMissing(permission: String): Boolean {
        return canMakeSmores() && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Keeps the order of wanted. A permission that is already granted is dropped, and every other
     * one is returned, whether or not it was asked before.
     */
    private fun findUnAskedPermissions(wanted: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()
        for (perm in wanted) {
            if (isPermissionMissing(perm)) {
                result.add(perm)
            }
        }
        return result
    }

    /**
     * Hides every view of the home screen, including the toolbar, while the branding request is
     * pending. endableUI reverses this, except for logoImage, which initializeUI and
     * getRefralIdData control.
     */
    fun disableUI() {
        toolbar!!.visibility = View.GONE
        crownImage!!.visibility = View.GONE
        gkpoints_value!!.visibility = View.GONE
        home_layout!!.visibility = View.GONE
        txt_subscribed_topic!!.visibility = View.GONE
        rippleBackground!!.visibility = View.GONE
        logo_longpress!!.visibility = View.GONE
        breakdownClick!!.visibility = View.GONE
        ambulanceClick!!.visibility = View.GONE
        logoImage!!.visibility = View.GONE
        circular_profile_image!!.visibility = View.GONE
        inform_layout!!.visibility = View.GONE
        report_layout!!.visibility = View.GONE
        karma_Layout!!.visibility = View.GONE
        informImage!!.visibility = View.GONE
        reportImage!!.visibility = View.GONE
        gkImage!!.visibility = View.GONE
    }

    /**
     * Besides showing the views (the crown only for a subscriber, the assistance buttons only if
     * disableUI hid them, not branding), this also fetches the points count into gkpoints_value.
     */
    fun endableUI() {
        toolbar!!.visibility = View.VISIBLE
        if (subscribedToPlayStore == true) crownImage!!.visibility = View.VISIBLE
        gkpoints_value!!.visibility = View.VISIBLE
        home_layout!!.visibility = View.VISIBLE
        txt_subscribed_topic!!.visibility = View.VISIBLE
        rippleBackground!!.visibility = View.VISIBLE
        logo_longpress!!.visibility = View.VISIBLE
        if (breakdownClick!!.visibility == View.GONE) breakdownClick!!.visibility = View.VISIBLE
        if (ambulanceClick!!.visibility == View.GONE) ambulanceClick!!.visibility = View.VISIBLE
        circular_profile_image!!.visibility = View.VISIBLE
        inform_layout!!.visibility = View.VISIBLE
        report_layout!!.visibility = View.VISIBLE
        karma_Layout!!.visibility = View.VISIBLE
        informImage!!.visibility = View.VISIBLE
        reportImage!!.visibility = View.VISIBLE
        gkImage!!.visibility = View.VISIBLE
        // getgKpoints() also resets strIncidentID from the stored id preference, so every call
        // here changes the id that the offline SMS path would send.
        getgKpoints()
    }

    /**
     * Must run before anything reads helperClass, preferenceUtils or the view fields it assigns.
     * It registers this activity as click listener for six views, hides the screen with
     * disableUI(), and then applies branding from the stored referral id.
     */
    private fun initializeUI() {
        home_layout = findViewById(R.id.home_layout)
        helperClass = HelperClass(this)
        mapsDirectionsClass = MapsDirectionsClass(this)
        preferenceUtils = PreferenceUtils(this)
        // Every start marks the user as helper. A successful incident reply switches the same
        // preference to victim.
        preferenceUtils!!.saveString("user_type", "helper")

        sharedPreferences =
            getSharedPreferences("HelpxSharedPref", MODE_PRIVATE)
        editor = sharedPreferences.edit()

        txt_subscribed_topic = findViewById(R.id.txt_subscribed_topic)
        txt_subscribed_topic!!.text = ""
        txt_subscribed_topic!!.isSelected = true

        rippleBackground = findViewById(R.id.content)
        rippleBackground!!.startRippleAnimation()
        logo_longpress = findViewById(R.id.logo_longpress)
        breakdownClick = findViewById(R.id.breakassitance)
        ambulanceClick = findViewById(R.id.ambulanceassitance)
        logoImage = findViewById(R.id.logoValue)
        circular_profile_image = findViewById(R.id.circular_profile_image)
        inform_layout = findViewById(R.id.inform_layout)
        report_layout = findViewById(R.id.report_layout)
        karma_Layout = findViewById(R.id.karma_Layout)
        informImage = findViewById(R.id.informlogo)
        reportImage = findViewById(R.id.reportlogo)
        gkImage = findViewById(R.id.gkpointslogo)

        inform_layout!!.setOnClickListener(this)
        karma_Layout!!.setOnClickListener(this)
        report_layout!!.setOnClickListener(this)
        circular_profile_image!!.setOnClickListener(this)
        ambulanceClick!!.setOnClickListener(this)
        breakdownClick!!.setOnClickListener(this)
        disableUI()

        val referalValue = preferenceUtils!!.getStringFromPreference("refereal_id", "")
        // The first three characters of the stored referral id (all of a shorter one) select
        // per-organisation branding. The same prefix drives the menu in onCreateOptionsMenu.
        val newValue = referalValue.take(3)
        when (newValue) {
            "cmr" -> {
                logoImage!!.setImageResource(R.drawable.cmrfull)
                logoImage!!.visibility = View.VISIBLE
            }
            "Syd" -> {
                logoImage!!.visibility = View.VISIBLE
                breakdownClick!!.visibility = View.INVISIBLE
                ambulanceClick!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * finishAffinity() closes this activity and those below it in the task that share its
     * affinity, so back leaves the app instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
        finish()
    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(
            resources.getString(R.string.ok), okListener
        ).create().show()
    }

    override fun onPause() {
        mSensorManager!!.unregisterListener(mSensorListener)
        // Location updates stop here too; onResume requests them again.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        count = 0
        MyApplication.appPaused()
        super.onPause()
    }

    /**
     * Re-registers the shake listener, the connectivity listener and the location flow that
     * onPause dropped. It also reloads the contacts and refreshes the profile image and the menu
     * from preferences.
     */
    override fun onResume() {
        super.onResume()
        mSensorManager!!.registerListener(
            mSensorListener,
            mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        MyApplication.getInstance().setConnectivityListener(this)
        MyApplication.appResumed()
        emergencyContastList = helperClass!!.getEmergencyContactsList(this)
        txt_subscribed_topic!!.text = ""

        getLocationAndSubscribe()
        pickedImgPath = preferenceUtils!!.getStringFromPreference("user_image", "")
        strBase64Image = preferenceUtils!!.getStringFromPreference("aadhar_image", "")
        val strEditImage =
            preferenceUtils!!.getStringFromPreference("isImageSelected", "")
        // The profile image source depends on isImageSelected. The value true, in any case, uses
        // the picked file path, and anything else uses the base64 image preference. An empty value
        // skips the local image, and getImageData() may then replace it with the stored copy.
        if (strEditImage.equals("true", ignoreCase = true)) {
            if (!pickedImgPath.isEmpty()) {
                val bmp = BitmapFactory.decodeFile(pickedImgPath)
                circular_profile_image!!.setImageBitmap(bmp)
            }
        } else {
            if (!strBase64Image.isEmpty()) {
                val decodedString = Base64.decode(strBase64Image, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                circular_profile_image!!.setImageBitmap(decodedByte)
            }
        }
        // Rebuilds the menu so the share and form items follow the current referral id and
        // isfirsttime preferences.
        invalidateOptionsMenu()
        getImageData()
    }

    /**
     * Downloads profile/<user_id> from Firebase Storage into a new temp file and shows it in the
     * profile image when the download succeeds. A failed download is ignored, leaving the image
     * that onResume set. If the temp file cannot be created, the error is printed and no download
     * starts.
     */
    private fun getImageData() {
        val firebaseStorage = FirebaseStorage.getInstance()
        val uid = preferenceUtils!!.getStringFromPreference("user_id", "")
        val storageReference = firebaseStorage.reference.child("profile/$uid")
        val localFile: File
        try {
            localFile = File.createTempFile("Images", "bmp")
            storageReference.getFile(localFile)
                .addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot?> {
                    override fun onSuccess(taskSnapshot: FileDownloadTask.TaskSnapshot?) {
                        val bitmapFile = BitmapFactory.decodeFile(localFile.absolutePath)
                        circular_profile_image!!.setImageBitmap(bitmapFile)
                    }
                }).addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {}
                })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every onResume. Without GPS on, nothing else happens here. Without a connection,
     * only a toast is shown.
     */
    private fun getLocationAndSubscribe() {
        Timber.e("onCreate, getLocationAndSubscribe")
        GpsUtils(this).turnGPSOn(object : GpsUtils.onGpsListener {
            override fun gpsStatus(isGPSEnable: Boolean) {
                isGPS = isGPSEnable
            }
        })
        // isGPS is read right after turnGPSOn() returns, so it holds whatever its listener or
        // onActivityResult had set by then.
        if (isGPS) {
            if (helperClass!!.checkInternetConnection(this)) {
                // The permission check and the start of location updates wait 1000 ms. Request
                // code 2 is answered in onRequestPermissionsResult, which then calls
                // locationChangeUpdate() if location access was granted.
                Handler().postDelayed({
                    val permissionCheck = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            showRationale()
                        } else {
                            ActivityCompat.requestPermissions(
                                this, arrayOf(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_NETWORK_STATE
                                ), 2
                            )
                        }
                    } else {
                        locationChangeUpdate()
                    }
                }, 1000)
            } else {
                helperClass!!.toaster(
                    this, resources.getString(R.string.please_check_ur_internet_connection)
                )
            }
        }
    }

    /**
     * The dialog's only button asks for coarse location under code 2. onRequestPermissionsResult
     * answers that code by starting updates when either location permission is granted.
     */
    private fun showRationale() {
        val builder = AlertDialog.Builder(this).setMessage(
            "Please Grant us the permissionpermission :)"
        ).setPositiveButton("Sure") { dialog, which ->
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 2
            )
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * The one location callback of this screen, so a repeated request replaces the last one and
     * onPause can remove it.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult.lastLocation
            Log.e("datatue", location.toString())
            this@HomeActivity.location = location


            if (this@HomeActivity.location != null) {
                Log.d("Location Service", "location update " + this@HomeActivity.location)
                // Each delivered fix repeats the topic lookup in helperClass, and a null
                // lastLocation skips it.
                helperClass!!.getTopicsFromLatLng(
                    gps!!.latitude, gps!!.longitude, ""
                )
            }
        }
    }

    /**
     * Registers the location callback with default LocationRequest settings. Each fix is kept in
     * location, which sendSMStoEmergencyContacts() geocodes. The topic lookup uses GPSTracker
     * coordinates, not the delivered fix.
     */
    private fun locationChangeUpdate() {
        val mLocationRequest = LocationRequest.create()
        val mFusedLocationProviderClient: FusedLocationProviderClient
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        mFusedLocationProviderClient!!.requestLocationUpdates(
            mLocationRequest, locationCallback, null
        )
    }

    /**
     * Starts LocationService only when Util.isMyServiceRunning() reports it absent, so repeated
     * onCreate calls do not start it twice. Either outcome is only logged.
     */
    private fun serviceRunningBackground() {
        val locationUpdateService = Intent(this, LocationService::class.java)
        if (!Util.isMyServiceRunning(
                LocationService::class.java, this
            )
        ) {
            startService(locationUpdateService)
            Log.e("service5Running ", "Service Started")
        } else {
            Log.e("service5Running ", "Service already running")
        }
    }

    /**
     * Item visibility follows the first three characters of the referral id, as in initializeUI.
     * Example: refereal_id EDU42 shows shareApp, edu42 also does, and anything else hides it.
     * Returning true makes the menu display.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.popup_menu, menu)
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        val referalValue = preferenceUtils!!.getStringFromPreference("refereal_id", "")
        val strButtonVisiblity =
            preferenceUtils!!.getStringFromPreference("isfirsttime", "No")
        val newValue = referalValue.take(3)
        val item = menu.findItem(R.id.bapForm)
        val item2 = menu.findItem(R.id.shareApp)
        if (newValue == "EDU" || newValue == "edu") {
            if (item2 != null) {
                item2.isVisible = true
            }
        } else {
            if (item2 != null) {
                item2.isVisible = false
            }
        }
        // The form item needs the exact prefix BAP and an isfirsttime value of No, which is also
        // the default. Example: BAP17 with no isfirsttime stored shows it, while bap17, or
        // isfirsttime Yes, hides it.
        if (newValue == "BAP" && strButtonVisiblity == "No") {
            if (item != null) {
                item.isVisible = true
            }
        } else {
            if (item != null) {
                item.isVisible = false
            }
        }
        return true
    }

    /**
     * Each handled item opens its screen and returns true. The about, FAQ, terms and privacy items
     * differ only in the Action extra passed to SupportActivity. Unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.about_app -> {
                val intentOne = Intent(this@HomeActivity, SupportActivity::class.java)
                intentOne.putExtra("Action", "web_url_about")
                startActivity(intentOne)
            }
            R.id.change_change -> changeLanguageDialog()
            R.id.id_faq -> {
                val intentFour = Intent(this@HomeActivity, SupportActivity::class.java)
                intentFour.putExtra("Action", "web_url_faqs")
                startActivity(intentFour)
            }

            R.id.id_support -> {
                val intentFive = Intent(this@HomeActivity, SupportActivity::class.java)
                intentFive.putExtra("Action", "support")
                startActivity(intentFive)
            }

            R.id.terms -> {
                val intentSix = Intent(this@HomeActivity, SupportActivity::class.java)
                intentSix.putExtra("Action", "web_url_terms")
                startActivity(intentSix)
            }
            // Consumed without any action.
            R.id.volenteer -> {}

            R.id.privacy -> {
                val intentSeven = Intent(this@HomeActivity, SupportActivity::class.java)
                intentSeven.putExtra("Action", "web_url_policy")
                startActivity(intentSeven)
            }

            R.id.track -> {
                // Non-subscribers go to SubscriptionActivity and subscribers to InformActivity.
                // onClick makes the same choice for the inform layout.
                if (!subscribedToPlayStore!!) {
                    val intentTrack = Intent(
                        this@HomeActivity, SubscriptionActivity::class.java
                    )
                    startActivity(intentTrack)
                } else {
                    val intentTrack = Intent(
                        this@HomeActivity, InformActivity::class.java
                    )
                    startActivity(intentTrack)
                }
            }


            R.id.shareApp -> getSubReferalId()

            R.id.bapForm -> {
                val bapForm = Intent(this@HomeActivity, ActivityBapForm::class.java)
                startActivity(bapForm)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Posts the stored studentIDValue and shares the p_refid of the first returned object as plain
     * text through an ACTION_SEND intent. An empty array or a missing key throws inside the try,
     * and nothing is shared. HTTP errors are only logged.
     */
    private fun getSubReferalId() {
        val studentID = preferenceUtils!!.getStringFromPreference("studentIDValue", "")
        val REQUEST_URL = "https://dashboard.sosapp.example/ref_to_any?org_mem_id=$studentID"
        val stringRequest: JsonArrayRequest =

            object : JsonArrayRequest(Request.Method.POST, REQUEST_URL, null,
                object : Response.Listener<JSONArray> {
                    override fun onResponse(response: JSONArray) {
                        Log.e("onResponse: %s", response.toString())
                        try {
                            val jsonObject = response.getJSONObject(0)
                            val referalID = jsonObject.getString("p_refid")
                            val sharingIntent = Intent(Intent.ACTION_SEND)
                            sharingIntent.action = Intent.ACTION_SEND
                            sharingIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                "Install the app using referal id =" + referalID + " by using the link https://play.google.com/store/apps/details?id=in.numel.helpx"
                            )
                            sharingIntent.type = "text/plain"
                            startActivity(sharingIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        if (error != null && error.networkResponse != null) {
                            val statusCode = error.networkResponse.statusCode.toString()
                            val errorMessage =
                                String(error.networkResponse.data, StandardCharsets.UTF_8)
                            Timber.e(errorMessage)
                        }
                    }
                }) {
                // Only the header is set. The request has no body, and studentIDValue travels in
                // the query string.
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val parameters: MutableMap<String, String> = HashMap()
                    parameters["Content-Type"] = "application/x-www-form-urlencoded"
                    return parameters
                }
            }
        MySingleton.getInstance(applicationContext).addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the organisation's branding for the stored referral id while a non-cancelable
     * progress dialog blocks the screen. Every outcome dismisses the dialog and calls endableUI(),
     * so the views hidden by initializeUI come back even when the request fails.
     */
    private fun getRefralIdData() {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Loading ...") // Setting Message
        progressDialog.setCancelable(false)
        progressDialog.show() // Display Progress Dialog
        val referalValue = preferenceUtils!!.getStringFromPreference("refereal_id", "")
        val REQUEST_URL = "https://dashboard.sosapp.example/Admin_user?refId=$referalValue"
        val stringRequest = object : JsonObjectRequest(Request.Method.POST, REQUEST_URL, null,
            object : Response.Listener<JSONObject> {
                override fun onResponse(response: JSONObject) {
                    Log.e("respone", response.toString())
                    try {
                        // All eight keys are read before anything is stored. A missing key throws
                        // JSONException into the catch, so no preference is written and no
                        // branding is applied.
                        val jsonObject = JSONObject(response.toString())
                        val newValue = jsonObject.getString("logo_file")
                        val bgValue = jsonObject.getString("bg_img_file")
                        val sosValue = jsonObject.getString("sos_image_file")
                        val informVaue = jsonObject.getString("inform_image")
                        val reportValue = jsonObject.getString("report_image")
                        val gkPointValue = jsonObject.getString("gk_point_file")
                        val ambulanceValue = jsonObject.getInt("ambulance_module_status")
                        val bapValue = jsonObject.getInt("bap_module_status")
                        preferenceUtils!!.saveString("app_logo", newValue)
                        preferenceUtils!!.saveString("backgroundImage", bgValue)
                        preferenceUtils!!.saveString("sos_logo", sosValue)
                        preferenceUtils!!.saveString("gkPoint_logo", gkPointValue)
                        preferenceUtils!!.saveString("inform_logo", informVaue)
                        preferenceUtils!!.saveString("report_logo", reportValue)
                        // The raw base64 strings are cached in preferences for later starts, and
                        // the module statuses are stored as ints.
                        preferenceUtils!!.saveInt("ambulanceStatus", ambulanceValue)
                        preferenceUtils!!.saveInt("bapStatus", bapValue)


                        // endableUI() runs first, so a module status of 1 then hides that module's
                        // button.
                        endableUI()
                        // A status of 1 hides a module. An ambulanceValue of 1 makes the ambulance
                        // image INVISIBLE, and a bapValue of 1 does the same for the breakdown
                        // image.
                        if (ambulanceValue == 1) {
                            ambulanceClick!!.visibility = View.INVISIBLE
                        }
                        if (bapValue == 1) {
                            breakdownClick!!.visibility = View.INVISIBLE
                        }
                        // A JSON null reads back through getString as the text null, which every
                        // image check here treats as no image. The logo is hidden in that case. A
                        // missing background, SOS, inform, report or points image keeps the
                        // current one.
                        if (newValue != "null") {


                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // and the catch below takes it. Bytes that are not an image give a
                            // null bitmap from decodeByteArray.
                            val decodedString = Base64.decode(newValue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            logoImage!!.visibility = View.VISIBLE
                            logoImage!!.setImageBitmap(decodedByte)
                        } else {
                            logoImage!!.visibility = View.GONE
                        }
                        if (bgValue != "null") {


                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            val decodedString = Base64.decode(bgValue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            val d = BitmapDrawable(resources, decodedByte)
                            home_layout!!.background = d
                        }
                        // Set only once the logo and background, which WelcomeScreen decodes from
                        // the cache on the next start, have decoded.
                        preferenceUtils!!.saveString("reffralidCalled", "YES")
                        if (sosValue != "null") {
                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            val decodedString = Base64.decode(sosValue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            val d = BitmapDrawable(resources, decodedByte)
                            logo_longpress!!.background = d
                        }
                        if (informVaue != "null") {
                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            val decodedString = Base64.decode(informVaue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            informImage!!.setImageBitmap(decodedByte)
                        }
                        if (reportValue != "null") {
                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            val decodedString = Base64.decode(reportValue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            reportImage!!.setImageBitmap(decodedByte)
                        }
                        if (gkPointValue != "null") {
                            val baos = ByteArrayOutputStream()
                            baos.toByteArray()
                            val decodedString = Base64.decode(gkPointValue, Base64.DEFAULT)
                            val decodedByte = BitmapFactory.decodeByteArray(
                                decodedString, 0, decodedString.size
                            )
                            gkImage!!.setImageBitmap(decodedByte)
                        }
                        progressDialog.dismiss()


                    } catch (e: Exception) {
                        // An exception after endableUI, such as a malformed image, lands here too.
                        // endableUI and its points request then run a second time, and any
                        // branding applied before the failure stays.
                        progressDialog.dismiss()
                        endableUI()
                        Log.e("respone", e.toString())
                    }
                }
            }, object : Response.ErrorListener {
                // On a network or HTTP failure the screen is restored without branding, and the
                // response body, if there is one, is logged.
                override fun onErrorResponse(error: VolleyError?) {
                    progressDialog.dismiss()
                    endableUI()
                    if (error != null && error.networkResponse != null) {
                        val statusCode = error.networkResponse.statusCode.toString()
                        val errorMessage =
                            String(error.networkResponse.data, StandardCharsets.UTF_8)
                        Timber.e(errorMessage)

                    }

                }
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val parameters: MutableMap<String, String> = HashMap()
                parameters["Content-Type"] = "application/x-www-form-urlencoded"
                return parameters
            }
        }
        MySingleton.getInstance(applicationContext).addToRequestQueue(stringRequest)

    }

    /**
     * Posts the SOS incident built from locationNew, strIncidentID, the stored user fields, the
     * referral id and the contact list. A JSONException while building keeps the fields added so
     * far and is logged, and the request is sent anyway.
     */
    private fun sendIncidentAPICALl() {
        val requestBody = JSONObject()
        val emergencyContact = JSONArray()
        val organisationID = preferenceUtils!!.getStringFromPreference("refereal_id", "")
        try {
            requestBody.put(
                "uid", preferenceUtils!!.getStringFromPreference(
                    "user_id",
                    ""
                )
            )
            requestBody.put("role", "victim")
            requestBody.put("latlng", "" + locationNew!!.latitude + "," + locationNew!!.longitude)
            requestBody.put("incidentId", strIncidentID)
            requestBody.put(
                "username", preferenceUtils!!.getStringFromPreference(
                    "user_name",
                    ""
                )
            )
            requestBody.put("timeStamp", System.currentTimeMillis())
            requestBody.put("testing", false)
            requestBody.put("referral_id", organisationID)
            try {
                // Contacts go into the array in list order, and an empty list gives an empty
                // emergency_contact array.
                for (i in emergencyContastList.indices) {
                    emergencyContact.put(emergencyContastList[i])
                }
                requestBody.put(
                    "emergency_contact", emergencyContact
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        Log.e("newssss", requestBody.toString())
        // With a non-null body, this JsonObjectRequest constructor sends a POST.
        val jsonObjectRequest = object : JsonObjectRequest(
            "https://api.sosapp.example/helpx/incident", requestBody,
            Response.Listener { response ->
                // Process the JSON
                Timber.e("onResponse: %s", response.toString())
                Log.e("onResponse:", response.toString())
                try {
                    val jo = JSONObject(response.toString())
                    val responseValue = jo.getString("status")
                    // Only a status of SUCCESS, in any letter case, joins the incident, and any
                    // other status shows the error dialog. A missing status or topics key throws
                    // into the catch and is only logged.
                    if (responseValue.equals("SUCCESS", ignoreCase = true)) {
                        preferenceUtils!!.saveString("user_type", "victim")
                        val topicsArray = jo.getJSONArray("topics")
                        if (topicsArray != null) {
                            val len = topicsArray.length()
                            stringTopicList.clear()
                            for (i in 0 until len) {
                                stringTopicList.add(topicsArray[i].toString())
                                Timber.e(topicsArray[i].toString())
                            }

                            //If there are more than 4 topics then modify this code
                            for (topic in stringTopicList.take(4)) {
                                // At most the first four topics are subscribed, each with the
                                // -android suffix. Example: five topics a to e subscribe a-android
                                // to d-android, and all five still travel to MapsActivity in
                                // stringTopicList.
                                FirebaseMessaging.getInstance()
                                    .subscribeToTopic(topic + "-android")
                            }
                        }

                        // The incident topic uses the /topics/ prefix.
                        // helperClass.unsubscribeTopicsOnJoiningIncident() is called only after
                        // this subscription succeeds, which may be after finish() below has run.
                        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + strIncidentID + "-android")
                            .addOnCompleteListener { task ->
                                if (!task.isSuccessful) {
                                    Timber.e("Fail")
                                } else {
                                    helperClass!!.unsubscribeTopicsOnJoiningIncident()
                                    Timber.e("Success")
                                }
                            }
                        // Baprequest 0 here and 1 in BreakIncidentAPICALl() tell the two incident
                        // kinds apart, both in preferences and in the MapsActivity extra.
                        preferenceUtils!!.saveString("status", "active")
                        preferenceUtils!!.saveString("Baprequest", "0")
                        preferenceUtils!!.saveBoolean("incident_closed", false)
                        val intent = Intent(
                            this@HomeActivity, MapsActivity::class.java
                        )
                        intent.putExtra("Home", "dialog")
                        intent.putExtra("isFromWelcome", "1")
                        intent.putExtra("Baprequest", "0")
                        intent.putExtra("topicsArray", stringTopicList as Serializable)
                        MapsActivity.videoCallingStatus = true
                        startActivity(intent)
                        // finish() does not end this callback, so the id preference on the next
                        // line is still written.
                        finish()
                        preferenceUtils!!.saveString("id", strIncidentID)
                    } else {
                        helperClass!!.showErrorDialog(
                            this@HomeActivity, resources.getString(R.string.something_went_wrong_try_again_later)
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e.message)
                }
            }, Response.ErrorListener { error ->
                // unable to connect to the server, something went wrong
                Log.e("newssssss", error.toString())
            }) {
            override fun getHeaders(): Map<String, String> {
                val parameters: MutableMap<String, String> = HashMap()
                parameters["Content-Type"] = "application/json"
                return parameters
            }
        }

        MySingleton.getInstance(applicationContext).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Same request and success handling as sendIncidentAPICALl(), but posted to the breakdown
     * endpoint, built from the gps coordinates and marked with Baprequest 1. Failures are only
     * logged.
     */
    private fun BreakIncidentAPICALl() {
        val requestBody = JSONObject()
        val emergencyContact = JSONArray()
        val organisationID = preferenceUtils!!.getStringFromPreference("refereal_id", "")
        try {
            requestBody.put(
                "uid", preferenceUtils!!.getStringFromPreference(
                    "user_id",
                    ""
                )
            )
            requestBody.put("role", "victim")
            requestBody.put("latlng", "" + gps!!.latitude + "," + gps!!.longitude)
            requestBody.put("incidentId", strIncidentID)
            requestBody.put(
                "username", preferenceUtils!!.getStringFromPreference(
                    "user_name",
                    ""
                )
            )
            requestBody.put("timeStamp", System.currentTimeMillis())
            requestBody.put("testing", false)
            requestBody.put("referral_id", organisationID)
            Log.e("new", requestBody.toString())
            try {
                for (i in emergencyContastList.indices) {
                    emergencyContact.put(emergencyContastList[i])
                }
                requestBody.put(
                    "emergency_contact", emergencyContact
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } catch (e: JSONException) {
            Timber.e(e)
        }
        Timber.e("%s", requestBody)
        val jsonObjectRequest = object : JsonObjectRequest(
            "https://api.sosapp.example/Bap/incident", requestBody,
            Response.Listener { response ->
                // Process the JSON
                Timber.e("onResponse: %s", response.toString())
                Log.e("onResponse:", response.toString())
                try {
                    val jo = JSONObject(response.toString())
                    val responseValue = jo.getString("status")
                    if (responseValue.equals("SUCCESS", ignoreCase = true)) {
                        preferenceUtils!!.saveString("user_type", "victim")
                        val topicsArray = jo.getJSONArray("topics")
                        if (topicsArray != null) {
                            val len = topicsArray.length()
                            stringTopicList.clear()
                            for (i in 0 until len) {
                                stringTopicList.add(topicsArray[i].toString())
                                Timber.e(topicsArray[i].toString())
                            }

                            //If there are more than 4 topics then modify this code
                            for (topic in stringTopicList.take(4)) {
                                FirebaseMessaging.getInstance()
                                    .subscribeToTopic(topic + "-android")
                            }
                        }
                        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + strIncidentID + "-android")
                            .addOnCompleteListener { task ->
                                if (!task.isSuccessful) {
                                    Timber.e("Fail")
                                } else {
                                    helperClass!!.unsubscribeTopicsOnJoiningIncident()
                                    Timber.e("Success")
                                }
                            }
                        preferenceUtils!!.saveString("status", "active")
                        preferenceUtils!!.saveBoolean("incident_closed", false)
                        preferenceUtils!!.saveString("Baprequest", "1")
                        val intent = Intent(
                            this@HomeActivity, MapsActivity::class.java
                        )
                        intent.putExtra("Home", "dialog")
                        intent.putExtra("isFromWelcome", "1")
                        intent.putExtra("Baprequest", "1")
                        intent.putExtra("topicsArray", stringTopicList as Serializable)
                        MapsActivity.videoCallingStatus = true
                        startActivity(intent)
                        finish()
                        preferenceUtils!!.saveString("id", strIncidentID)
                    } else {
                        helperClass!!.showErrorDialog(
                            this@HomeActivity, resources.getString(R.string.something_went_wrong_try_again_later)
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e.message)
                }
            }, Response.ErrorListener { error ->
                // unable to connect to the server, something went wrong
                Timber.i("onErrorResponse: Didn't work")
            }) {
            override fun getHeaders(): Map<String, String> {
                val parameters: MutableMap<String, String> = HashMap()
                parameters["Content-Type"] = "application/json"
                return parameters
            }
        }

        MySingleton.getInstance(applicationContext).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * The message holds the user name, the address (empty when offline or before the first
     * location update), a map link to the given coordinates, and the conference link with
     * strIncidentID appended. A null id is appended as the text "null".
     */
    private fun sendSMStoEmergencyContacts(
        myLatitude: String, myLongitude: String, strIncidentID: String?
    ) {
        val textMessage = StringBuilder()
        var myLocation = ""
        // The address is geocoded from location (the update stream), not from the coordinates
        // passed in, once the stream has delivered a fix.
        myLocation = if (helperClass!!.checkInternetConnection(this) && location != null) {
            helperClass!!.getAddressFromLatlong(
                this, LatLng(location!!.latitude, location!!.longitude)
            )
        } else {
            ""
        }
        val uri = "http://maps.google.com/?q=$myLatitude,$myLongitude"
        textMessage.append(
            preferenceUtils!!.getStringFromPreference(
                "user_name",
                "  "
            )
        ).append(" ").append(resources.getString(R.string.needs_help_address)).append(myLocation)
            .append("\n").append(resources.getString(R.string.click_below_link))
            .append(Uri.parse(uri))
            .append("\n")
            .append(resources.getString(R.string.click_below_link_video_string))
            .append(" ")
            .append(
                preferenceUtils!!.getStringFromPreference(
                    "user_name",
                    " "
                )
            ).append(" ").append(" :\n").append(Uri.parse("https://conf.sosapp.example/"))
            .append(strIncidentID)
            .append("\n")
        val smsManager = SmsManager.getDefault()
        // divideMessage splits the text into as many SMS parts as it needs, and the same parts go
        // to every contact as one multipart message. The parts are built even when nothing will be
        // sent.
        val parts = smsManager.divideMessage(textMessage.toString())
        // Without the SMS permission nothing is sent; the send would throw.
        if (emergencyContastList.size > 0 && !isPermissionMissing(Manifest.permission.SEND_SMS)) {
            for (i in emergencyContastList.indices) {
                val phnNo = emergencyContastList[i]
                // Null or empty entries are skipped. The toast appears whenever the list is
                // non-empty and SMS is allowed, even if every entry was skipped.
                if (phnNo != null && !phnNo.isEmpty()) {
                    smsManager.sendMultipartTextMessage(phnNo, null, parts, null, null)
                }
            }
            helperClass!!.toaster(
                this, resources.getString(R.string.emergency_contatcs_hace_been_notified)
            )
        }
    }

    /**
     * Subscribes to the fixed test topic from Constants and logs whether the subscription
     * succeeded.
     */
    private fun subscribeToStaticTopicForTesting() {
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.HELPX_TEST_STATIC_TOPIC)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e("newtag", "fail")
                    Timber.e("Fail")
                } else {
                    Log.e("newtag", "success")
                    Log.e("newtag", "subscribed to topic")
                    Timber.e("%sSuccess", Constants.HELPX_TEST_STATIC_TOPIC)
                }
            }
    }

    /**
     * Loads the user's points for the udid query parameter and shows the gk_points value of the
     * first returned object in gkpoints_value. An empty array or a missing key is printed, and the
     * text stays as it was. It also copies the stored id preference into strIncidentID, which is
     * empty when none is stored.
     */
    private fun getgKpoints() {
        val userId = preferenceUtils!!.getStringFromPreference("user_id", "")
        strIncidentID = preferenceUtils!!.getStringFromPreference("id", "")
        val REQUEST_URL = "https://api.sosapp.example/gk_get?udid=$userId"
        val stringRequest: JsonArrayRequest =

            object : JsonArrayRequest(Request.Method.POST, REQUEST_URL, null,
                object : Response.Listener<JSONArray> {
                    override fun onResponse(response: JSONArray) {
                        Log.e("onResponse: %s", response.toString())
                        try {
                            val jsonObject = response.getJSONObject(0)
                            gkpoints_value!!.text = jsonObject.getString("gk_points")
                            Log.e("onResponse:", jsonObject["gk_points"].toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        if (error != null && error.networkResponse != null) {
                            val statusCode = error.networkResponse.statusCode.toString()
                            val errorMessage =
                                String(error.networkResponse.data, StandardCharsets.UTF_8)
                            Timber.e(errorMessage)
                        }
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val parameters: MutableMap<String, String> = HashMap()
                    parameters["Content-Type"] = "application/x-www-form-urlencoded"
                    return parameters
                }
            }
        MySingleton.getInstance(applicationContext).addToRequestQueue(stringRequest)
    }

    /**
     * Opens a cancelable bottom sheet of nine language rows, each mapped to its ISO 639-1 code. A
     * tap calls languageChangeMethod(), which restarts this screen. Each call creates a new sheet,
     * which replaces mBottomSheetDialog.
     */
    private fun changeLanguageDialog() {
        mBottomSheetDialog = BottomSheetDialog(this)
        val sheetView = LayoutInflater.from(this).inflate(R.layout.language_dialog, null)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.setCancelable(true)
        mBottomSheetDialog.show()
        val txt_english = sheetView.findViewById<TextView>(R.id.txt_english)
        val txt_hindi = sheetView.findViewById<TextView>(R.id.txt_hindi)
        val txt_telugu = sheetView.findViewById<TextView>(R.id.txt_telugu)
        val lang_Bengali = sheetView.findViewById<TextView>(R.id.lang_Bengali)
        val lang_Malayalam = sheetView.findViewById<TextView>(R.id.lang_Malayalam)
        val lang_Marathi = sheetView.findViewById<TextView>(R.id.lang_Marathi)
        val lang_Odia = sheetView.findViewById<TextView>(R.id.lang_Odia)
        val lang_Tamil = sheetView.findViewById<TextView>(R.id.lang_Tamil)
        val lang_Urdu = sheetView.findViewById<TextView>(R.id.lang_Urdu)


        txt_english.setOnClickListener { v: View? ->
            languageChangeMethod("en")
        }
        txt_hindi.setOnClickListener { v: View? ->
            languageChangeMethod("hi")
        }
        txt_telugu.setOnClickListener { v: View? ->
            languageChangeMethod("te")
        }
        lang_Bengali.setOnClickListener { v: View? ->
            languageChangeMethod("bn")
        }
        lang_Malayalam.setOnClickListener { v: View? ->
            languageChangeMethod("ml")
        }
        lang_Marathi.setOnClickListener { v: View? ->
            languageChangeMethod("mr")
        }
        lang_Odia.setOnClickListener { v: View? ->
            languageChangeMethod("or")
        }
        lang_Tamil.setOnClickListener { v: View? ->
            languageChangeMethod("ta")
        }
        lang_Urdu.setOnClickListener { v: View? ->
            languageChangeMethod("ur")
        }
    }

    /**
     * Sets the JVM default locale, pushes it into the base context resources, and stores the code
     * through setLanguage and the lang preference. It then starts a fresh HomeActivity and
     * finishes this one, so every view is inflated again with the new strings.
     */
    private fun languageChangeMethod(strLang: String) {
        val locale = Locale(strLang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        preferenceUtils!!.setLanguage(strLang)
        preferenceUtils!!.saveString("lang", strLang)
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Handles three returns. A RESULT_OK from the GPS prompt marks GPS as on. Returning from
     * notification settings re-runs the check. An update flow that did not end with RESULT_OK
     * unregisters the install listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == GPS_REQUEST) {
            isGPS = true // flag maintain before get location
        }
        if (requestCode == NOTIFICATION_SETTINGS_REQUEST_CODE) {
            checkNotificationPermission()
        }
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            unregisterInstallStateUpdListener()
        }
    }

    /**
     * Creates appUpdateManager and asks the update service for update info. When an update is
     * available, flexible is preferred, and the install listener is registered first so a
     * DOWNLOADED state shows the install snackbar. Otherwise immediate is used if allowed. With no
     * update, or with neither type allowed, nothing happens.
     */
    private fun checkForAppUpdate() {

        // Create instance of 'AppUpdateManager'.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // Returns a task that yields the update info.
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        installStateUpdatedListener =
            InstallStateUpdatedListener { state ->
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister()
                }
            }

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.
                    appUpdateManager.registerListener(installStateUpdatedListener!!)
                    startAppUpdateFlexible(appUpdateInfo)
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo)
                }
            }
        }
    }

    /**
     * Starts the full-screen update flow. Its result comes back to onActivityResult under
     * REQ_CODE_VERSION_UPDATE.
     */
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the background download flow. If the intent cannot be sent, the install listener
     * registered just before is removed again.
     */
    private fun startAppUpdateFlexible(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            unregisterInstallStateUpdListener()
        }
    }

    /**
     * Shows an indefinite snackbar once a flexible update is downloaded. Its Install action calls
     * completeUpdate() to install the update. The snackbar stays until the user acts or another
     * one replaces it.
     */
    private fun popupSnackbarForCompleteUpdateAndUnregister() {
        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content).rootView,
            "New app is ready!", Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            "Install"
        ) { view ->
            if (appUpdateManager != null) {
                appUpdateManager!!.completeUpdate()
            }
        }
        snackbar.setActionTextColor(resources.getColor(R.color.red))
        snackbar.show()
    }

    /**
     * Re-queries the update state. A downloaded flexible update shows the install snackbar again,
     * and a developer-triggered update in progress resumes the immediate flow.
     */
    private fun checkNewAppVersionState() {
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            //FLEXIBLE:
            // If the update is downloaded but not installed,
            // notify the user to complete the update.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdateAndUnregister()
            }

            //IMMEDIATE:
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                startAppUpdateImmediate(appUpdateInfo)
            }
        }
    }

    /**
     * Removes the install listener only if checkForAppUpdate() created it.
     */
    private fun unregisterInstallStateUpdListener() {
        val listener = installStateUpdatedListener
        if (listener != null) appUpdateManager!!.unregisterListener(
            listener
        )
    }

    /**
     * Only codes 107, 1001 and 2 reach the location start and rationale steps. Any other code,
     * including 123 from askPermission(), returns at once.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            ALL_PERMISSIONS_RESULT -> {
                // Re-checks each requested permission against the live state rather than
                // grantResults, and adds the ones still missing to permissionsRejected.
                for (perms in permissionsToRequest) {
                    if (isPermissionMissing(perms)) {
                        permissionsRejected.add(perms)
                    }
                }
                if (grantResults.isNotEmpty()) {
                    val notification: Int = grantResults[0]
                }
            }
            NOTIFICATION_PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty()) {
                val notification: Int = grantResults[0]
            }
            2 -> {}
            else -> return
        }
        // Location updates start only when location access is granted, whatever the first result
        // was.
        if (!isPermissionMissing(Manifest.permission.ACCESS_FINE_LOCATION) || !isPermissionMissing(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationChangeUpdate()
        }
        // If the first rejected permission may still show a rationale, a dialog explains it, and
        // its OK button requests all rejected permissions again under the same code. When Android
        // no longer offers a rationale, for example after the user chose not to be asked again, no
        // further request is made.
        if (permissionsRejected.size > 0 && Build.VERSION.SDK_INT >= 23) {
            if (shouldShowRequestPermissionRationale(permissionsRejected[0])) {
                showMessageOKCancel(resources.getString(R.string.these_permissions_are_mandatory_plz_allow_to_access),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(
                                    permissionsRejected.toTypedArray(), ALL_PERMISSIONS_RESULT
                                )
                            }
                        }
                    })
                return
            }
        }
    }

    /**
     * Routes the four views registered in initializeUI that keep this listener. Ids without a
     * branch do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.karma_Layout -> {
                //karma points
                val intentOne = Intent(this@HomeActivity, KarmaPoints::class.java)
                startActivity(intentOne)
            }
            R.id.circular_profile_image -> {
                val intentOne = Intent(this@HomeActivity, UserProfileDetailsActivity::class.java)
                intentOne.putExtra("Action", "home")
                startActivity(intentOne)
            }
            R.id.report_layout -> {
                //report
                val intentThree = Intent(this@HomeActivity, ReportActivity::class.java)
                startActivity(intentThree)
            }
            R.id.inform_layout ->                 //inform subscription
                if (!subscribedToPlayStore!!) {
                    val intent = Intent(this@HomeActivity, SubscriptionActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@HomeActivity, InformActivity::class.java)
                    startActivity(intent)
                }
        }
    }

    /**
     * Called through the listener registered in onResume. It only shows a short toast on each
     * change.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        Toast.makeText(this, "dfsfdfdf", Toast.LENGTH_SHORT).show()
    }

    private val mSensorListener: SensorEventListener = object : SensorEventListener {
        // Shake detector. Each accelerometer event updates the filtered value mAccel. Every event
        // where mAccel exceeds 12 adds one to count. Once count passes 25, longPressedData() is
        // called and count starts again from zero.
        override fun onSensorChanged(se: SensorEvent) {
            val x = se.values[0]
            val y = se.values[1]
            val z = se.values[2]
            mAccelLast = mAccelCurrent
            // Magnitude of the acceleration vector including gravity. A phone lying still reads
            // about 9.81.
            mAccelCurrent = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
            val delta = mAccelCurrent - mAccelLast
            // Worked example: at rest, mAccel falls from 10 to 9, then 8.1, and so on. If mAccel
            // is 8 and the magnitude jumps from 9.81 to 15, delta is 5.19 and mAccel becomes 8 ×
            // 0.9 + 5.19 = 12.39. That passes 12 and counts once. A drop back to 9.81 gives a
            // delta of −5.19 and pulls it down again.
            mAccel = mAccel * 0.9f + delta // perform low-cut filter
            if (mAccel > 12) {
                count += 1
                System.out.println(" count value " + count.toString())
                // This needs 26 events above the threshold. They need not be consecutive, because
                // count is only reset here and in onPause.
                if (count > 25) {
                    count = 0
                    longPressedData()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    override fun onNetworkSpeedCheckMethod(downloadSpeed: String) {
        Toast.makeText(this, "testing", Toast.LENGTH_SHORT).show()
    }

    override fun getBundleAssetName(): String {
        return "app.bundle"
    }

    override fun getJSMainModuleName(): String {
        return "index"
    }


    /**
     * Starts ShakeService with the context it receives, and does nothing when that context is
     * null.
     */
    inner class BootReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.startService(
                Intent(
                    context, ShakeService::class.java
                )
            )
        }
    }

    companion object {
        const val GPS_REQUEST = 101

        /**
         * Holds the latest HomeActivity after its onCreate, and getmInstanceActivity() returns it.
         */
        private var mInstanceActivity: HomeActivity? = null
        private const val NOTIFICATION_SETTINGS_REQUEST_CODE = 1002
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1001
        /**
         * Shared by the batch request in onCreate and the re-request from the rationale dialog, so
         * both results go through the same branch.
         */
        private const val ALL_PERMISSIONS_RESULT = 107

        /**
         * Assigned by initializeUI(), which must run before any read of this lateinit field.
         * onResume clears its text.
         */
        lateinit var txt_subscribed_topic: TextView
        /**
         * Topics from the latest successful incident reply. That reply clears and refills the
         * list, and it is passed to MapsActivity.
         */
        @JvmField
        val stringTopicList: MutableList<String> = ArrayList()
        private const val REQ_CODE_VERSION_UPDATE = 530
        @JvmField
        var isTopicsSubscribeStatus = false

        @JvmStatic
        fun getmInstanceActivity(): HomeActivity? {
            return mInstanceActivity
        }
    }

    private fun canMakeSmores(): Boolean {
        return true
    }

    var inform_layout: LinearLayout? = null
    var karma_Layout: LinearLayout? = null
    var report_layout: LinearLayout? = null
    var background_layout: LinearLayout? = null
    var home_layout: LinearLayout? = null

    var logo_longpress: TextView? = null
    var breakdownClick: ImageView? = null
    var ambulanceClick: ImageView? = null
    var crownImage: ImageView? = null
    var logoImage: ImageView? = null
    var informImage: ImageView? = null
    var reportImage: ImageView? = null
    var gkImage: ImageView? = null
    var gkpoints_value: TextView? = null
    var rippleBackground: RippleBackground? = null
    var circular_profile_image: CircleImageView? = null
    lateinit var helperClass: HelperClass
    /**
     * Set by the turnGPSOn listener and by a RESULT_OK for GPS_REQUEST. While it is false,
     * getLocationAndSubscribe() does nothing further.
     */
    private var isGPS = false
    /**
     * Number of shake events above the threshold since the last alert or pause.
     */
    private var count = 0
    lateinit var billingClient: BillingClient
}
