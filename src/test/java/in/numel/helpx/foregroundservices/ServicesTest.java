/*
 * Checks the shake service and the connectivity receivers that follow from a logged-in home
 * screen, with geocoding answered by the geocoder shadow from SosTest. jolt sends one
 * accelerometer reading along the x axis to every registered listener. Each test builds the home
 * screen first, then drives the service or broadcast and checks the incident posts, SMS, toasts or
 * started map that result.
 */
package in.numel.helpx.foregroundservices;

import static in.numel.helpx.TestSupport.*;
import static in.numel.helpx.activities.SosTest.home;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import com.google.firebase.messaging.RemoteMessage;

import in.numel.helpx.activities.HomeActivity;
import in.numel.helpx.activities.MapsActivity;
import in.numel.helpx.activities.SosTest;
import in.numel.helpx.firebase.MyFirebaseMessagingService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosTest.PlaceGeocoder.class)
public class ServicesTest {
    /**
     * One reading with x on the x axis and zero on the others, delivered to every accelerometer
     * listener.
     */
    private static void jolt(Context c, float x) {
        SensorManager sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 0}).build());
    }

    @Test
    public void shakeServiceRaisesOneSosPerShakeInBackgroundPastThreshold() {
        ActivityController<HomeActivity> screen = SosTest.homeScreen("HLP0001", "U2001", 12.9352, 77.6245);
        HomeActivity home = screen.get();
        Intent started;
        // Home may start several services; intents are read off in order until the shake service's
        // turns up.
        do started = shadowOf(home).getNextStartedService();
        while (!started.getComponent().getClassName().equals(ShakeService.class.getName()));
        // The service is created from the same intent home sent.
        ShakeService service = Robolectric.buildService(ShakeService.class, started).create().get();
        // Incident posts are counted from here, so only posts caused by the jolts below count.
        int posted = StubServer.requests("/helpx/incident").size();
        // This strong jolt comes while home is still in the foreground and raises no SOS; pause
        // then puts the app in the background.
        jolt(service, 30f);
        screen.pause();
        run(3000);
        // 20 stays below the threshold: no SMS is sent even in the background.
        jolt(service, 20f);
        run(100);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        // Three jolts of 30 in a row count as one shake; the poll waits for the post, and the
        // extra second shows no second post follows.
        jolt(service, 30f);
        jolt(service, 30f);
        jolt(service, 30f);
        assertTrue(until(() -> StubServer.requests("/helpx/incident").size() > posted));
        run(1000);
        assertEquals(posted + 1, StubServer.requests("/helpx/incident").size());
        // The SOS also goes out as a multipart SMS to 9812345678.
        assertEquals("9812345678", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
    }

    @Test
    public void connectivityChangeReachesHomeAsListener() {
        home("HLP0001", "U2001", 12.9352, 77.6245);
        // A real broadcast reaches the receiver home registered, which shows the two toasts
        // checked below.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        assertTrue(ShadowToast.showedToast("dfsfdfdf"));
        assertEquals("testing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsHelpRequestRegistersReceiverThatOpensMapAtOwnLocation() {
        home("HLP0001", "U3003", 12.9352, 77.6245);
        Application app = (Application) app();
        MyFirebaseMessagingService fms = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An emergency-contact request from U2001 arriving at user U3003 registers a receiver for
        // connectivity changes.
        fms.onMessageReceived(new RemoteMessage.Builder("helpx@fcm.googleapis.com").setData(Map.of(
                "notification_type", "help_request", "emergency_contact", "true", "incident_id", "560038-1", "lat", "12.9719",
                "lng", "77.6412", "timeStamp", "" + System.currentTimeMillis(), "uid", "U2001", "role", "victim", "username", "Asha")).build());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        // The fix after the broadcast is what makes the receiver open the map.
        fix(12.9360, 77.6250);
        run(100);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The map is centred on the user's new fix, not on the victim's 12.9719, 77.6412 from the
        // message.
        assertEquals(12.9360, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(77.6250, map.getDoubleExtra("lng", 0), 1e-9);
    }
}
