/*
 * Receives Firebase Cloud Messaging pushes for the app and turns them into alerts and map updates.
 * Each message reloads the user's id, role and language from preferences, applies that locale,
 * converts the data payload to JSON and branches on notification_type. help_request and
 * bap_request post a high-priority notification that opens DialogActivity, and may first join the
 * incident through subscribeTopic. map_updates keep a shared set of joined helpers and a map of
 * user locations, and send local broadcasts that the map screen and other listeners receive. The
 * public static fields are read and written by MapsActivity and other classes, and
 * resetAllVariables clears them at the start of each new request.
 */
package in.numel.helpx.firebase;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import in.numel.helpx.R;
import in.numel.helpx.activities.DialogActivity;
import in.numel.helpx.activities.MapsActivity;
import in.numel.helpx.broadcastreceivers.MyBroadcastReceiver;
import in.numel.helpx.utils.Constants;
import in.numel.helpx.utils.HelperClass;
import in.numel.helpx.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One service instance handles each delivered message; per-message values sit in instance fields,
 * while incident state that other screens read sits in static fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set to a value from 1000 to 9998 on every message: nextInt(8999) yields 0..8998, and 1000 is
     * added.
     */
    int randomNumber = 0;
    /**
     * Age in whole minutes of the last help or bap request, compared with
     * Constants.MINUTES_AFTER_RECEIVE_HELP_REQ to decide whether a notification is still shown.
     */
    public static Long helpReqReceivTime;
    /**
     * Last status field from a map_updates message; only the value "active" keeps a helper or
     * victim on the map.
     */
    public static String strIncidentStatus = "";
    public static String strUserName = "";
    /**
     * Sender uid and role of the message being handled; they are overwritten by every request or
     * update, so they describe only the latest one.
     */
    public static String strIncomingUiD = "";
    public static String strIncomingUserType = "";
    /**
     * Loaded from preferences on every message; "victim" and "helper" choose which map_updates
     * branch runs.
     */
    public static String strUserType = "";
    public static String strUserID = "";
    public static String strEmergencyContactStatus = "";
    public static String strLanguageCode = "";
    public static String providerIDFirebase = "";
    /**
     * Victim-side set of helper uids admitted to the current incident, capped at
     * Constants.HELPERS_JOINED_TARGET_COUNT; only helpers in it get map updates.
     */
    public static Set helpers_userID_Set = new HashSet();
    /**
     * Keys are "helper_<uid>" or "victim_<uid>", values are String[]{lat, lng}; Gson turns it into
     * userIDs_latLng_map_string for broadcasts.
     */
    public static Map userIDs_latLng_map = new HashMap();
    /**
     * Every PendingIntent uses request code 200 and every notification uses id 200, so a new alert
     * replaces the one already shown.
     */
    private static final int REQUEST_CODE = 200;
    private static final int NOTIFICATION_ID = 200;
    /**
     * Both are created anew at the start of onMessageReceived; handleDataMessage and
     * subscribeTopic depend on that having happened first.
     */
    PreferenceUtils preferenceUtils;
    HelperClass helperClass;
    Gson gson = new Gson();
    /**
     * Raw joined_helpers_userids text from the victim's last update, searched for the quoted id of
     * this user.
     */
    static String joined_helpers_userids;
    /**
     * incident_success from the last map_updates message; it is also written to the "success"
     * preference.
     */
    public static String isIncidentSuccess = "";


    /**
     * Empty public no-arg constructor, which the platform uses to create the service.
     */
    public MyFirebaseMessagingService() {
    }

    /**
     * Clears the helper set, the location map and both derived strings, so a new request does not
     * inherit helpers or markers from an earlier incident.
     */
    public static void resetAllVariables() {
        userIDs_latLng_map.clear();
        helpers_userID_Set.clear();
        joined_helpers_userids = "";
        userIDs_latLng_map_string = "";
    }

    /**
     * Gson JSON of userIDs_latLng_map, for example {"helper_42":["12.97","77.59"]}; refreshed in
     * updateLocationsOnMap and when a helper leaves.
     */
    public static String userIDs_latLng_map_string = "";

    /**
     * Starts at true and turns false only if a process at IMPORTANCE_FOREGROUND lists this package
     * in its pkgList; with no matching process the app counts as being in the background.
     */
    public boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Sets the stored language as the JVM default locale and as the locale of this service's
     * resources, so later getString calls for notification text resolve in that language.
     */
    private void languageChangeMethod(MyFirebaseMessagingService myFirebaseMessagingService, String strLanguageCode) {
        Locale locale = new Locale(strLanguageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reloads user data and locale on every message, then sends any non-empty data payload to
     * handleDataMessage; every exception is logged and the message is dropped.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("onMess: ", "" + remoteMessage);
        helperClass = new HelperClass(this);
        preferenceUtils = new PreferenceUtils(MyFirebaseMessagingService.this);
        // Read fresh each time, because subscribeTopic and other screens change these preferences
        // between messages.
        strUserID = preferenceUtils.getStringFromPreference("user_id", "");
        strUserType = preferenceUtils.getStringFromPreference("user_type", "");
        strLanguageCode = preferenceUtils.getStringFromPreference("lang","");

        // Applied before any branch runs, so every resource string built during handling uses the
        // user's language.
        languageChangeMethod(MyFirebaseMessagingService.this, strLanguageCode);
        if (remoteMessage == null) {
            return;
        }
        try {
            Random r = new Random();
            randomNumber = r.nextInt(9999 - 1000) + 1000;
            if (remoteMessage.getData().size() > 0) {
                try {
                    // The data map holds only strings, so timestamps and flags come back as
                    // strings and are later parsed with Long.parseLong and Boolean.parseBoolean.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    Log.e("onMessageReceived: ", json.toString());
                    handleDataMessage(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("onMdata Errord: ", e.toString());
                }
            }
            // A message carrying both a notification and data is handled once, above. With a
            // notification and no data, the empty JSON fails at the notification_type lookup and
            // is caught.
            else if (remoteMessage.getNotification() != null) {
                handleDataMessage(new JSONObject(remoteMessage.getData()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onMessageReceived: ", e.toString());
        }
    }


    /**
     * Shared by handleDataMessage and updateLocationsOnMap, each of which assigns a new Intent
     * before using it.
     */
    Intent intent;
    JSONObject object;
    /**
     * True for silent and vibrate ringer modes, false for normal; any other mode leaves the
     * previous value.
     */
    boolean isSoundMode = false;


    /**
     * Leaves the topics that helperClass.unsubscribeTopicsOnJoiningIncident drops and the static
     * test topic, subscribes to "/topics/<incident_id>-android" only when emergencyContact is
     * "false", and marks this user as an active helper in preferences.
     */
    private void subscribeTopic(String incident_id, String emergencyContact) {

        helperClass.unsubscribeTopicsOnJoiningIncident();
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.HELPX_TEST_STATIC_TOPIC);

        if (emergencyContact.equalsIgnoreCase("false")) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + incident_id + "-android")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                Log.e(incident_id, "Fail");
                            } else {
                                Log.e(incident_id, "Success");
                            }
                        }
                    });
        }
        // These writes change what the next onMessageReceived reads: user_type becomes "helper",
        // so later map_updates take the helper branch.
        preferenceUtils.saveString("id", incident_id);
        preferenceUtils.saveString("user_type", "helper");
        preferenceUtils.saveString("status", "active");
        preferenceUtils.saveBoolean("incident_closed", false);
        // Passes both platform topic names, <incident_id>-android and <incident_id>-ios, to
        // helperClass with type map_updates.
        helperClass.createANotification(incident_id + "-android", "map_updates", "false");
        helperClass.createANotification(incident_id + "-ios", "map_updates", "false");
    }


    /**
     * Branches on notification_type; a missing key, or a missing field in the chosen branch,
     * throws a JSONException that is logged at the end, and unknown types are ignored.
     */
    private void handleDataMessage(JSONObject json) {
        try {
            if (json.getString("notification_type").equalsIgnoreCase("help_request")) {

                // A new request starts a new incident, so the shared helper and location state is
                // cleared and the helper cap is reset.
                resetAllVariables();
                strEmergencyContactStatus = json.getString("emergency_contact");
                preferenceUtils.saveBoolean("helpers_target_count_reached", false);
                intent = new Intent(getApplicationContext(), DialogActivity.class);
                // For an emergency contact who is not already in an active incident, the incident
                // is joined at once; if the app is in the foreground, a new MyBroadcastReceiver is
                // also registered for connectivity and airplane-mode actions each time this runs.
                if (!strEmergencyContactStatus.equalsIgnoreCase("false")) {

                    if (!preferenceUtils.getStringFromPreference("status", "").equalsIgnoreCase("active")) {
                        subscribeTopic(json.getString("incident_id"), strEmergencyContactStatus);
                    if (isAppIsInBackground(MyFirebaseMessagingService.this) == false) {
                       IntentFilter filters = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                       filters.addAction("android.intent.action.AIRPLANE_MODE");
                       registerReceiver(new MyBroadcastReceiver(), filters);
                       }

                    }

                } else {
                    intent = new Intent(getApplicationContext(), DialogActivity.class);

                }

                // Each getString throws if its field is absent, so a request without lat, lng or
                // timeStamp never reaches a notification.
                intent.putExtra("notification_type", json.getString("notification_type"));
                intent.putExtra("incident_id", json.getString("incident_id"));
                intent.putExtra("lat", json.getString("lat"));
                intent.putExtra("lng", json.getString("lng"));
                intent.putExtra("timeStamp", json.getString("timeStamp"));
                strIncomingUiD = json.getString("uid");
                strIncomingUserType = json.getString("role");
                strUserName = json.getString("username");
                // minutes elapsed since the request was sent
                helpReqReceivTime = (System.currentTimeMillis() - Long.parseLong(json.getString("timeStamp"))) / 60000;
                // A user's own request is not shown back to them; uids are compared without regard
                // to case.
                if (!strUserID.equalsIgnoreCase(strIncomingUiD)) {
                    // An empty role, or a request not from an emergency contact, gets the generic
                    // text; otherwise the sender's username starts the message.
                    if (strIncomingUserType.isEmpty() || strEmergencyContactStatus.equalsIgnoreCase("false")) {
                        // Requests older than the limit are dropped; for example, a timeStamp
                        // 150000 ms in the past gives 150000 / 60000 = 2 minutes, because integer
                        // division truncates 2.5.
                        if (helpReqReceivTime != null && helpReqReceivTime <= Constants.MINUTES_AFTER_RECEIVE_HELP_REQ) {
                            handleNotification(getResources().getString(R.string.someone_needs_ur_help), intent);
                        }
                    } else {
                        if (helpReqReceivTime != null && helpReqReceivTime <= Constants.MINUTES_AFTER_RECEIVE_HELP_REQ) {
                            handleNotification(strUserName + " " + getString(R.string.needs_your_help), intent);
                        }
                    }

                }
            }


            else if (json.getString("notification_type").equalsIgnoreCase("bap_request")) {
                // Bap requests are shown only to users whose stored referral id starts with "BAP";
                // an id shorter than three characters throws StringIndexOutOfBoundsException,
                // which skips the JSONException catch and is logged in onMessageReceived.
                String referalID = preferenceUtils.getStringFromPreference("refereal_id", "");

                if (referalID.substring(0,3).equals("BAP"))
                {

                    // Same steps as help_request, except that notifications go through
                    // handleNotificationBap and the generic text is someone_needs_Bap_Help.
                    resetAllVariables();
                    strEmergencyContactStatus = json.getString("emergency_contact");
                    preferenceUtils.saveBoolean("helpers_target_count_reached", false);
                    intent = new Intent(getApplicationContext(), DialogActivity.class);
                    if (!strEmergencyContactStatus.equalsIgnoreCase("false")) {

                        if (!preferenceUtils.getStringFromPreference("status", "").equalsIgnoreCase("active")) {
                            subscribeTopic(json.getString("incident_id"), strEmergencyContactStatus);
                            if (isAppIsInBackground(MyFirebaseMessagingService.this) == false) {
                                IntentFilter filters = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                                filters.addAction("android.intent.action.AIRPLANE_MODE");
                                registerReceiver(new MyBroadcastReceiver(), filters);
                            }

                        }

                    } else {
                        intent = new Intent(getApplicationContext(), DialogActivity.class);

                    }

                    intent.putExtra("notification_type", json.getString("notification_type"));
                    intent.putExtra("incident_id", json.getString("incident_id"));
                    intent.putExtra("lat", json.getString("lat"));
                    intent.putExtra("lng", json.getString("lng"));
                    intent.putExtra("timeStamp", json.getString("timeStamp"));
                    strIncomingUiD = json.getString("uid");
                    strIncomingUserType = json.getString("role");
                    strUserName = json.getString("username");
                    helpReqReceivTime = (System.currentTimeMillis() - Long.parseLong(json.getString("timeStamp"))) / 60000;
                    if (!strUserID.equalsIgnoreCase(strIncomingUiD)) {
                        if (strIncomingUserType.isEmpty() || strEmergencyContactStatus.equalsIgnoreCase("false")) {
                            if (helpReqReceivTime != null && helpReqReceivTime <= Constants.MINUTES_AFTER_RECEIVE_HELP_REQ) {
                                handleNotificationBap(getResources().getString(R.string.someone_needs_Bap_Help), intent);
                            }
                        } else {
                            if (helpReqReceivTime != null && helpReqReceivTime <= Constants.MINUTES_AFTER_RECEIVE_HELP_REQ) {
                                handleNotificationBap(strUserName + " " + getString(R.string.needs_your_help), intent);
                            }
                        }

                    }


                }
            }

            else if (json.getString("notification_type").equalsIgnoreCase("map_updates")) {


                // Location and status update from another participant; uid, role, status and
                // incident_success are all required.
                strIncomingUiD = json.getString("uid");
                strIncomingUserType = json.getString("role");
                strIncidentStatus = json.getString("status");
                isIncidentSuccess = json.getString("incident_success");
                preferenceUtils.saveString("success", isIncidentSuccess);
                // Updates echoed back from this user are ignored.
                if (!strUserID.equalsIgnoreCase(strIncomingUiD)) {
                    if (strUserType.equalsIgnoreCase("victim")) {

                        if (strIncomingUserType.equalsIgnoreCase("helper")) {

                            if (strIncidentStatus.equalsIgnoreCase("active")) {

                                // While the cap flag is false, a new helper is admitted if the set
                                // is below the target; the first helper over the target sets the
                                // flag and is not admitted. With a target of 3 and set {a,b,c},
                                // helper d sets the flag, and from then on only a, b and c get
                                // through the check below.
                                if (!preferenceUtils.getbooleanFromPreference("helpers_target_count_reached", false)) {
                                    if (!helpers_userID_Set.contains(strIncomingUiD)) {
                                        if (helpers_userID_Set.size() < Constants.HELPERS_JOINED_TARGET_COUNT) {

                                            helpers_userID_Set.add(strIncomingUiD);
                                        } else {

                                            preferenceUtils.saveBoolean("helpers_target_count_reached", true);
                                        }

                                    }
                                }
                                // Only admitted helpers have their position stored and broadcast
                                // to the map.
                                if (helpers_userID_Set.contains(strIncomingUiD)) {
                                    userIDs_latLng_map.put("helper_" + strIncomingUiD, new String[]{json.getString("lat"), json.getString("lng")});
                                    updateLocationsOnMap(json);
                                }

                            } else {

                                // A helper whose status is no longer active is removed from the
                                // set, the location map and MapsActivity.uid_set, and both JSON
                                // strings are rebuilt; the cap flag is left unchanged.
                                if (helpers_userID_Set.contains(strIncomingUiD)) {

                                    helpers_userID_Set.remove(strIncomingUiD);
                                    userIDs_latLng_map.remove("helper_" + strIncomingUiD);
                                    MapsActivity.uid_set.remove("helper_" + strIncomingUiD);
                                    userIDs_latLng_map_string = gson.toJson(userIDs_latLng_map);
                                    MapsActivity.userIDs_latLng_map_string = userIDs_latLng_map_string;

                                    // onMessageReceived runs off the main thread, but the map
                                    // markers belong to MapsActivity's UI, so their removal and
                                    // the toast are posted to the main looper. The uid is read
                                    // here, as a later update may change strIncomingUiD first.
                                    final String leavingUiD = strIncomingUiD;
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Markers are touched only when the map screen has
                                            // placed some.
                                            if (!MapsActivity.markers_map.isEmpty()) {

                                                MapsActivity.markers_map.get("helper_" + leavingUiD).remove();
                                                MapsActivity.markers_map.remove("helper_" + leavingUiD);
                                            }
                                            helperClass.toaster(getApplicationContext(), leavingUiD + getResources().getString(R.string.gas_cancelled_incident));
                                        }
                                    });
                                }
                            }

                        }
                    }
                    // Helper side: follows the victim's updates for the incident this user joined.
                    if (strUserType.equalsIgnoreCase("helper")) {
                        if (strIncomingUserType.equalsIgnoreCase("victim")) {
                            joined_helpers_userids = json.getString("joined_helpers_userids");
                            // A helper is told to stand down only when the victim reports the cap
                            // reached and this user's id is not among joined_helpers_userids, the
                            // victim's helper set as a JSON array of quoted ids.
                            if (Boolean.parseBoolean(json.getString("helpers_target_count_reached")) && !joined_helpers_userids.contains("\"" + strUserID + "\"")) {
                                // Example: with joined_helpers_userids ["7","12"] and user id "2",
                                // the search for "2" with its quotes finds nothing, so this helper
                                // is excluded even though "12" contains 2. It then receives the
                                // same incidentCancelledByVictim broadcast as a cancelled
                                // incident.
                                preferenceUtils.saveBoolean("helpers_target_count_reached", true);
                                Log.e("helpers_count_reached", "true");
                                Intent incidentCancelledIntent = new Intent("incidentCancelledByVictim");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(incidentCancelledIntent);


                            } else {
                                // Included, or the cap not reached: the incident stays active in
                                // preferences, and the victim's position is sent to the map while
                                // the status is active.
                                preferenceUtils.saveString("status", "active");
                                if (strIncidentStatus.equalsIgnoreCase("active")) {
                                    userIDs_latLng_map.put("victim_" + strIncomingUiD, new String[]{json.getString("lat"), json.getString("lng")});
                                    updateLocationsOnMap(json);
                                } else {

                                 // Any non-active victim status counts as cancellation: listeners
                                 // are told, the incident is marked closed and the success value
                                 // is stored for later screens.
                                 Log.e("incident cacelled", " by victim");
                                    Intent incidentCancelledIntent = new Intent("incidentCancelledByVictim");
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(incidentCancelledIntent);

                                    preferenceUtils.saveBoolean("incident_closed", true);
                                    preferenceUtils.saveString("success", isIncidentSuccess);
                                }
                            }

                        }
                    }
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException: ", e.toString());
        }


    }



    /**
     * Builds a "MapUpdate" local broadcast carrying the sender's incident_id, lat and lng plus the
     * JSON of every known position; a missing field throws a JSONException that handleDataMessage
     * logs.
     */
    private void updateLocationsOnMap(JSONObject json) throws JSONException {

        // The assignment sits inside the log call, so removing the log line would stop the shared
        // string from being refreshed.
        Log.e("latLngMap::", userIDs_latLng_map_string = gson.toJson(userIDs_latLng_map));

        intent = new Intent("MapUpdate");
        intent.putExtra("Home", "dialog");
        intent.putExtra("incident_id", json.getString("incident_id"));
        intent.putExtra("lat", json.getString("lat"));
        intent.putExtra("lng", json.getString("lng"));
        intent.putExtra("userIDs_latLng_map_string", userIDs_latLng_map_string);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Records the ringer mode, raises notification volume and then picks a builder by foreground
     * state; both builders use the same Intent, which already holds the request extras.
     */
    private void handleNotification(String message, Intent intent) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                isSoundMode = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                isSoundMode = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                isSoundMode = false;
                break;
        }

        // Runs only for help requests; handleNotificationBap leaves the volume unchanged.
        customNotificationSound();

        // Both paths post the same kind of notification on channel my_channel_01. They differ in
        // title.
        if (isAppIsInBackground(MyFirebaseMessagingService.this)) {
            createNotification(message, intent);
        } else {
            createElseNotification("HelpX", message, intent);
        }
    }


    /**
     * Bap version of handleNotification: same ringer check without the volume raise, and posts on
     * channel my_channel_02 with the bap sound.
     */
    private void handleNotificationBap(String message, Intent intent) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                isSoundMode = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                isSoundMode = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                isSoundMode = false;
                break;
        }

        if (isAppIsInBackground(MyFirebaseMessagingService.this)) {
            createNotificationBap(message, intent);
        } else {
            createElseNotificationBap("HelpX", message, intent);
        }
    }


    /**
     * Foreground path for help requests: adds the message text to the Intent and posts it under id
     * 200 with the given title.
     */
    private void createElseNotification(String title, String message, Intent intent) {

        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts this request's extras into the PendingIntent that every request
        // shares (request code 200), so the notification opens the newest request.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        // After a channel with this id exists, creating it again does not change its sound,
        // vibration or importance, so the settings below take effect only the first time.
        String CHANNEL_ID = "my_channel_01";
        CharSequence name = "HelpX";

        // The channel is built only on API 26 and above, where SDK_INT is always at least N, so
        // its importance is always IMPORTANCE_HIGH.
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        NotificationManager mNotificationManager =

                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // Raw resource URI for new_sitrep; the channel uses it on API 26 and above, and the
        // builder's setSound uses it on earlier versions.
        final Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.new_sitrep);
        // Alarm usage for the channel sound; audioAttributesDefault is built but no call here uses
        // it.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM).build();
        AudioAttributes audioAttributesDefault = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // Vibration timings in milliseconds, alternating between off and on and starting with
            // a 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(uri, audioAttributes);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The second setDefaults replaces the first, leaving default vibration and lights;
        // setTimeoutAfter cancels the notification after 15 * 60 * 1000 = 900000 ms, or 15
        // minutes.
        Notification notification = mBuilder.setSmallIcon(R.drawable.logo_home).setTicker("").setWhen(0)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo_home)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo_home))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(uri,AudioManager.STREAM_NOTIFICATION)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setTimeoutAfter(15 * 60 * 1000)
                .build();

        // Id 200 replaces any notification this service posted earlier.
        mNotificationManager.notify(NOTIFICATION_ID, notification);


    }

    /**
     * Sets the notification stream to its maximum volume with no flags, so no volume UI appears;
     * the change stays after the alert.
     */
    private void customNotificationSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxVolume, 0);

    }


    /**
     * Background path for help requests: same channel, sound and PendingIntent as
     * createElseNotification, titled with app_name.
     */
    private void createNotification(String message, Intent intent) {

        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        String CHANNEL_ID = "my_channel_01";
        // This name takes effect only if this path creates my_channel_01 first; otherwise the name
        // from the other path stays.
        CharSequence name = getApplicationContext().getString(R.string.app_name);

        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        NotificationManager mNotificationManager =

                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        final Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.new_sitrep);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(uri, audioAttributes);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = mBuilder.setSmallIcon(R.drawable.logo_home).setTicker("").setWhen(0)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setSmallIcon(R.drawable.logo_home)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo_home))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(uri,AudioManager.STREAM_NOTIFICATION)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setTimeoutAfter(15 * 60 * 1000)
                .build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**********************Bap notification created in two ways ****************************/
    private void createNotificationBap(String message, Intent intent) {

        // Background path for bap requests; it shares request code 200 with the help paths, so it
        // also overwrites their pending extras.
        Log.e("fromBap","bap");
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        // A separate channel lets bap alerts keep their own sound, because a channel's sound is
        // fixed once created.
        String CHANNEL_ID = "my_channel_02";
        CharSequence name = getApplicationContext().getString(R.string.app_name);

        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        NotificationManager mNotificationManager =

                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // The bap raw resource replaces new_sitrep for both the channel and the pre-O builder
        // sound.
        final Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.bap);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(uri, audioAttributes);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = mBuilder.setSmallIcon(R.drawable.logo_home).setTicker("").setWhen(0)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setSmallIcon(R.drawable.logo_home)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo_home))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(uri,AudioManager.STREAM_NOTIFICATION)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setTimeoutAfter(15 * 60 * 1000)
                .build();
        // Help and bap alerts share id 200, so either kind replaces the other on screen.
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Foreground path for bap requests: channel my_channel_02 and the bap sound, with the given
     * title instead of app_name.
     */
    private void createElseNotificationBap(String title, String message, Intent intent) {

        Log.e("fromBap","bap");
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext());

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        // Matches createNotificationBap, so both bap paths post to one channel whose settings come
        // from whichever path created it first.
        String CHANNEL_ID = "my_channel_02";
        CharSequence name = "HelpX";

        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        NotificationManager mNotificationManager =

                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        final Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.bap);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM).build();
        AudioAttributes audioAttributesDefault = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(uri, audioAttributes);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The builder settings are the same as in the other three paths: vibration and light
        // defaults, high priority, public visibility and a 15-minute timeout.
        Notification notification = mBuilder.setSmallIcon(R.drawable.logo_home).setTicker("").setWhen(0)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo_home)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo_home))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(uri,AudioManager.STREAM_NOTIFICATION)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setTimeoutAfter(15 * 60 * 1000)
                .build();

        // Posted under the same id 200 as every other path, so the newest request is the only one
        // shown.
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

}
