/*
 * Bundles app-wide helpers for an emergency-help flow: dialogs and toasts, connectivity and
 * keyboard handling, a torch blink, distance math, reverse geocoding, and Firebase Cloud Messaging
 * topics. Location topics start in getTopicsFromLatLng. It launches the background TopicsTask,
 * which fetches a Google reverse-geocoding response, turns it into topic names with
 * getTopicsFromResponse and subscribes to them. The shared companion list_topics keeps those names
 * so unsubscribeTopicsOnJoiningIncident can drop them on a later call. The createANotification
 * methods build FCM payloads from preferences, location and shared helper state, and hand them to
 * sendNotification, which queues a Volley request. Many methods reassign the lateinit
 * preferenceUtils before use, and getTopicsFromResponse needs it to have been set first.
 */
package `in`.numel.helpx.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.common.reflect.TypeToken
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import `in`.numel.helpx.R
import `in`.numel.helpx.activities.GPSTracker
import `in`.numel.helpx.activities.MapsActivity
import `in`.numel.helpx.firebase.MyFirebaseMessagingService
import `in`.numel.helpx.foregroundservices.LocationUpdateService30Sec
import `in`.numel.helpx.maputils.LocationTrack

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.sql.Timestamp
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

class HelperClass(internal var context: Context) {

    private val TAG = "NOTIFICATION_TAG"
    /**
     * FCM_API, serverKey and contentType are read only by sendNotification, which uses them as the
     * request endpoint, the Authorization header and the Content-Type header.
     */
    private val FCM_API = "https://fcm.googleapis.com/fcm/send"
    private val serverKey = "key=YOUR_FCM_SERVER_KEY"
    private val contentType = "application/json"
    private val isFrom = ""
    /**
     * Shared Gson instance that the notification builders use to serialize the helper user ID set
     * into a JSON string field.
     */
    internal var gson = Gson()
    var strHome = ""

    var intent: Intent? = null
    lateinit var locationTrack: LocationTrack

    /**
     * Written by the location callback in requestLocationUpdates and returned by later calls to
     * that method, so it holds the newest fix received so far, or null before the first one.
     */
    internal var CurrentLocation: Location? = null
    internal var location: Location? = null
    /**
     * Updated together with CurrentLocation on each location callback; they stay 0.0 until the
     * first fix arrives.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0


    /**
     * Reassigned with a fresh PreferenceUtils by most methods that read preferences; any method
     * that reads it without assigning it first depends on an earlier call having done so.
     */
    lateinit var preferenceUtils: PreferenceUtils

    companion object {
        @JvmField
        var list_topics: List<String> = ArrayList()
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }


    /**
     * Returns the keys of the stored emergency-contact map with their first three characters
     * removed; the map values are ignored. An empty preference string or "{}" gives an empty list.
     * Example: a stored key "ABC12345" becomes "12345".
     */
    fun getEmergencyContactsList(context: Context): ArrayList<String> {
        val emergency_list: ArrayList<String> = ArrayList()
        preferenceUtils = PreferenceUtils(context)
        val emergency_contact_mobileNo = LinkedHashMap<String, String>()


        val jsonString = preferenceUtils.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, "")

        if (!jsonString.isEmpty()) {
            if (!jsonString.equals("{}", ignoreCase = true)) {
                val gson = Gson()

                // Parses with LinkedHashMap_type so the keys keep their stored order, which is the
                // order of the returned list.
                val emergency_contacts: LinkedHashMap<String, Array<String>>? = gson.fromJson(jsonString, LinkedHashMap_type) as LinkedHashMap<String, Array<String>>?

                for ((strcontact_number, _) in emergency_contacts!!) {

                    emergency_list.add(strcontact_number.substring(3))

                }
            }
        }
        return emergency_list
    }


    /**
     * Shows a short toast built from the custom_toast layout, with the message in its txtvw
     * TextView in white text.
     */
    fun toaster(context: Context, message: String) {
        val toast = Toast(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        val tv = layout.findViewById(R.id.txtvw) as TextView
        tv.text = message
        tv.setTextColor(context.resources.getColor(R.color.clr_white_text))
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()

    }

    /**
     * Set by getCameraBlinking from the device's camera-flash feature flag.
     */
    var isFlashAvailable = false

    var imageDialog: AlertDialog? = null

    var items: Array<CharSequence>? = null

    private var mCameraId: String? = null

    private var mCameraManager: CameraManager? = null

    /**
     * Looks up the first camera ID and, on a new thread, steps through a 19-entry on/off sequence,
     * changing the torch state once a second for about 19 seconds. setTorchMode is passed true
     * where the entry is "0". The sequence ends on "1", so the last call turns the torch off.
     * Exceptions in the thread are only printed.
     */
    fun getCameraBlinking(context: Context) {
        isFlashAvailable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        if (!isFlashAvailable) {

            showNoFlashError(context)
        }
        mCameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Always takes the first ID in cameraIdList.
            mCameraId = mCameraManager!!.cameraIdList[0]
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        // Runs on its own thread because Thread.sleep between torch changes would otherwise block
        // the caller for the whole sequence.
        object : Thread() {
            override fun run() {
                try {
                    val blink = arrayOf("1", "0", "1", "0", "1", "0", "1", "0", "1", "0", "1", "0", "1", "0", "1", "0", "1", "0", "1")
                    for (i in blink.indices) {
                        mCameraManager!!.setTorchMode(mCameraId, blink[i] == "0")
                        Thread.sleep(1000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }.start()
    }

    /**
     * Shows a plain one-button alert whose OK button only dismisses it.
     */
    fun showNoFlashError(context: Context) {
        val alert = AlertDialog.Builder(context).create()
        alert.setTitle("Oops!")
        alert.setMessage("Flash not available in this device...")
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                alert.dismiss()
            }
        })
        alert.show()
    }


    /**
     * progressDialog is the single SweetAlertDialog slot shared by showInternetDialog and
     * hideProgress; a new dialog replaces whatever the field held before.
     */
    var progressDialogDefault: ProgressDialog? = null
    var progressDialog: SweetAlertDialog? = null

    /**
     * Shows a one-button SweetAlertDialog of the given type with no cancel button. The content is
     * URL-decoded first, so "Help%20needed+now" is shown as "Help needed now". Any exception while
     * building or showing it is printed and swallowed.
     */
    fun showAlertDialog(context: Context, type: Int, title: String, content: String, confirmText: String,
                        listener: SweetAlertDialog.OnSweetClickListener) {
        try {
            SweetAlertDialog(context, type)
                    .setTitleText(title)
                    .setContentText(URLDecoder.decode(content))
                    .setConfirmText(confirmText)
                    .showCancelButton(false)
                    .setConfirmClickListener(listener)
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows a retry error dialog in the shared progressDialog slot. Retry dismisses it when a
     * connection is back. Otherwise it calls this method again with the "check your internet"
     * text. That call's hideProgress dismisses the current dialog before the new one takes the
     * slot, so only one stays on screen.
     */
    fun showInternetDialog(context: Context, message: String) {
        try {
            // Clears any dialog already held in progressDialog before the field is overwritten.
            hideProgress()
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
            progressDialog!!.progressHelper.barColor = Color.parseColor("#1468EF")
            progressDialog!!.setTitleText("")
            progressDialog!!.setContentText(URLDecoder.decode(message))
            progressDialog!!.setConfirmText(context.resources.getString(R.string.retry))
            // Cannot be dismissed by an outside touch, so Retry is the only way to close it.
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.showCancelButton(false)
            progressDialog!!.setConfirmClickListener { dialog ->

                if (checkInternetConnection(context)) {
                    dialog.dismissWithAnimation()

                } else
                    showInternetDialog(context, context.resources.getString(R.string.please_check_ur_internet_connection))

            }
            progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Dismisses progressDialog if it is showing. If dismissing throws, it falls back to stopping
     * the dialog's spinner so the progress animation does not keep running.
     */
    fun hideProgress() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (progressDialog != null && progressDialog!!.progressHelper.isSpinning) {
                progressDialog!!.progressHelper.stopSpinning()

            }
        }

    }


    /**
     * Clears any progress dialog, then shows an untitled error dialog whose OK button dismisses it
     * with animation.
     */
    fun showErrorDialog(context: Context, message: String) {
        try {
            hideProgress()
            showAlertDialog(context, SweetAlertDialog.ERROR_TYPE, "", message, context.resources.getString(R.string.ok),
                    SweetAlertDialog.OnSweetClickListener { dialog -> dialog.dismissWithAnimation() })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same flow as showErrorDialog but with the success dialog type.
     */
    fun showSuccessDialog(context: Context, message: String) {
        try {
            hideProgress()
            showAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE, "", message, context.resources.getString(R.string.ok),
                    SweetAlertDialog.OnSweetClickListener { dialog -> dialog.dismissWithAnimation() })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * True only when there is an active network that reports itself connected; this checks the
     * network state, not whether a particular server can be reached.
     */
    fun checkInternetConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }


    /**
     * Hides the keyboard for the currently focused view. When nothing has focus, requireNonNull
     * throws and the catch turns the call into a no-op.
     */
    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?

            inputMethodManager!!.hideSoftInputFromWindow(
                    Objects.requireNonNull<View>(activity.currentFocus).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var isFlashOn = false


    /**
     * Unsubscribes the previous location topics before anything else, because the task started
     * below overwrites list_topics when it finishes; reversing the order would lose the old names.
     */
    fun getTopicsFromLatLng(latitude: Double?, longitude: Double?, strHome: String) {
        unsubscribeTopicsOnJoiningIncident()
        this.strHome = strHome

        TopicsTask().execute(latitude, longitude)

    }


    /**
     * Reverse-geocodes the given latitude and longitude off the main thread, then in onPostExecute
     * stores the derived topics in list_topics and subscribes to them with an "-android" suffix.
     */
    internal inner class TopicsTask : AsyncTask<Double, Void, String>() {

        /**
         * Expects params[0] as latitude and params[1] as longitude; returns null on IOException
         * and an empty string when downloadUrl swallows a failure.
         */
        override fun doInBackground(vararg params: Double?): String? {

            try {
                // Reverse geocoding request
                val url = ("https://maps.googleapis.com/maps/api/geocode/json?" + "latlng=" + params[0] + "," + params[1]
                        + "&key=" + context.getResources().getString(R.string.google_maps_key))

                // Logs only the part of the URL before "&key=", so the API key is not written to
                // the log.
                Log.e("doInBackground: ", url.substringBefore("&key="))
                return downloadUrl(url)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(s: String) {

            // Sets preferenceUtils before getTopicsFromResponse runs, because that method reads
            // the referral ID through it.
            preferenceUtils = PreferenceUtils(context)

            list_topics = getTopicsFromResponse(s)

            for (i in 0 until list_topics.size - 1) {
                Log.e("subscribed to:", list_topics[i])

                // Each topic gets an "-android" suffix, the same suffix
                // unsubscribeTopicsOnJoiningIncident appends when removing it.
                FirebaseMessaging.getInstance().subscribeToTopic(list_topics[i] + "-android")
            }

        }

        @Throws(IOException::class)
        private fun downloadUrl(strUrl: String): String {
            var data = ""
            var iStream: InputStream? = null
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(strUrl)

                urlConnection = url.openConnection() as HttpURLConnection

                urlConnection.connect()


                // Reading data from url
                iStream = urlConnection.inputStream

                val br = BufferedReader(InputStreamReader(iStream!!))

                val sb = StringBuffer()

                var line: String?
                while (true) {
                    line = br.readLine()
                    if (line == null) {
                        break
                    }
                    sb.append(line)
                }

                data = sb.toString()

                br.close()

            } catch (e: Exception) {
                Log.d("Exception", e.toString())
            } finally {
                iStream?.close()
                urlConnection!!.disconnect()
            }
            return data
        }

    }


    /**
     * Great-circle distance in statute miles by the spherical law of cosines. The central angle in
     * degrees is multiplied by 60 nautical miles per degree and then by 1.1515 miles per nautical
     * mile. Example: two points one degree of latitude apart on the same meridian give 1° × 60 ×
     * 1.1515 = 69.09.
     */
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val theta = lng1 - lng2
        var dist = (Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + (Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta))))


        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 60.0 * 1.1515
        Log.e("distance: ", "" + dist)
        return dist
    }


    /**
     * Builds topic names from a reverse-geocoding JSON response. It takes results[1] when there is
     * more than one result, otherwise results[0]. A malformed response, or an empty results array,
     * throws a JSONException that is caught, and the list comes back empty or partial.
     */
    fun getTopicsFromResponse(jsonData: String): List<String> {
        val topicslist = ArrayList<String>()
        try {

            val jsonObject = JSONObject(jsonData)
            val topicsArray = jsonObject.getJSONArray("results")
            val localObject = topicsArray.getJSONObject(if (topicsArray.length() > 1) 1 else 0)


            val formatted_address = localObject.getString("formatted_address")


            val adddress = localObject.getJSONArray("address_components")

            Log.e("adddress", adddress.toString())

            // The array index decides which variable a match fills through the when below. For
            // each type, every address component is scanned, so a later component with the same
            // type overwrites an earlier one. A type never found stays "NA".
            val topic_types = arrayOf("locality", "postal_code", "sublocality_level_1", "sublocality_level_2")
            var locality = "NA"
            var postal_code = "NA"
            var sublocalityOne = "NA"
            var sublocalityTwo = "NA"

            for (i in topic_types.indices) {
                for (j in 0 until adddress.length()) {
                    val tempObj = adddress.getJSONObject(j)
                    val tempObjArr = tempObj.getJSONArray("types")

                    val types = ArrayList<String>()
                    for (k in 0 until tempObjArr.length()) {
                        types.add(tempObjArr.getString(k))
                    }
                    val filter_srt = topic_types[i]
                    if (types.contains(filter_srt)) {
                        when (i) {
                            0 -> locality = tempObj.getString("short_name")
                            1 -> postal_code = tempObj.getString("short_name")
                            2 -> sublocalityOne = tempObj.getString("short_name")
                            3 -> sublocalityTwo = tempObj.getString("short_name")
                        }
                    }
                }
            }


            // Example: locality "Spring Field", postal_code "12345", sublocality_level_1 "North"
            // and no level-2 entry give "Spring Field/12345/North/NA", "Spring Field/12345/North",
            // "Spring Field/12345" and "Spring Field". After the replacements the first becomes
            // "Spring-Field-12345-North-NA".
            val str_topic_one = "$locality/$postal_code/$sublocalityOne/$sublocalityTwo"
            val str_topic_two = "$locality/$postal_code/$sublocalityOne"
            val str_topic_three = "$locality/$postal_code"
            val str_topic_four = locality


            // Uses the lateinit preferenceUtils, so a caller must have assigned it first. A
            // referral ID starting with "BAP" yields ten entries, the five plain ones plus "BAP-"
            // prefixed copies; otherwise five. The formatted address is added without the '/' and
            // ' ' replacements.
            if (preferenceUtils.getStringFromPreference("refereal_id", "").startsWith("BAP")) {
                topicslist.add(str_topic_one.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_two.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_three.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_four.replace('/', '-').replace(' ', '-'))

                topicslist.add(formatted_address)
                topicslist.add("BAP-" + str_topic_one.replace('/', '-').replace(' ', '-'))
                topicslist.add("BAP-" + str_topic_two.replace('/', '-').replace(' ', '-'))
                topicslist.add("BAP-" + str_topic_three.replace('/', '-').replace(' ', '-'))
                topicslist.add("BAP-" + str_topic_four.replace('/', '-').replace(' ', '-'))
                topicslist.add("BAP-" + formatted_address)

                Log.d("topiclists", topicslist.toString())


            } else {

                topicslist.add(str_topic_one.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_two.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_three.replace('/', '-').replace(' ', '-'))
                topicslist.add(str_topic_four.replace('/', '-').replace(' ', '-'))

                topicslist.add(formatted_address)
                Log.e("topiclist", topicslist.toString())
            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return topicslist
    }


    /**
     * Despite its name, this returns the straight great-circle distance in kilometres on a sphere
     * of radius 6371.01, not a road distance. Both previous coordinates must be non-null or the !!
     * throws. Example: one degree of latitude apart gives acos(cos 1°) ≈ 0.017453 rad × 6371.01 ≈
     * 111.19 km.
     */
    fun getDistanceOnRoad(latitude: Double, longitude: Double, prev_latitude: Double?, prev_longitude: Double?): Double {
        val result_in_kms: Double
        val earthRadius = 6371.01
        val Diff_longitude = longitude - prev_longitude!!
        val lat1 = latitude * Math.PI / 180
        val lat2 = prev_latitude!! * Math.PI / 180
        val longDiff = Diff_longitude * Math.PI / 180

        result_in_kms = Math.acos(Math.sin(lat2) * Math.sin(lat1) +
                Math.cos(lat2) * Math.cos(lat1) * Math.cos(longDiff)) * earthRadius


        Log.e("getDiatnce: ", "" + result_in_kms)

        return result_in_kms
    }

    private var locationCallback: LocationCallback? = null

    /**
     * Starts high-accuracy fused updates, about every 10 s and no faster than every 5 s, when
     * fine-location permission is granted. It returns at once with the last fix from an earlier
     * callback, so the first call usually returns null. Passing null as the looper delivers
     * callbacks on the calling thread's looper, so the caller needs one. Without permission
     * nothing is requested.
     */
    fun requestLocationUpdates(): Location? {
        val request = LocationRequest.create()
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)


        request.interval = 10000
        request.setFastestInterval(5000)
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
        if (permission == PackageManager.PERMISSION_GRANTED) { // Request location updates and keep the
            // latest received location; later calls pass the same callback, which replaces the
            // earlier request
            fusedLocationProviderClient.requestLocationUpdates(request, locationCallback ?: object : LocationCallback() {

                override fun onLocationResult(locationResult: LocationResult) {
                    val location = locationResult.lastLocation
                    if (location != null) {
                        Log.d("Location Service", "location update $location")

                        latitude = location.getLatitude()
                        longitude = location.getLongitude()
                        CurrentLocation = location
                    }
                }
            }.also { locationCallback = it }, null)
        }


        return CurrentLocation
    }

    /**
     * Builds an incident ID from the last '-' separated part of the "topic_three" preference plus
     * the current epoch milliseconds. Example: "Spring-Field-12345" gives "12345-" followed by the
     * time in milliseconds. An empty preference returns "".
     */
    fun getIncidentId(): String {

        preferenceUtils = PreferenceUtils(context)

        var timeStampWithselectedTopic: String
        var selectedTopic: String


        val ts = Timestamp(System.currentTimeMillis())


        selectedTopic = preferenceUtils.getStringFromPreference("topic_three", "")

        if (selectedTopic != "") {

            // Drops trailing empty pieces so a stored value ending in '-' still yields its last
            // real part.
            val arraylistTopic = selectedTopic.split("-").dropLastWhile { it.isEmpty() }

            timeStampWithselectedTopic = arraylistTopic[arraylistTopic.size - 1] + "-" + ts.time

        } else {

            timeStampWithselectedTopic = ""

        }


        Log.e("getIncidentId: ", "" + timeStampWithselectedTopic)

        return timeStampWithselectedTopic
    }


    /**
     * Reverse-geocodes one address and returns a postal code followed by "-" and the current epoch
     * milliseconds. The postal code is used only when the joined address lines are blank;
     * otherwise the prefix is "". Any exception, including an empty result list at addresses[0],
     * is logged, and the result then begins with "-".
     */
    fun getPincodeFromLatlong(context: Context?, latLng: LatLng): String {
        var strAdd: String? = ""
        val geocoder = Geocoder(context!!, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0 until returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }

                if (strReturnedAddress.toString().trim { it <= ' ' }.isEmpty()) {

                    val address = addresses[0].getAddressLine(0)

                    val postalcode = addresses[0].postalCode


                    strAdd = postalcode
                } else {

                    strAdd = ""
                }
                Log.d("Current location add", "" + strReturnedAddress.toString())
            } else {
                Log.d("My Current location add", "No Address returned!")
            }
        } catch (e: Exception) {
            Log.e("getCompleteAddressSt: ", e.message)
        }

        return strAdd + "-" + Timestamp(System.currentTimeMillis()).time
    }

    fun getAddressFromLatlong(context: Context?, latLng: LatLng): String {
        var strAdd = ""
        val geocoder = Geocoder(context!!, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0 until returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }

                strAdd = strReturnedAddress.toString()

                if (strAdd.trim { it <= ' ' }.isEmpty()) {

                    val address = addresses[0].getAddressLine(0)

                    val postalcode = addresses[0].postalCode


                    strAdd = address
                }
                Log.d("Current location add", "" + strReturnedAddress.toString())
            } else {
                Log.d("My Current location add", "No Address returned!")
            }
        } catch (e: Exception) {
            Log.e("getCompleteAddressSt: ", e.message)
        }

        return strAdd
    }


    /**
     * Closes the current incident locally. It marks the status closed and resets the helper-target
     * flag, unsubscribes this device from the incident's Android topic, and sends "map_updates"
     * messages to both the incident's Android and iOS topics. It then stops the 30-second location
     * service if it is running and clears the incident maps and sets.
     */
    fun unsubscribeCaneledIncident(incidentSuccess: String) {

        preferenceUtils = PreferenceUtils(context)

        MapsActivity.videoCallingStatus = false
        // Written before the notifications are built, since createANotification reads status and
        // helpers_target_count_reached back from preferences into the payload.
        preferenceUtils.saveString("status", "closed")

        preferenceUtils.saveBoolean("helpers_target_count_reached", false)


        FirebaseMessaging.getInstance().unsubscribeFromTopic(preferenceUtils.getStringFromPreference("id", "") + "-android")

        // Topic names are the stored incident "id" plus a platform suffix; the ios suffix makes
        // createANotification's payload reach the iOS topic as well.
        createANotification(preferenceUtils.getStringFromPreference("id", "") + "-android",
                "map_updates", incidentSuccess)

        createANotification(preferenceUtils.getStringFromPreference("id", "") + "-ios",
                "map_updates", incidentSuccess)


        if (preferenceUtils.getStringFromPreference("status", "").equals("closed", ignoreCase = true)) {
            intent = Intent(context, LocationUpdateService30Sec::class.java)
            if (Util.isMyServiceRunning(LocationUpdateService30Sec::class.java, context)) {
                context.stopService(intent)
                Log.e(TAG, "unsubscribeCaneledIncident: Stoped")
            }
        }

        // Runs after the notifications, so their payloads read the helper ID set and other shared
        // state before it is reset.
        clearAllMApsandSetsInPreviousIncident()

    }


    /**
     * Builds and sends an FCM message to the given topic with the incident, user and GPSTracker
     * position in the data block. Topics whose last '-' part is "ios", in any case, also get a
     * visible notification block. sendNotification runs even when a caught exception stopped the
     * payload part-way.
     */
    fun createANotification1and2(topic: String, notification_type: String) {

        preferenceUtils = PreferenceUtils(context)
        locationTrack = LocationTrack(context)
        val gps = GPSTracker(context)

        val incident_id = preferenceUtils.getStringFromPreference("id", "")
        val payloadMsgDataObject: JSONObject
        val payLoadObject = JSONObject()
        val notificationObject = JSONObject()

        try {
            payloadMsgDataObject = JSONObject()


            payloadMsgDataObject.put("incident_id", incident_id)
            payloadMsgDataObject.put("notification_type", notification_type)
            payloadMsgDataObject.put("role", preferenceUtils.getStringFromPreference("user_type", ""))
            payloadMsgDataObject.put("latlng", gps.latitude.toString() + "," + gps.longitude)
            payloadMsgDataObject.put("lat", gps.latitude)
            payloadMsgDataObject.put("lng", gps.longitude)
            payloadMsgDataObject.put("status", preferenceUtils.getStringFromPreference("status", ""))
            payloadMsgDataObject.put("uid", preferenceUtils.getStringFromPreference("user_id", ""))
            payloadMsgDataObject.put("username", preferenceUtils.getStringFromPreference("user_name", ""))
            payloadMsgDataObject.put("helpers_target_count_reached", preferenceUtils.getbooleanFromPreference("helpers_target_count_reached", false))
            payloadMsgDataObject.put("joined_helpers_userids", gson.toJson(MyFirebaseMessagingService.helpers_userID_Set))
            payloadMsgDataObject.put("emergency_contact", false)
            payloadMsgDataObject.put("timeStamp", System.currentTimeMillis())


            notificationObject.put("click_action", ".activities.HomeActivity")
            notificationObject.put("title", context.resources.getString(R.string.app_name))
            notificationObject.put("subtitle", context.resources.getString(R.string.app_name))
            notificationObject.put("body", context.resources.getString(R.string.someone_needs_ur_help))
            notificationObject.put("mutable_content", true)
            notificationObject.put("sound", "default")



            Log.e("Test Body ", "" + payloadMsgDataObject)

            // The platform is whatever follows the last '-' in the topic; "ABC-ios" gives "ios",
            // while a topic without '-' yields the whole topic.
            val arrTopics = topic.split("-")
            val platform = arrTopics[arrTopics.size - 1]


            payLoadObject.put("to", "/topics/$topic")
            Log.e("strTopic ", topic)


            // iOS topics also need the visible notification block
            if (platform.equals("ios", ignoreCase = true)) {
                payLoadObject.put("data", payloadMsgDataObject)
                payLoadObject.put("notification", notificationObject)
            } else {
                payLoadObject.put("data", payloadMsgDataObject)
            }


        } catch (e: NullPointerException) {
            Log.e(TAG, "Nullpointer: " + e.message)
        } catch (e: JSONException) {
            Log.e(TAG, "JsonException: " + e.message)
        }

        sendNotification(payLoadObject)


        Log.e("notification testing: ", "" + payLoadObject)
    }


    /**
     * Same payload and platform handling as createANotification1and2; only the notification body
     * text differs, coming from the someone_needs_Bap_Help string.
     */
    fun createANotification2and3(topic: String, notification_type: String) {

        preferenceUtils = PreferenceUtils(context)
        locationTrack = LocationTrack(context)
        val gps = GPSTracker(context)

        val incident_id = preferenceUtils.getStringFromPreference("id", "")
        val payloadMsgDataObject: JSONObject
        val payLoadObject = JSONObject()
        val notificationObject = JSONObject()

        try {
            payloadMsgDataObject = JSONObject()


            payloadMsgDataObject.put("incident_id", incident_id)
            payloadMsgDataObject.put("notification_type", notification_type)
            payloadMsgDataObject.put("role", preferenceUtils.getStringFromPreference("user_type", ""))
            payloadMsgDataObject.put("latlng", gps.latitude.toString() + "," + gps.longitude)
            payloadMsgDataObject.put("lat", gps.latitude)
            payloadMsgDataObject.put("lng", gps.longitude)
            payloadMsgDataObject.put("status", preferenceUtils.getStringFromPreference("status", ""))
            payloadMsgDataObject.put("uid", preferenceUtils.getStringFromPreference("user_id", ""))
            payloadMsgDataObject.put("username", preferenceUtils.getStringFromPreference("user_name", ""))
            payloadMsgDataObject.put("helpers_target_count_reached", preferenceUtils.getbooleanFromPreference("helpers_target_count_reached", false))
            payloadMsgDataObject.put("joined_helpers_userids", gson.toJson(MyFirebaseMessagingService.helpers_userID_Set))
            payloadMsgDataObject.put("emergency_contact", false)
            payloadMsgDataObject.put("timeStamp", System.currentTimeMillis())


            notificationObject.put("click_action", ".activities.HomeActivity")
            notificationObject.put("title", context.resources.getString(R.string.app_name))
            notificationObject.put("subtitle", context.resources.getString(R.string.app_name))
            notificationObject.put("body", context.resources.getString(R.string.someone_needs_Bap_Help))
            notificationObject.put("mutable_content", true)
            notificationObject.put("sound", "default")



            Log.e("Test Body ", "" + payloadMsgDataObject)

            val arrTopics = topic.split("-")
            val platform = arrTopics[arrTopics.size - 1]


            payLoadObject.put("to", "/topics/$topic")
            Log.e("strTopic ", topic)


            // iOS topics also need the visible notification block
            if (platform.equals("ios", ignoreCase = true)) {
                payLoadObject.put("data", payloadMsgDataObject)
                payLoadObject.put("notification", notificationObject)
            } else {
                payLoadObject.put("data", payloadMsgDataObject)
            }


        } catch (e: NullPointerException) {
            Log.e(TAG, "Nullpointer: " + e.message)
        } catch (e: JSONException) {
            Log.e(TAG, "JsonException: " + e.message)
        }

        sendNotification(payLoadObject)


        Log.e("notification testing: ", "" + payLoadObject)
    }





    /**
     * Sends an FCM message carrying the incident data plus incident_success. The position comes
     * from LocationTrack instead of GPSTracker. Unlike the other builders, every topic gets a
     * notification block. "map_updates" uses a badge and content-available block; any other type
     * uses the visible help text. If the LocationTrack location is null, the NullPointerException
     * is caught and the payload goes out without its data block.
     */
    fun createANotification(topic: String, notification_type: String, incidentSuccess: String) {

        preferenceUtils = PreferenceUtils(context)
        locationTrack = LocationTrack(context)

        val incident_id = preferenceUtils.getStringFromPreference("id", "")
        val payloadMsgDataObject: JSONObject
        val payLoadObject = JSONObject()
        val notificationObject = JSONObject()

        try {
            payloadMsgDataObject = JSONObject()

            payloadMsgDataObject.put("incident_id", incident_id)
            payloadMsgDataObject.put("notification_type", notification_type)
            payloadMsgDataObject.put("role", preferenceUtils.getStringFromPreference("user_type", ""))
            payloadMsgDataObject.put("latlng", locationTrack.location.latitude.toString() + "," + locationTrack.location.longitude)
            payloadMsgDataObject.put("lat", locationTrack.location.latitude)
            payloadMsgDataObject.put("lng", locationTrack.location.longitude)
            payloadMsgDataObject.put("status", preferenceUtils.getStringFromPreference("status", ""))
            payloadMsgDataObject.put("uid", preferenceUtils.getStringFromPreference("user_id", ""))
            payloadMsgDataObject.put("username", preferenceUtils.getStringFromPreference("user_name", ""))
            payloadMsgDataObject.put("helpers_target_count_reached", preferenceUtils.getbooleanFromPreference("helpers_target_count_reached", false))
            payloadMsgDataObject.put("joined_helpers_userids", gson.toJson(MyFirebaseMessagingService.helpers_userID_Set))
            payloadMsgDataObject.put("emergency_contact", false)
            payloadMsgDataObject.put("timeStamp", System.currentTimeMillis())
            payloadMsgDataObject.put("incident_success", incidentSuccess)


            Log.e("Test Body ", "" + payloadMsgDataObject)

            payLoadObject.put("to", "/topics/$topic")


                payLoadObject.put("data", payloadMsgDataObject)

                // The "map_updates" check ignores case.
                if (notification_type.equals("map_updates", ignoreCase = true)) {

                    notificationObject.put("alert", "Notification with custom payload")
                    notificationObject.put("content-available", 1)
                    notificationObject.put("badge", 1)
                } else {
                    notificationObject.put("click_action", ".activities.HomeActivity")
                    notificationObject.put("title", context.resources.getString(R.string.app_name))
                    notificationObject.put("subtitle", context.resources.getString(R.string.app_name))
                    notificationObject.put("body", context.resources.getString(R.string.some_one_need_ur_help))
                    notificationObject.put("mutable_content", true)
                    notificationObject.put("sound", "default")

                }

                payLoadObject.put("notification", notificationObject)


                Log.e("Test NotificATION ", "" + notificationObject)

        } catch (e: NullPointerException) {
            Log.e(TAG, "Nullpointer: " + e.message)
        } catch (e: JSONException) {
            Log.e(TAG, "JsonException: " + e.message)
        }

        sendNotification(payLoadObject)

        Log.e("notification testing: ", "" + payLoadObject)
    }

    /**
     * Posts the payload to FCM_API through the shared Volley queue; JsonObjectRequest sends it as
     * a POST because a body is given. Success and failure are only logged, so callers get no
     * result back.
     */
    private fun sendNotification(payLoadObject: JSONObject) {

        val jsonRequest = object : JsonObjectRequest(FCM_API, payLoadObject, object : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                Log.e(TAG, "onResponse: " + response.toString())
            }
        }, object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                Log.e(TAG, "onErrorResponse: Didn't work")
            }
        }) {
            // Adds the Authorization and Content-Type headers that FCM_API receives with each
            // request.
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Authorization"] = serverKey
                params["Content-Type"] = contentType
                return params
            }
        }

        MySingleton.getInstance(context).addToRequestQueue(jsonRequest)
    }


    /**
     * Gson type token for a String-to-String-array LinkedHashMap; getEmergencyContactsList uses it
     * to parse the stored contacts.
     */
    internal var LinkedHashMap_type = object : TypeToken<LinkedHashMap<String, Array<String>>>() {

    }.type


    /**
     * Removes this device from the "-android" form of the names held in the shared list_topics. An
     * empty list runs no iterations.
     */
    fun unsubscribeTopicsOnJoiningIncident() {

          for (i in 0 until list_topics.size - 1) {
            Log.e("Unsubscribed to:", list_topics[i])
            FirebaseMessaging.getInstance().unsubscribeFromTopic(list_topics[i] + "-android")
        }

    }

    /**
     * Resets the static incident state held by MyFirebaseMessagingService and MapsActivity,
     * including MapsActivity's uid_set and markers_map.
     */
    fun clearAllMApsandSetsInPreviousIncident() {

        MyFirebaseMessagingService.resetAllVariables()
        MapsActivity.uid_set.clear()
        MapsActivity.markers_map.clear()

    }
}
