/*
 * Exercises help-request notifications end to end. A data message is fed to the messaging service,
 * the resulting notification's saved intent opens the dialog, and the dialog's text and buttons
 * are checked. The helper is user H9 with referral HLP0001 and a location fix at latitude 17.485.
 * Requests arrive from latitude 17.385 by default, 0.1 degree south, which the app reports as
 * 11.12 km. Preferences and the notification manager are set in the setup method and read by every
 * test; receive and open are public static, so other test classes can raise and open requests the
 * same way.
 */
package in.numel.helpx.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import in.numel.helpx.R;
import in.numel.helpx.TestSupport;
import in.numel.helpx.activities.DialogActivity;
import in.numel.helpx.activities.HomeActivity;
import in.numel.helpx.activities.MapsActivity;
import in.numel.helpx.activities.ReportTest;
import in.numel.helpx.broadcastreceivers.MyBroadcastReceiver;
import in.numel.helpx.utils.PreferenceUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpRequestTest {
    /**
     * Test app preferences; tests write referral and status keys here to change what the service
     * and dialog do.
     */
    private PreferenceUtils prefs;
    /**
     * Used to read the posted notifications and to cancel them between requests.
     */
    private NotificationManager notifications;

    @Before
    public void helper() {
        TestSupport.host();
        Application app = (Application) TestSupport.app();
        // Location permissions are granted up front so the dialog's location requests are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = TestSupport.prefs();
        prefs.saveString("user_id", "H9");
        prefs.saveString("user_name", "Hari");
        prefs.saveString("refereal_id", "HLP0001");
        // The helper's own position; distances shown in the dialog are measured from this fix.
        TestSupport.fix(17.485, 78.4867);
    }

    /**
     * Raises a request with emergency_contact "false" and the victim at latitude 17.385.
     */
    public static void receive(String type, String incident, long ageMinutes, String fromUid) {
        receive(type, incident, ageMinutes, fromUid, "false", "17.385");
    }

    static void receive(String type, String incident, long ageMinutes, String fromUid, String emergencyContact, String lat) {
        // Age in minutes becomes an epoch time in milliseconds; ageMinutes 20 puts it 1,200,000 ms
        // in the past, beyond the 15-minute window the dialog enforces.
        long sent = System.currentTimeMillis() - ageMinutes * 60000;
        // A fresh service instance handles each message; every payload uses role "victim" and
        // sender name "Asha".
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("helpx")
                .setData(Map.of("notification_type", type, "emergency_contact", emergencyContact, "incident_id", incident,
                        "lat", lat, "lng", "78.4867", "timeStamp", String.valueOf(sent),
                        "uid", fromUid, "role", "victim", "username", "Asha"))
                .build());
    }

    /** The notification's dialog, opened and given the helper's fix 0.1 degree north of the victim. */
    public static DialogActivity open(Notification n) {
        // The content PendingIntent keeps the intent it will launch, which must target the dialog.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        // The fix is sent after setup so the dialog's location listener is already registered;
        // run(100) delivers it and the text updates.
        TestSupport.fix(17.485, 78.4867);
        TestSupport.run(100);
        return dialog;
    }

    private static String text(DialogActivity dialog) {
        // text_Content holds the dialog's message: the distance, or the reason the request cannot
        // be taken.
        return ((TextView) dialog.findViewById(R.id.text_Content)).getText().toString();
    }

    private List<Notification> shown() {
        // Notifications still posted; tests cancel them so that get(0) is the newest request.
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void helpRequestNotifiesAndAcceptJoinsTheIncident() {
        receive("help_request", "INC-7", 0, "V1");
        assertEquals(1, shown().size());
        assertEquals("Someone needs your help", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        DialogActivity dialog = open(shown().get(0));
        assertEquals("Someone needs your help at 11.12 km from your location", text(dialog));

        // Accepting opens the map at the victim's position, marks the helper active in incident
        // INC-7 and sends a map update to the incident's "-android" topic.
        dialog.findViewById(R.id.btn_accept).performClick();
        Intent map = ReportTest.started(dialog, MapsActivity.class);
        assertEquals(17.385, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("active", prefs.getStringFromPreference("status", ""));
        assertEquals("INC-7", prefs.getStringFromPreference("id", ""));
        // The update is sent off the main thread, so the test polls until the server has recorded
        // it.
        assertTrue(TestSupport.until(() -> !StubServer.fcmMessages("INC-7-android").isEmpty()));
        Map<?, ?> data = (Map<?, ?>) StubServer.fcmMessages("INC-7-android").get(0).get("data");
        assertEquals("map_updates", data.get("notification_type"));
        assertEquals("helper", data.get("role"));
        assertEquals("H9", data.get("uid"));
        // The update carries the helper's latitude 17.485, not the victim's.
        assertEquals(17.485, ((Number) data.get("lat")).doubleValue(), 1e-9);
    }

    @Test
    public void eachNewRequestOpensItsOwnIncident() {
        receive("help_request", "INC-1", 0, "V1");
        assertEquals("INC-1", open(shown().get(0)).getIntent().getStringExtra("incident_id"));
        // Cancelling leaves the second request as the only notification.
        notifications.cancelAll();
        receive("help_request", "INC-2", 0, "V2", "false", "17.285");
        DialogActivity second = open(shown().get(0));
        assertEquals("INC-2", second.getIntent().getStringExtra("incident_id"));
        // The second victim at 17.285 is 0.2 degree south, twice the default, so the distance
        // doubles to 22.24 km.
        assertEquals("Someone needs your help at 22.24 km from your location", text(second));
    }

    @Test
    public void emergencyContactsRequestOpensTheDialog() {
        receive("help_request", "INC-10", 0, "V1", "true", "17.385");
        // With emergency_contact "true" the notification names the sender instead of saying
        // "Someone".
        assertEquals("Asha needs your help", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("INC-10", open(shown().get(0)).getIntent().getStringExtra("incident_id"));
        notifications.cancelAll();
        // A bap_request is only shown to a BAP referral, so the referral is switched before the
        // second message; it lands on the second channel.
        prefs.saveString("refereal_id", "BAP2001");
        receive("bap_request", "INC-30", 0, "V2", "true", "17.385");
        assertEquals("my_channel_02", shown().get(0).getChannelId());
        assertEquals("INC-30", open(shown().get(0)).getIntent().getStringExtra("incident_id"));
    }

    @Test
    public void bapRequestReachesOnlyBapMembers() {
        receive("bap_request", "BAP-3", 0, "V1");
        // Referral HLP0001 does not receive breakdown requests, so nothing is posted.
        assertTrue(shown().isEmpty());
        prefs.saveString("refereal_id", "BAP2001");
        receive("bap_request", "BAP-3", 0, "V1");
        assertEquals("Someone needs breakdown assistance", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("my_channel_02", shown().get(0).getChannelId());
        assertEquals("Someone needs breakdown assistance at 11.12 km from your location", text(open(shown().get(0))));
    }

    @Test
    public void expiredOrOwnRequestIsNotOffered() {
        // Both requests are dropped: one is 20 minutes old, the other was sent by the helper's own
        // uid H9.
        receive("help_request", "INC-8", 20, "V1");
        receive("help_request", "INC-8", 0, "H9");
        assertTrue(shown().isEmpty());

        // 16 minutes is just past the cutoff; this time the request reaches the dialog through
        // HomeActivity's extras instead of a notification.
        long sent = System.currentTimeMillis() - 16 * 60000;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("notification_type", "help_request").putExtra("incident_id", "INC-8")
                .putExtra("lat", "17.385").putExtra("lng", "78.4867").putExtra("timeStamp", String.valueOf(sent))
                .putExtra("uid", "V1").putExtra("role", "victim").putExtra("username", "Asha")).setup().get();
        // HomeActivity hands the extras on by starting the dialog, and that started intent is
        // built into a dialog here.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ReportTest.started(home, DialogActivity.class)).setup().get();
        assertEquals("It has been more than 15 minutes since you received this request", text(dialog));
        // An expired request hides the accept button, so it cannot be joined.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_accept).getVisibility());
    }

    @Test
    public void helperAlreadyInAnIncidentCannotJoinAnother() {
        // "active" is the same status that accepting a request stores.
        prefs.saveString("status", "active");
        receive("help_request", "INC-9", 0, "V2");
        DialogActivity dialog = open(shown().get(0));
        assertEquals("You have already joined an incident", text(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_accept).getVisibility());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void gpsTurnedOnFromThePromptShowsTheDistance() {
        Application app = (Application) TestSupport.app();
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the dialog starts an activity for result, which is read next as the prompt.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        receive("help_request", "INC-40", 0, "V1");
        Intent intent = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        Intent prompt = shadowOf(dialog).getNextStartedActivityForResult().intent;
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled before the result comes back, so the dialog goes on to follow the
        // location, and the fix after it brings in the distance.
        shadowOf(dialog).receiveResult(prompt, Activity.RESULT_OK, null);
        TestSupport.fix(17.485, 78.4867);
        TestSupport.run(100);
        assertEquals("Someone needs your help at 11.12 km from your location", text(dialog));
    }

    @Test
    public void closedDialogStopsFollowingTheLocation() {
        receive("help_request", "INC-41", 0, "V1");
        ActivityController<DialogActivity> controller =
                Robolectric.buildActivity(DialogActivity.class, shadowOf(shown().get(0).contentIntent).getSavedIntent()).setup();
        DialogActivity dialog = controller.get();
        TestSupport.fix(17.485, 78.4867);
        TestSupport.run(100);
        dialog.findViewById(R.id.btn_cancel).performClick();
        // After full teardown a fix at 17.585 would read 22.24 km if the dialog still listened;
        // the text staying at 11.12 km shows updates stopped.
        controller.pause().stop().destroy();
        TestSupport.fix(17.585, 78.4867);
        TestSupport.run(100);
        assertEquals("Someone needs your help at 11.12 km from your location", text(dialog));
    }

    @Test
    public void connectivityChangeOpensTheMapOnce() {
        Application app = (Application) TestSupport.app();
        // The receiver is called directly with the connectivity action rather than through a
        // broadcast.
        new MyBroadcastReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        TestSupport.fix(17.485, 78.4867);
        TestSupport.run(100);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The map opens at the helper's fix, 17.485.
        assertEquals(17.485, map.getDoubleExtra("lat", 0), 1e-9);
        TestSupport.fix(17.486, 78.4867);
        TestSupport.run(100);
        // A later fix 0.001 degree further north starts nothing more, so the map opens once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
