/*
 * Lets the user pick a destination, texts the saved emergency contacts their current address, the
 * destination and a route link, then keeps InformLocationService running and redraws the route as
 * positions arrive. Picks come from Places autocomplete or the recent-places list and fill the
 * destination fields and preferences. Fused location fixes fill locOrigin, and the service's local
 * "informservice" broadcasts feed informStatusTrackingMethod, which redraws the stored route and
 * checks the position against it. The Inform_Status preference ("active" or "close") decides in
 * informUiUodateMethod which controls show and whether the service is kept or stopped. A session
 * ends through cancel_inform, which finishes the activity.
 */
package `in`.numel.helpx.activities

import android.Manifest
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.telephony.SmsManager
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.maps.android.PolyUtil
import com.jakewharton.rxrelay2.PublishRelay

import `in`.numel.helpx.R
import `in`.numel.helpx.adapters.CustomInfoWindowAdapter
import `in`.numel.helpx.adapters.PlacesAdapter
import `in`.numel.helpx.apicalls.API_class
import `in`.numel.helpx.app.ConnectivityReceiver
import `in`.numel.helpx.app.MyApplication
import `in`.numel.helpx.foregroundservices.InformLocationService
import `in`.numel.helpx.foregroundservices.LocationService
import `in`.numel.helpx.maputils.DataParser
import `in`.numel.helpx.maputils.MapsDirectionsClass
import `in`.numel.helpx.modelclasses.PlacesModel
import `in`.numel.helpx.models.Result
import `in`.numel.helpx.models.Route
import `in`.numel.helpx.models.events.CurrentJourneyEvent
import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.JourneyEventBus
import `in`.numel.helpx.utils.PreferenceUtils
import `in`.numel.helpx.utils.Util

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class InformActivity : FragmentActivity(), View.OnClickListener, OnMapReadyCallback,
    ConnectivityReceiver.ConnectivityReceiverListener {
    override fun getBundleAssetName(): String {
        return "app.bundle"
    }

    override fun getJSMainModuleName(): String {
        return "index"
    }

    /**
     * Built with reverseLayout true in initializeUI, and replaced by a non-reversed manager in
     * setUprecyclerView once more than three places are stored.
     */
    lateinit var layoutManager: LinearLayoutManager
    lateinit var recentPlacesListRview: RecyclerView
    /**
     * Assigned only in showInformStatustDialog, which builds a new dialog on every call.
     */
    lateinit var progressDialog: SweetAlertDialog

    lateinit var mapFragment: SupportMapFragment

    var view: View? = null
    var locDestination: Location? = null
    /**
     * Null until onMapReady runs. Later map calls use !!, so anything that draws before the map is
     * ready, such as an early tracking broadcast, throws NullPointerException.
     */
    var gMap: GoogleMap? = null

    lateinit var dropTextView: AppCompatTextView
    /**
     * Created once in initializeUI and reused by informSuccessDialog. The receiver checks
     * isShowing, so repeated arrival broadcasts do not open it twice.
     */
    lateinit var sweetAlertDialog: SweetAlertDialog
    lateinit var placesModel: PlacesModel
    lateinit var preferenceUtils: PreferenceUtils
    lateinit var placesAdapter: PlacesAdapter

    lateinit var mapsDirectionsClass: MapsDirectionsClass
    private var latLngPublishRelay = PublishRelay.create<LatLng>()
    private lateinit var polyLineList: List<LatLng>
    var communitiesListRview: RecyclerView? = null
    /**
     * Latest device position. Each fused location fix sets it, and tracking positions from the
     * service overwrite its coordinates. It is null until the first fix, and several methods check
     * for that before using it.
     */
    var locOrigin: Location? = null
    /**
     * The single origin marker shown outside a session. It is removed before a new one is added,
     * so repeated fixes do not pile up markers.
     */
    private var originMarker: Marker? = null
    /**
     * Kept so that onDestroy can remove exactly the callback that onMapReady registered with the
     * fused provider.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Route ends read by drawPolyLineAndAnimateCar. Both must be assigned before it runs, or the
     * lateinit access throws.
     */
    private lateinit var startPosition: LatLng
    private lateinit var endPosition: LatLng
    private var index = 0
    private var next = 0
    private var sydney: LatLng? = null
    private lateinit var polylineOptions: PolylineOptions
    private lateinit var blackPolylineOptions: PolylineOptions
    private lateinit var greyPolyLine: Polyline
    private lateinit var blackPolyline: Polyline
    private lateinit var marker: Marker
    private lateinit var apiInterface: API_class
    private var lat = 0.0
    private var lng = 0.0
    private var handler: Handler? = null
    private var v = 0.0f
    private var latLngDisposable: Disposable? = null
    private var emission = 0


    /**
     * Every picked place in pick order, persisted as JSON under recent_places. A new pick is
     * appended even when the same place is already in the list.
     */
    var placesModelArrayList: ArrayList<PlacesModel> = ArrayList()
    /**
     * Newest-first copy of the recents, built only when more than three places are stored.
     */
    lateinit var getPlacesModelArrayList: ArrayList<PlacesModel>
    lateinit var loc_share_image: TextView
    var polyUtil: PolyUtil? = null
    lateinit var btn_cancel: Button
    lateinit var infrom_text: AppCompatTextView
    var inform_layout: LinearLayout? = null
    var destination_address: String? = ""
    /**
     * Destination coordinates kept as text. They are copied into preferences when a session starts
     * and read back from there during tracking.
     */
    var strDestLatitude = ""
    var strDestLongitude = ""
    /**
     * Copy of the Inform_Status preference, compared with "active" ignoring case. It is read in
     * initializeValues and read again in cancel_inform, not after a session starts.
     */
    var isInformRunning: String = ""
    var String_array_type: Type = object : TypeToken<Array<String>>() {}.type
    /**
     * Phone numbers to text. They are loaded once in onCreate, so contacts changed later are seen
     * only by a new instance.
     */
    var emergencyContastList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferenceUtils must exist before languageChangeMethod, which reads and saves the
        // language through it.
        preferenceUtils = PreferenceUtils(this)
        // Applying the locale before setContentView makes the inflated layout resolve its strings
        // in the saved language.
        languageChangeMethod(preferenceUtils.getStringFromPreference("lang", ""))
        setContentView(R.layout.activity_inform)
        isInformRunningStatus = false
        // Sets helperClass and the views that informUiUodateMethod and the click handlers use. It
        // must run before onResume, which touches them all.
        initializeUI()
        mInformActivity = this
        // Retrofit client for the directions request, parsing JSON with Gson and returning RxJava2
        // Single results.
        apiInterface =
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://maps.googleapis.com/").build().create(API_class::class.java)
        // Finds the destination views, requests the map asynchronously and loads the saved
        // Inform_Status.
        initializeValues()
        emergencyContastList = helperClass.getEmergencyContactsList(this@InformActivity)
        // Position updates and the arrival signal from InformLocationService arrive as local
        // broadcasts with this action.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("informservice"))
    }

    private fun initializeValues() {
        preferenceUtils = PreferenceUtils(this)
        dropTextView = findViewById(R.id.dropTextView)
        infrom_text = findViewById(R.id.infrom_text)
        // The autocomplete intent needs Places initialised with the key. The check keeps it from
        // being initialised twice.
        if (!Places.isInitialized()) {
            Places.initialize(this, resources.getString(R.string.google_maps_key));
        }
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later on the main thread, and gMap stays null until then.
        mapFragment.getMapAsync(this)

        // Only these fields are requested, so the returned Place carries the id, name, coordinates
        // and address that onActivityResult reads.
        val fields:List<Place.Field> = listOf(Place.Field.ID,Place.Field.NAME,Place.Field.LAT_LNG,Place.Field.ADDRESS)

        dropTextView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                    fields)
                    .build(this@InformActivity)
                intent.putExtra("primary_color",resources.getColor(R.color.colorBlue));
                intent.putExtra("place_autocomplete_primary_color_dark", resources.getColor(R.color.colorBlue));
                // The chosen place comes back in onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
            }

        })

        // Only read here. The views follow it when onResume calls informUiUodateMethod.
        isInformRunning =
            preferenceUtils.getStringFromPreference(PreferenceUtils.Inform_Status, "")
    }

    private fun informUiUodateMethod() {
        // Active session: hide the destination picker and recents, show the session text and
        // cancel button, and make sure the service runs.
        if (isInformRunning.equals("active", ignoreCase = true)) {
            dropTextView.setVisibility(View.GONE)
            loc_share_image.setVisibility(View.GONE)
            infrom_text.setVisibility(View.VISIBLE)
            btn_cancel.setVisibility(View.VISIBLE)
            recentPlacesListRview.setVisibility(View.GONE)
            // Without a connection the service is neither started nor restarted; only a dialog is
            // shown.
            if (helperClass.checkInternetConnection(this@InformActivity)) {
                serviceRunningBackground()
            } else {
                helperClass.showInternetDialog(
                    this@InformActivity,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        } else {
            // Not active: stop InformLocationService if it is still running, which happens only
            // when online, then show the picker again.
            if (helperClass.checkInternetConnection(this@InformActivity)) {
                val myServiceRunning =
                    Util.isMyServiceRunning(InformLocationService::class.java, this)
                Log.e("service ", "" + myServiceRunning)
                if (myServiceRunning) {
                    stopService(
                        Intent(
                            this@InformActivity,
                            InformLocationService::class.java
                        )
                    )
                }
            } else {
                helperClass.showInternetDialog(
                    this@InformActivity,
                    resources.getString(R.string.no_internet_connection)
                )
            }
            recentPlacesListRview.setVisibility(View.VISIBLE)
            infrom_text.setVisibility(View.GONE)
            btn_cancel.setVisibility(View.GONE)
            dropTextView.setVisibility(View.VISIBLE)
            loc_share_image.setVisibility(View.VISIBLE)
            // Clearing the text means onClick refuses to send until a destination is chosen again.
            dropTextView.setText("")
        }
    }

    /**
     * Sets the JVM default locale and the base context's configuration so that resources resolve
     * in this language. It then saves the code under both preference keys. It is called twice
     * during onCreate, once before and once after setContentView.
     */
    private fun languageChangeMethod(language: String) {
        val locale =
            Locale(language)
        Locale.setDefault(locale)
        val config =
            Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
        preferenceUtils.setLanguage(language)
        preferenceUtils.saveString("lang", language)
    }

    private fun initializeUI() {
        preferenceUtils = PreferenceUtils(this)
        // helperClass lives in the companion, so informSuccessMethod shares it, and each new
        // instance replaces it.
        helperClass = HelperClass(this)
        mapsDirectionsClass = MapsDirectionsClass(this)
        // A single success dialog, reused for every arrival prompt.
        sweetAlertDialog =
            SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        languageChangeMethod(preferenceUtils.getStringFromPreference("lang", ""))
        loc_share_image = findViewById(R.id.loc_share_image)
        btn_cancel = findViewById(R.id.btn_cancel)
        recentPlacesListRview = findViewById(R.id.recentPlacesListRview)
        // reverseLayout true places the first item at the bottom, so the most recently added place
        // shows at the top.
        layoutManager = LinearLayoutManager(this@InformActivity, LinearLayoutManager.VERTICAL, true)
        recentPlacesListRview.setLayoutManager(layoutManager)
        val gson = Gson()
        val json: String = preferenceUtils.getStringFromPreference("recent_places", "")
        // With no saved recents the list stays hidden and setUprecyclerView is not called.
        if (!json.isEmpty()) {
            recentPlacesListRview.setVisibility(View.VISIBLE)
            // The TypeToken keeps the generic List type, so Gson builds PlacesModel objects rather
            // than maps.
            val type: Type = object : TypeToken<List<PlacesModel?>?>() {}.getType()
            val list: List<PlacesModel> = gson.fromJson(json, type)
            placesModelArrayList = ArrayList()
            // Each stored entry is copied into a fresh PlacesModel before it is displayed.
            for (placesModel in list) {
                placesModelArrayList.add(
                    PlacesModel(
                        placesModel.getPlaceName(),
                        placesModel.getPlaceAddess(),
                        placesModel.getStrPlaceLatitude(),
                        placesModel.getStrPlaceLongitude(),
                        placesModel.getPlaceId()
                    )
                )
            }
            setUprecyclerView()
        } else {
            recentPlacesListRview.setVisibility(View.GONE)
        }
        // Both buttons go to onClick, which tells them apart by view id.
        loc_share_image.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val id = view.getId()
        // Cancelling opens a confirmation dialog first; only its confirm button ends the session.
        if (id == R.id.btn_cancel) {
            showInformStatustDialog(
                this@InformActivity,
                resources.getString(R.string.are_you_sure_want_to_cancel_inform_status)
            )
        } else if (id == R.id.loc_share_image) {
            // The destination text is the gate. A pick or selectedPlaceMethod sets it, and the
            // inactive UI update clears it.
            if (!dropTextView.getText().toString().isEmpty()) {
                sendSMStoCommunityContactsList()
            } else {
                helperClass.toaster(
                    this@InformActivity,
                    resources.getString(R.string.please_select_destination_point)
                )
            }
        }
    }

    /**
     * Asks whether to end the session. Confirm shows a toast and calls cancel_inform, and cancel
     * only dismisses. An exception while building the dialog, such as a null context or bad
     * percent escapes in the message, is printed and the dialog is not shown.
     */
    fun showInformStatustDialog(context: Context?, message: String) {
        try {
            progressDialog =
                SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#1468EF"))
            progressDialog.setTitleText("")
            // URLDecoder turns plus signs in the message into spaces and decodes percent escapes.
            progressDialog.setContentText(URLDecoder.decode(message))
            progressDialog.setConfirmText(context!!.resources.getString(R.string.ok))
            progressDialog.setCancelText(context.resources.getString(R.string.cancel))
            progressDialog.setConfirmClickListener(object : OnSweetClickListener {
                override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                    Toast.makeText(
                        this@InformActivity,
                        resources.getString(R.string.informing_location_has_been_cancelled),
                        Toast.LENGTH_LONG
                    ).show()
                    cancel_inform()
                }
            })
            progressDialog.setCancelClickListener(object : OnSweetClickListener {
                override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                    sweetAlertDialog?.dismissWithAnimation()
                }

            })
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts InformLocationService when LocationService is not running. Otherwise it stops
     * InformLocationService and starts it again, which restarts it.
     */
    private fun serviceRunningBackground() {
        val intent =
            Intent(this, InformLocationService::class.java)
        val myServiceRunning = Util.isMyServiceRunning(LocationService::class.java, this)
        if (!myServiceRunning) {
            startService(intent)
            Log.e("serviceInform ", "Service Started")
        } else {
            stopService(intent)
            startService(intent)
            Log.e("serviceInform ", "Service already running")
        }
    }

    /**
     * Needs a location fix in locOrigin first; before it nothing is sent. The destination is saved
     * to preferences before sending, and informStatusTrackingMethod later reads it from there.
     */
    fun sendSMStoCommunityContactsList() {
        if (locOrigin == null) {
            helperClass.toaster(this@InformActivity, resources.getString(R.string.your_location_is_not_known_yet))
            return
        }
        val stringBuffer = StringBuffer()
        // Reverse-geocodes the current fix into a readable address for the message body.
        val addressFromLatlong: String = helperClass.getAddressFromLatlong(
            this@InformActivity,
            LatLng(locOrigin!!.latitude, locOrigin!!.longitude)
        )
        // Route link with the fix as its start and the chosen destination as its end. A
        // destination pick must have filled the destination fields first.
        val uri: String =
            "http://maps.google.com/maps?saddr=" + locOrigin!!.latitude + "," + locOrigin!!.longitude + "&daddr=" + strDestLatitude + "," + strDestLongitude
        preferenceUtils.saveString(PreferenceUtils.Destination_LocLat, strDestLatitude)
        preferenceUtils.saveString(PreferenceUtils.Destination_LocLng, strDestLongitude)
        // Message order: the user name, the current address, the destination address, then the
        // route link, each under its own heading.
        stringBuffer.append(
            preferenceUtils.getStringFromPreference(
                "user_name",
                ""
            ) + " 's \n"
                    + resources.getString(R.string.current_address) + ":\n"
        ).append(addressFromLatlong).append("\n")
            .append(resources.getString(R.string.destination_address) + ":\n")
            .append(destination_address).append("\n")
            .append(resources.getString(R.string.click_below_link_to_see_route))
            .append(Uri.parse(uri).toString() + "\n")
        val smsManager = SmsManager.getDefault()
        // divideMessage splits long text into SMS-sized parts, and sendMultipartTextMessage sends
        // those parts as one message to each number.
        val divideMessage = smsManager.divideMessage(stringBuffer.toString())
        // With an empty contact list nothing is sent and no session starts; only a prompt to pick
        // contacts is shown.
        if (emergencyContastList.size >= 1) {
            for (number in emergencyContastList) {
                if (number != null && !number.isEmpty()) {
                    // No sent or delivery intents are passed, so this code gets no report of a
                    // failed send.
                    smsManager.sendMultipartTextMessage(number, null, divideMessage, null, null)
                }
            }
            helperClass!!.toaster(
                this@InformActivity,
                resources.getString(R.string.emergency_contatcs_hace_been_notified)
            )
            // The service is started here, and serviceRunningBackground may then stop it and start
            // it again.
            startService(Intent(this, InformLocationService::class.java))
            serviceRunningBackground()
            // Persisted so that a later onResume or a new instance shows the session controls.
            preferenceUtils.saveString(PreferenceUtils.Inform_Status, "active")
            dropTextView.setVisibility(View.GONE)
            loc_share_image.setVisibility(View.GONE)
            infrom_text.setVisibility(View.VISIBLE)
            btn_cancel.setVisibility(View.VISIBLE)
            recentPlacesListRview.setVisibility(View.GONE)
        } else {
            helperClass.toaster(
                this@InformActivity,
                resources.getString(R.string.please_select_the_emergency_contacts)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isInformRunningStatus = false
        // Makes this activity the receiver of onNetworkConnectionChanged and
        // onNetworkSpeedCheckMethod.
        MyApplication.getInstance().setConnectivityListener(this)
        // onCreate has registered it already; unregistering first keeps it registered once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("informservice"))
        // Runs on every resume: applies isInformRunning to the views and starts, restarts or stops
        // the service to match.
        informUiUodateMethod()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // If this callback runs again, the contents of the older map are cleared first.
        if (gMap != null) {
            gMap!!.clear()
        }
        gMap = googleMap
        gMap!!.getUiSettings().setZoomControlsEnabled(true)

        // With neither location permission the method returns here. There is no my-location layer
        // and no fixes, so locOrigin stays null and sending is refused.
        if (ActivityCompat.checkSelfPermission(
                this@InformActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this@InformActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        } else {
            sydney = LatLng(28.671246, 77.317654)
            // With only coarse permission this layer is enabled, but no updates are requested
            // below, because that check needs fine permission.
            gMap!!.setMyLocationEnabled(true)
            // Info windows, including the car marker's distance and duration title, are drawn by
            // CustomInfoWindowAdapter.
            googleMap.setInfoWindowAdapter(CustomInfoWindowAdapter(this))
            // Without a connection no location updates are requested at all, and none will be
            // until the map becomes ready again.
            if (helperClass.checkInternetConnection(this)) {
                val locationRequest =
                    LocationRequest.create()
                val fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(this)
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // A null looper delivers callbacks on the looper of this main thread, so the
                    // map can be changed inside them.
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        object : LocationCallback() {
                            override fun onLocationResult(locationResult: LocationResult) {
                                // lastLocation is the newest fix in the delivered batch.
                                locOrigin = locationResult.lastLocation
                                if (locOrigin != null) {
                                    // Outside a session each fix recentres at zoom 16 and moves the
                                    // origin marker there. During a session the fix drives the
                                    // tracking redraw instead.
                                    if (!isInformRunning.equals("active", ignoreCase = true)) {

                                        val cameraPosition: CameraPosition =
                                            CameraPosition.Builder()
                                                .target(
                                                    LatLng(
                                                        locOrigin!!.latitude,
                                                        locOrigin!!.longitude
                                                    )
                                                ).zoom(16f).build()
                                        googleMap.animateCamera(
                                            CameraUpdateFactory.newCameraPosition(
                                                cameraPosition
                                            )
                                        )
                                        originMarker?.remove()
                                        originMarker = gMap!!.addMarker(
                                            MarkerOptions().position(
                                                LatLng(
                                                    locOrigin!!.latitude,
                                                    locOrigin!!.longitude
                                                )
                                            ).draggable(false)
                                        )
                                    } else {
                                        // Treats the fix as a tracking position. The tracking
                                        // method clears the map and redraws the stored route
                                        // around it.
                                        informStatusTrackingMethod(
                                            locOrigin!!.latitude,
                                            locOrigin!!.longitude
                                        )
                                    }
                                }
                            }
                        }.also { locationCallback = it },
                        null
                    )
                }
            } else {
                helperClass.showInternetDialog(
                    this,
                    resources.getString(R.string.please_check_ur_internet_connection)
                )
            }
        }
    }

    /**
     * Opens turn-by-turn navigation to the given coordinates, limited to the Google Maps app. If
     * that app is missing, startActivity throws ActivityNotFoundException.
     */
    fun loadNavigationView(lat: String, longi: String) {
        val gmmIntentUri: Uri = Uri.parse("google.navigation:q=$lat,$longi")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }

    private fun informStatusTrackingMethod(latitude: Double, longitude: Double) {
        // The route comes from the polylineData preference, which a directions response writes. An
        // empty value decodes to an empty list.
        polyLineList = decodePoly(
            preferenceUtils.getStringFromPreference(
                "polylineData",
                ""
            )
        )
        // Drops the static route references held by MapsDirectionsClass before the map is cleared.
        if (MapsDirectionsClass.grayPolyline != null) {
            MapsDirectionsClass.grayPolyline = null
        }
        if (MapsDirectionsClass.blackPolyline != null) {
            MapsDirectionsClass.blackPolyline = null
        }
        preferenceUtils = PreferenceUtils(this)
        // Removes every marker and polyline, including the origin marker, before the redraw.
        gMap!!.clear()
        // Overwrites the fields of the existing locOrigin object rather than replacing it; before
        // the first fix there is none, so one is made.
        if (locOrigin == null) locOrigin = Location("")
        locOrigin!!.latitude = latitude
        locOrigin!!.longitude = longitude
        strDestLongitude = preferenceUtils.getStringFromPreference(
            PreferenceUtils.Destination_LocLng,
            ""
        )
        strDestLatitude =
            preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLat, "")
        endPosition = LatLng(
            preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLat, "")
                .toDouble(),
            preferenceUtils.getStringFromPreference(PreferenceUtils.Destination_LocLng, "")
                .toDouble()
        )
        startPosition = LatLng(
            latitude,
            longitude
        )
        // Here the last argument is true; the autocomplete pick in onActivityResult passes false.
        mapsDirectionsClass.getDirectionsMethodInformDisatnce(startPosition, endPosition, this, true)
        // A trip started without a route (its request failed) is tracked without drawing one.
        if (polyLineList.isNotEmpty()) drawPolyLineAndAnimateCar()
    }

    /**
     * Adds a flat marker showing the car drawable scaled to 50 by 100 pixels. Flat markers lie on
     * the map surface, so their rotation turns with the map. Each call decodes the bitmap again
     * and adds a new marker.
     */
    private fun addCarMarkerAndGet(
        latLng: LatLng
    ): Marker {
        val bitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_car
                ), 50, 100, false
            )
        )

        return gMap!!.addMarker(
            MarkerOptions().position(latLng).flat(true)
                .icon(bitmapDescriptor)
        )
    }

    /**
     * Requests directions from locOrigin to the destination fields. The network call runs on the
     * io scheduler and the result arrives on the main thread, where the map can be drawn.
     * locOrigin must not be null, which selectedPlaceMethod checks before calling.
     */
    private fun getPathDataBetweenSourceandDestination() {
        apiInterface.getDirections(
            "driving",
            "less_driving",
            locOrigin!!.latitude.toString() + "," + locOrigin!!.longitude,
            "$strDestLatitude,$strDestLongitude",
            "YOUR_API_KEY"
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Result> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(result: Result) {
                    // Each route's overview polyline is saved and drawn in turn. With several
                    // routes, the last one is what stays in polylineData.
                    for (route: Route in result.getRoutes()) {
                        val polylineString = route.getOverviewPolyline().getPoints()
                        preferenceUtils.saveString("polylineData", polylineString)
                        polyLineList = decodePoly(polylineString)
                        drawPolyLineAndAnimateCar()
                    }
                }

                // On failure nothing is saved or drawn, so polylineData keeps the empty value
                // written before the request.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    private fun drawPolyLineAndAnimateCar() {
        getDistance(
            startPosition.latitude,
            startPosition.longitude,
            endPosition.latitude,
            endPosition.longitude
        )
        // Bounds of all route points, with 2 pixels of padding. LatLngBounds.Builder.build throws
        // IllegalStateException when no point was included, which is why
        // informStatusTrackingMethod draws only a non-empty list.
        val builder = LatLngBounds.Builder()
        for (latLngPoint: LatLng in polyLineList) builder.include(latLngPoint)
        val bounds = builder.build()
        val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 2)
        gMap!!.animateCamera(mCameraUpdate)

        //Grey polyLine color
        polylineOptions = PolylineOptions()
        polylineOptions.color(Color.GRAY)
        polylineOptions.width(5f)
        polylineOptions.startCap(SquareCap())
        polylineOptions.endCap(SquareCap())
        polylineOptions.jointType(JointType.ROUND)
        polylineOptions.addAll(polyLineList)
        // The grey line shows the whole route. The black line starts empty and the first animator
        // grows it over the grey one.
        greyPolyLine = gMap!!.addPolyline(polylineOptions)

        blackPolylineOptions = PolylineOptions()
        blackPolylineOptions.width(5f)
        blackPolylineOptions.color(Color.BLACK)
        blackPolylineOptions.startCap(SquareCap())
        blackPolylineOptions.endCap(SquareCap())
        blackPolylineOptions.jointType(JointType.ROUND)
        blackPolyline = gMap!!.addPolyline(blackPolylineOptions)
        // Destination marker placed at the last decoded route point.
        gMap!!.addMarker(MarkerOptions().position(polyLineList.get(polyLineList.size - 1)))
        // Over 2 seconds the black line takes the first size*percent/100 points of the grey one.
        // With 40 points, a value of 25 shows points 0 to 9 and 100 shows all 40.
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.setDuration(2000)
        valueAnimator.setInterpolator(LinearInterpolator())
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val points = greyPolyLine.getPoints()
                val percentValue: Int = animator.getAnimatedValue() as Int
                val size: Int = points.size
                val newPoints: List<LatLng> =
                    points.subList(0, (size * (percentValue / 100.0f)).toInt())
                blackPolyline.setPoints(newPoints)
            }
        })
        valueAnimator.start()

        val points = greyPolyLine.getPoints()
        // Checks the current position against the route with a 100 metre tolerance along straight,
        // non-geodesic segments.
        val isOnPath =
            PolyUtil.isLocationOnPath(startPosition, points, false, 100.0)
        // Off the route: the session is ended through the stored activity instance, the service is
        // stopped, and HomeActivity's longPressedData is called. cancel_inform also finishes this
        // activity.
        if (!isOnPath) {
            mInformActivity!!.cancel_inform()
            mInformActivity!!.stopAllServices()
            HomeActivity.getmInstanceActivity()!!.longPressedData()
            Log.e("Wrong Path: ", isOnPath.toString())
        } else {
            // On the route: a 3 second animator whose value is never read, so each frame repeats
            // the same steps at startPosition.
            val valueAnimator2: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator2.setDuration(3000)
            valueAnimator2.setInterpolator(LinearInterpolator())
            valueAnimator2.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation2: ValueAnimator) {
                    // Publishes the current position on JourneyEventBus for its subscribers.
                    val liveLocation = CurrentJourneyEvent()
                    liveLocation.setCurrentLatLng(startPosition)
                    JourneyEventBus.getInstance().setOnJourneyUpdate(liveLocation)
                    Log.e("selectedDistance: ", "myError" + DataParser.strDistance)
                    marker = addCarMarkerAndGet(startPosition)
                    // The title shows the distance and duration last stored in DataParser's static
                    // fields.
                    marker.setTitle(DataParser.strDistance + "\n" + DataParser.strDuration)
                    marker.setPosition(startPosition)
                    marker.setAnchor(0.5f, 0.5f)
                    marker.setRotation(getBearing(endPosition, startPosition))
                    marker.showInfoWindow()
                    // Marker taps and map taps both just show the car's info window. Returning
                    // true consumes the tap, so the default marker handling does not run.
                    gMap!!.setOnMarkerClickListener(object : OnMarkerClickListener {
                        override fun onMarkerClick(marker: Marker): Boolean {
                            if (!this@InformActivity.marker.isInfoWindowShown()) {
                                this@InformActivity.marker.showInfoWindow()
                            } else {
                                this@InformActivity.marker.showInfoWindow()
                            }
                            return true
                        }
                    })

                    gMap!!.setOnMapClickListener(object : OnMapClickListener {
                        override fun onMapClick(latLng: LatLng) {
                            if (!marker.isInfoWindowShown()) {
                                marker.showInfoWindow()
                            } else {
                                marker.showInfoWindow()
                            }
                        }
                    })
                    // Recentres on the current position at zoom 15.5 on every frame.
                    val cameraPosition: CameraPosition = CameraPosition.Builder()
                        .target(startPosition)
                        .zoom(15.5f)
                        .build()
                    gMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }
            })
            valueAnimator2.start()
        }
    }

    protected override fun onStop() {
        super.onStop()
        isInformRunningStatus = false
    }

    /**
     * Returns an angle in degrees from 0 to 360: the arctangent of the longitude difference over
     * the latitude difference, shifted by quadrant. From (0,0) to (1,1) it gives 45. From (1,0) to
     * (0,1) it gives 90-45+90=135. Equal latitudes make the ratio infinite, so the arctangent is
     * 90. Identical points give 0/0, so the result is NaN. The -1 is reached only with a NaN
     * coordinate.
     */
    private fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat: Double = Math.abs(begin.latitude - end.latitude)
        val lng: Double = Math.abs(begin.longitude - end.longitude)
        if (begin.latitude < end.latitude && begin.longitude < end.longitude) return Math.toDegrees(
            Math.atan(lng / lat)
        ).toFloat()
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) return (90 - Math.toDegrees(
            Math.atan(lng / lat)
        )
                + 90).toFloat() else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) return (Math.toDegrees(
            Math.atan(lng / lat)
        ) + 180).toFloat() else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) return (90 - Math.toDegrees(
            Math.atan(lng / lat)
        )
                + 270).toFloat()
        return -1f
    }

    // Decodes an encoded polyline string into a list of coordinates.
    private fun decodePoly(encoded: String): List<LatLng> {
        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0
        // Each point is two variable-length values. Every character minus 63 gives 5 data bits,
        // and bit 0x20 marks that another chunk follows.
        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The lowest bit carries the sign, and an odd result means negative. "A" gives chunk
            // 2, so the delta is +1. "@" gives chunk 1, so the delta is (0).inv() = -1.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Values are deltas from the previous point, added up in units of 1e-5 degrees.
            lat += dlat
            shift = 0
            result = 0
            do {
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng
            // So "AA" decodes to one point (0.00001, 0.00001) and "A@" to (0.00001, -0.00001). A
            // string that ends mid-value makes encoded[index++] throw
            // StringIndexOutOfBoundsException.
            val latLng = LatLng(
                lat.toDouble() / 1E5,
                lng.toDouble() / 1E5
            )
            poly.add(latLng)
        }
        return poly
    }

    /**
     * Reads InformLocationService's static fields rather than intent extras. Before arrival
     * (isInformed false), a non-empty position redraws the route through
     * informStatusTrackingMethod. After arrival, the success dialog is shown unless it is already
     * showing. Broadcasts with an empty position before arrival are ignored.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!InformLocationService.isInformed) {
                if (!InformLocationService.strLatitude.isEmpty() && !InformLocationService.strLongitude.isEmpty()) {
                    // Of the code shown, this is the only place the shared flag is set to true,
                    // marking that a tracking update is being handled.
                    isInformRunningStatus = true
                    Log.e(
                        "onReceiveInform ",
                        InformLocationService.strLatitude + "  -----  " + InformLocationService.strLongitude
                    )
                    informStatusTrackingMethod(
                        InformLocationService.strLatitude.toDouble(),
                        InformLocationService.strLongitude.toDouble()
                    )
                }
            } else {
                if (sweetAlertDialog != null && !sweetAlertDialog.isShowing()) {
                    informSuccessDialog(resources.getString(R.string.you_are_reached_to_your_destination))
                }
            }
        }
    }

    /**
     * Reconfigures the shared success dialog so that only its confirm button closes it. Confirming
     * ends the session through cancel_inform and then texts the arrival message. finish() inside
     * cancel_inform does not stop the rest of the handler from running. A bad percent escape in
     * the message is caught and printed.
     */
    private fun informSuccessDialog(message: String) {
        try {
            sweetAlertDialog!!.setTitleText("")
            sweetAlertDialog!!.setContentText(URLDecoder.decode(message))
            sweetAlertDialog!!.setConfirmText(resources.getString(R.string.ok))
            sweetAlertDialog!!.showCancelButton(false)
            sweetAlertDialog!!.setCanceledOnTouchOutside(false)
            sweetAlertDialog!!.setCancelable(false)
            sweetAlertDialog!!.setConfirmClickListener(object : OnSweetClickListener {
                override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation()
                    cancel_inform()
                    sendSMStoCommunityContactsListSuccess()
                }
            })
            sweetAlertDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Texts the user name with an arrival line, an app recommendation and its store link to each
     * non-empty contact number. It uses the same splitting and the same empty-list prompt as the
     * start message.
     */
    fun sendSMStoCommunityContactsListSuccess() {
        val stringBuffer = StringBuffer()
        stringBuffer.append(
            preferenceUtils!!.getStringFromPreference(
                "user_name",
                ""
            ) + "  reached his destination"
        )
        stringBuffer.append(resources.getString(R.string.i_recommend_using_this_application) + "  HELPX \n")
        stringBuffer.append("https://play.google.com/store/apps/details?id=in.numel.helpx\n")
        val smsManager = SmsManager.getDefault()
        val divideMessage = smsManager.divideMessage(stringBuffer.toString())
        if (emergencyContastList.size >= 1) {
            for (number in emergencyContastList) {
                if (number != null && !number.isEmpty()) {
                    smsManager.sendMultipartTextMessage(number, null, divideMessage, null, null)
                }
            }
            helperClass.toaster(
                this@InformActivity,
                resources.getString(R.string.emergency_contatcs_hace_been_notified)
            )
        } else {
            helperClass.toaster(
                this@InformActivity,
                resources.getString(R.string.please_select_the_emergency_contacts)
            )
        }
    }

    /**
     * The receiver is unregistered first so no broadcast redraws the route during teardown. Saving
     * "close" and reading it back makes informUiUodateMethod take its inactive branch. The map is
     * recentred only once there is a fix in locOrigin, and the activity finishes at the end.
     */
    fun cancel_inform() {
        LocalBroadcastManager.getInstance(this@InformActivity).unregisterReceiver(broadcastReceiver)
        isInformRunningStatus = false
        preferenceUtils!!.saveString(PreferenceUtils.Inform_Status, "close")
        isInformRunning = preferenceUtils!!.getStringFromPreference(
            PreferenceUtils.Inform_Status, ""
        )
        informUiUodateMethod()

        // informUiUodateMethod stops the service only when online; this stop runs whatever the
        // connection state.
        stopAllServices()
        // Clearing also removes the route and the car. Afterwards only one plain marker at the
        // last fix remains, at zoom 16.
        if (gMap != null && locOrigin != null) {
            gMap!!.clear()
            val cameraPosition: CameraPosition =
                CameraPosition.Builder().target(
                    LatLng(
                        locOrigin!!.latitude,
                        locOrigin!!.longitude
                    )
                ).zoom(16f).build()
            gMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            gMap!!.addMarker(
                MarkerOptions().position(
                    LatLng(
                        locOrigin!!.latitude,
                        locOrigin!!.longitude
                    )
                ).draggable(false)
            )
        }
        finish()
    }

    /**
     * Stops only InformLocationService. Stopping a service that is not running has no effect.
     */
    fun stopAllServices() {
        stopService(Intent(this, InformLocationService::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the autocomplete request is handled here. A cancelled pick, neither OK nor error,
        // changes nothing.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // On success the intent carries the place. latLng is present because LAT_LNG was
                // among the requested fields.
                val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                if (gMap != null) {
                    gMap!!.clear()
                }
                // The name fills the destination text that onClick requires before sending.
                dropTextView.text = place.name
                // The destination is stored right away, so tracking can read it even before the
                // session message is sent.
                preferenceUtils!!.saveString(
                    PreferenceUtils.Destination_LocLat,
                    "" + place.latLng!!.latitude
                )
                preferenceUtils!!.saveString(
                    PreferenceUtils.Destination_LocLng,
                    "" + place.latLng!!.longitude
                )
                // Drops the static route references in MapsDirectionsClass so that the new pick
                // starts without the old route.
                if (MapsDirectionsClass.grayPolyline != null) {
                    MapsDirectionsClass.grayPolyline = null
                }
                if (MapsDirectionsClass.blackPolyline != null) {
                    MapsDirectionsClass.blackPolyline = null
                }
                // The route of an earlier pick is dropped; only this pick's route is saved.
                preferenceUtils.saveString("polylineData", "")
                // Before the first fix there is no origin, so the place is kept without a route.
                if (locOrigin != null) {
                    // Hands the map, both ends and this activity to MapsDirectionsClass; false is
                    // the last argument here, while tracking passes true.
                    mapsDirectionsClass.getDirectionsMethodInform(
                        gMap,
                        LatLng(locOrigin!!.latitude, locOrigin!!.longitude),
                        place.latLng,
                        this@InformActivity,
                        false
                    )
                    // The returned distance is used only in the log line below.
                    val distance: String? = getDistance(
                        locOrigin!!.latitude, locOrigin!!.longitude,
                        place.latLng!!.latitude, place.latLng!!.longitude
                    )
                    Log.e(
                        "Distance: ",
                        "${locOrigin!!.latitude}    ${locOrigin!!.longitude}   ${place.latLng!!.latitude}   ${place.latLng!!.longitude}  $distance"
                    )
                }
                // Appended even when the same place is already listed. The whole list is then
                // saved as JSON and shown again.
                placesModelArrayList.add(
                    PlacesModel(
                        place.name,
                        place.address,
                        "" + place.latLng!!.latitude,
                        "" + place.latLng!!.longitude,
                        place.id
                    )
                )
                // These fields feed the route link and the saved destination when the message is
                // sent.
                strDestLatitude = "" + place.latLng!!.latitude
                strDestLongitude = "" + place.latLng!!.longitude
                destination_address = place.address
                val gson = Gson()
                val json: String = gson.toJson(placesModelArrayList)
                preferenceUtils.saveString("recent_places", json)
                setUprecyclerView()
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // data!! throws if an error result arrives without an intent.
                Log.i("ContentValues", Autocomplete.getStatusFromIntent(data!!).statusMessage)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }


    }

    /**
     * Builds a Distance Matrix request URL in imperial units for the two points and logs it. No
     * request is sent here, so the one-slot array stays null and null is returned. The try only
     * guards building the URL.
     */
    fun getDistance(
        latitudeA: Double, longitudeA: Double, latitudeB: Double,
        longitudeB: Double
    ): String? {
        var distance = arrayOfNulls<String>(1)

        try {
            var url: URL = URL(
                "https://maps.googleapis.com/maps/api/distancematrix/json?" +
                        "units=imperial&" +
                        "origins=" + latitudeA.toString() + "," + longitudeA + "&" +
                        "destinations=" + latitudeB.toString() + "," + longitudeB + "&" +
                        "key=" + "YOUR_API_KEY"
            )
            Log.e("run: ", "" + url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return distance[0]
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel_inform may have unregistered the receiver already. A second unregister with
        // LocalBroadcastManager is a no-op.
        LocalBroadcastManager.getInstance(this@InformActivity).unregisterReceiver(broadcastReceiver)
        // Removes the fused callback registered in onMapReady. If the map never became ready,
        // there is no callback to remove.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        isInformRunningStatus = false
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Connectivity changes are only logged. The internet dialogs come from the checks in
        // informUiUodateMethod and onMapReady.
        Log.e("ContentValues", "onNetworkConnectionChanged:     $isConnected")
    }

    override fun onNetworkSpeedCheckMethod(speedStatus: String) {
        helperClass.toaster(this@InformActivity, speedStatus)
    }


    companion object {
        /**
         * Set by initializeUI. Using it before any instance has run that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var helperClass: HelperClass
        /**
         * Shared flag, true once a tracking broadcast has been handled. onCreate, onResume,
         * onStop, onDestroy and cancel_inform reset it to false.
         */
        var isInformRunningStatus = false
        /**
         * The most recently created instance. drawPolyLineAndAnimateCar uses it to end the
         * session. The code shown never clears it, including in onDestroy.
         */
        private var mInformActivity: InformActivity? = null
        fun getmInformActivity(): InformActivity? {
            return mInformActivity
        }

        /**
         * Shows the arrival dialog in the given context through the shared helperClass, then stops
         * InformLocationService. An InformActivity must have set helperClass first.
         */
        fun informSuccessMethod(context: Context) {
            helperClass!!.showSuccessDialog(
                context,
                context.resources.getString(R.string.you_are_reached_to_your_destination)
            )
            context.stopService(
                Intent(
                    context,
                    InformLocationService::class.java
                )
            )
        }

        /**
         * Matches the Places autocomplete result in onActivityResult.
         */
        private const val AUTOCOMPLETE_REQUEST_CODE= 1
        private const val AUTOCOMPLETE_REQUEST_CODE_ = 2

    }

    /**
     * Hides the list when it is empty. Up to three places use the stored list with the reversed
     * layout from initializeUI. More than three use a newest-first copy in a normal layout and
     * scroll to its last item, the oldest pick. In both cases the newest pick appears at the top.
     */
    private fun setUprecyclerView() {
        if (placesModelArrayList == null || placesModelArrayList.size == 0) {
            recentPlacesListRview!!.visibility = View.GONE
        } else {
            recentPlacesListRview.visibility = View.VISIBLE
            if ( placesModelArrayList.size > 3) {
                getPlacesModelArrayList = ArrayList()
                // Walks from the end so that index 0 of the copy is the newest pick. With picks A,
                // B, C, D the copy is D, C, B, A.
                for (positions in  placesModelArrayList.size - 1 downTo 0) {
                    getPlacesModelArrayList.add(
                        PlacesModel(
                             placesModelArrayList[positions].getPlaceName(),
                             placesModelArrayList[positions].placeAddess,
                             placesModelArrayList[positions].strPlaceLatitude,
                             placesModelArrayList[positions].strPlaceLongitude,
                             placesModelArrayList[positions].placeId
                        )
                    )
                }
                layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                recentPlacesListRview.layoutManager = layoutManager
                placesAdapter = PlacesAdapter(
                    this,
                    getPlacesModelArrayList, this,
                    true
                )
                recentPlacesListRview.adapter = placesAdapter
                placesAdapter.notifyDataSetChanged()
                recentPlacesListRview.scrollToPosition(getPlacesModelArrayList.size - 1)
                recentPlacesListRview.isNestedScrollingEnabled = false
            } else {
                // The stored list itself goes to the adapter, so appends in onActivityResult reach
                // it on the next call here.
                placesAdapter = PlacesAdapter(this, placesModelArrayList, this, false)
                recentPlacesListRview.adapter = placesAdapter
                placesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Makes the given saved place the destination. It sets the fields, the destination text and
     * both route ends, clears the map and the stored route, and sends a new directions request
     * once there is a fix.
     */
    fun selectedPlaceMethod(placesModel: PlacesModel) {
        val lat: Double
        val lng: Double
        PlacesModel()
        this.placesModel = placesModel
        lat = this.placesModel.strPlaceLatitude.toDouble()
        lng = this.placesModel.strPlaceLongitude.toDouble()
        destination_address = this.placesModel.placeAddess
        strDestLatitude = this.placesModel.strPlaceLatitude
        strDestLongitude = this.placesModel.strPlaceLongitude
        // Both ends must be assigned before the directions request, since its success handler
        // draws with them. locOrigin is null until the first location fix, so there is no route
        // before it; non-numeric stored coordinates throw above.
        endPosition = LatLng(
            lat,
            lng
        )
        if (locOrigin != null) startPosition = LatLng(
            locOrigin!!.latitude,
            locOrigin!!.longitude
        )
        Log.e("selectedPlaceMethod: ", "$strDestLatitude  $strDestLongitude")
        // Fills the destination text so that onClick allows sending.
        dropTextView.text = placesModel.placeName
        if (gMap != null) {
            gMap!!.clear()
        }
        // The route of an earlier pick is dropped; only this pick's route is saved.
        preferenceUtils.saveString("polylineData", "")
        // The response saves the new polylineData and draws it using startPosition and
        // endPosition.
        if (locOrigin != null) getPathDataBetweenSourceandDestination()
    }
}
