/*
 * Tests of MapsActivity for both sides of an incident. Map changes arrive as map_updates data
 * messages fed into MyFirebaseMessagingService through update. Outgoing positions come from
 * LocationUpdateService30Sec, driven by tick, and are read from the stub server's FCM topic named
 * after the incident with "-android" appended. incident() grants location permissions and clears
 * the messaging service's static state before each test. Every activity opened through show is
 * tracked in maps and destroyed afterwards, because MapsActivity.gMap and markers_map are static
 * and are shared between maps.
 */
package in.numel.helpx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import in.numel.helpx.R;
import in.numel.helpx.TestSupport;
import in.numel.helpx.firebase.HelpRequestTest;
import in.numel.helpx.firebase.MyFirebaseMessagingService;
import in.numel.helpx.foregroundservices.LocationUpdateService30Sec;
import in.numel.helpx.maputils.AnimationUtils;
import in.numel.helpx.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private Application app;
    private PreferenceUtils prefs;
    /**
     * Controllers for every MapsActivity built by show, kept so closeMaps can destroy them; the
     * newest is always last.
     */
    private final List<ActivityController<MapsActivity>> maps = new ArrayList<>();

    @Before
    public void incident() {
        TestSupport.host();
        app = (Application) TestSupport.app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs = TestSupport.prefs();
        prefs.saveString("refereal_id", "HLP0001");
        MyFirebaseMessagingService.resetAllVariables();
    }

    /** Maps left open would keep their receivers on the process-wide LocalBroadcastManager. */
    @After
    public void closeMaps() {
        // Skips maps a test has already destroyed itself, as
        // helperLeavesWhenVictimClosesOrHasEnoughHelpers does, so no controller is destroyed
        // twice.
        maps.stream().filter(c -> !c.get().isDestroyed()).forEach(ActivityController::destroy);
    }

    private MapsActivity show(Intent intent) {
        // setup() takes the activity through create, start and resume; the run that follows lets
        // posted map work finish before the caller inspects it.
        maps.add(Robolectric.buildActivity(MapsActivity.class, intent).setup());
        TestSupport.run(100);
        return maps.get(maps.size() - 1).get();
    }

    /**
     * FCM data values are strings, so lat and full are sent as text; lng and incident_success are
     * the same in every update.
     */
    private static void update(String incident, String uid, String role, String status, double lat, boolean full, String joined) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("helpx")
                .setData(Map.of("notification_type", "map_updates", "incident_id", incident, "uid", uid, "role", role,
                        "status", status, "incident_success", "false", "lat", String.valueOf(lat), "lng", "78.4867",
                        "helpers_target_count_reached", String.valueOf(full), "joined_helpers_userids", joined))
                .build());
        // The service's effects are posted to the main thread, so the looper is idled to make them
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * count is the running total on the topic, not a delta: after the helper accepts it is 1,
     * after one tick 2, after cancel 3. Returns the "data" map of the newest message.
     */
    private static Map<?, ?> lastData(String topic, int count) {
        assertTrue(TestSupport.until(() -> StubServer.fcmMessages(topic).size() >= count));
        List<Map<String, Object>> sent = StubServer.fcmMessages(topic);
        return (Map<?, ?>) sent.get(sent.size() - 1).get("data");
    }

    /** Runs the publisher MapsActivity started for its first 30 s tick. */
    private void tick() {
        // The activity must have started the publisher; its intent is reused so the service sees
        // the same extras.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService30Sec.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationUpdateService30Sec.class, service).create().startCommand(0, 1);
        // Advancing the main looper clock by 30 s lets the service's first timed publish fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /**
     * Puts helper H9 at a fix of 17.485 and delivers a help request from victim V1. It then
     * accepts it from the first posted notification and opens the map the dialog started.
     */
    private MapsActivity helperOnMap(String incident) {
        prefs.saveString("user_id", "H9");
        TestSupport.fix(17.485, 78.4867);
        HelpRequestTest.receive("help_request", incident, 0, "V1");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DialogActivity dialog = HelpRequestTest.open(shadowOf(nm).getAllNotifications().get(0));
        dialog.findViewById(R.id.btn_accept).performClick();
        return show(ReportTest.started(dialog, MapsActivity.class));
    }

    @Test
    public void helperFollowsVictimPublishesAndCancels() {
        MapsActivity map = helperOnMap("INC-5");
        // The camera starts on 17.385, not on the helper's own fix of 17.485.
        assertEquals(new LatLng(17.385, 78.4867), MapsActivity.gMap.getCameraPosition().target);
        lastData("INC-5-android", 1);
        tick();
        // The second message is the helper's tick, carrying the helper's fix of 17.485.
        Map<?, ?> sent = lastData("INC-5-android", 2);
        assertEquals("helper", sent.get("role"));
        assertEquals("active", sent.get("status"));
        assertEquals(17.485, ((Number) sent.get("lat")).doubleValue(), 1e-9);

        update("INC-5", "V1", "victim", "active", 17.39, false, "[]");
        // Markers are keyed by role and uid, so both updates move the same "victim_V1" marker
        // rather than adding one.
        assertEquals(new LatLng(17.39, 78.4867), MapsActivity.markers_map.get("victim_V1").getPosition());
        update("INC-5", "V1", "victim", "active", 17.395, false, "[]");
        assertEquals(new LatLng(17.395, 78.4867), MapsActivity.markers_map.get("victim_V1").getPosition());

        // Lists the publisher as running, so that the cancel path has a running service to stop,
        // which is checked a few lines down.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationUpdateService30Sec.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        map.findViewById(R.id.cancel_btn).performClick();
        assertEquals("closed", prefs.getStringFromPreference("status", ""));
        assertEquals("closed", lastData("INC-5-android", 3).get("status"));
        assertEquals(LocationUpdateService30Sec.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ReportTest.started(map, HomeActivity.class);
        assertTrue(map.isFinishing());
    }

    @Test
    public void helperLeavesWhenVictimClosesOrHasEnoughHelpers() {
        MapsActivity map = helperOnMap("INC-4");
        // The target count is reached, but H9 is among the joined helpers, so the helper stays.
        update("INC-4", "V1", "victim", "active", 17.39, true, "[\"H9\"]");
        assertFalse(map.isFinishing());
        // A closed status from the victim ends the helper's map and records the closure in
        // preferences.
        update("INC-4", "V1", "victim", "closed", 17.39, false, "[\"H9\"]");
        assertTrue(map.isFinishing());
        assertTrue(prefs.getbooleanFromPreference("incident_closed", false));
        assertEquals("closed", prefs.getStringFromPreference("status", ""));
        // The first map is destroyed before a second helper flow reuses the static map state.
        maps.get(0).destroy();

        MapsActivity late = helperOnMap("INC-3");
        // Target reached with H9 not in ["H1","H2"], so this helper is turned away and sent home.
        update("INC-3", "V1", "victim", "active", 17.39, true, "[\"H1\",\"H2\"]");
        assertTrue(late.isFinishing());
        ReportTest.started(late, HomeActivity.class);
    }

    @Test
    public void victimTracksHelpersUpToTheTargetCount() {
        prefs.saveString("user_id", "V1");
        prefs.saveString("user_type", "victim");
        prefs.saveString("status", "active");
        prefs.saveString("id", "INC-6");
        TestSupport.fix(17.385, 78.4867);
        // Opened as the victim from the dialog path, with the victim's incident already stored in
        // preferences.
        show(new Intent(app, MapsActivity.class).putExtra("Home", "dialog").putExtra("isFromWelcome", "1"));
        assertEquals(new LatLng(17.385, 78.4867), MapsActivity.gMap.getCameraPosition().target);
        // Six helpers arrive at latitudes 17.381 to 17.386. Only five get markers, and H5 sits at
        // 17.38 + 5/1000 = 17.385. The sixth finds the target reached.
        for (int i = 1; i <= 6; i++) update("INC-6", "H" + i, "helper", "active", 17.38 + i / 1000.0, false, "[]");
        assertEquals(5, MapsActivity.markers_map.size());
        assertEquals(17.385, MapsActivity.markers_map.get("helper_H5").getPosition().latitude, 1e-9);
        assertFalse(MapsActivity.markers_map.containsKey("helper_H6"));
        assertTrue(prefs.getbooleanFromPreference("helpers_target_count_reached", false));

        // A helper's closed status removes that helper's marker and shows a custom toast whose
        // text is in R.id.txtvw.
        update("INC-6", "H2", "helper", "closed", 17.38, false, "[]");
        assertFalse(MapsActivity.markers_map.containsKey("helper_H2"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw);
        assertEquals("H2 has cancelled the incident", toast.getText().toString());
        // H6 is still refused after H2 leaves, so four markers remain: H1, H3, H4 and H5.
        update("INC-6", "H6", "helper", "active", 17.38, false, "[]");
        assertEquals(4, MapsActivity.markers_map.size());

        tick();
        // The victim has published nothing on INC-6 before this tick, so the first message is the
        // one it sends.
        Map<?, ?> sent = lastData("INC-6-android", 1);
        assertEquals("victim", sent.get("role"));
        assertEquals(true, sent.get("helpers_target_count_reached"));
        String joined = (String) sent.get("joined_helpers_userids");
        // The joined list sent out keeps H1 and H5, leaves out H2, which left, and leaves out H6,
        // which was refused.
        assertTrue(joined.contains("H1") && joined.contains("H5") && !joined.contains("H2") && !joined.contains("H6"));
    }

    @SuppressWarnings("unchecked")
    private static List<Circle> rings(GoogleMap map) {
        try {
            Field shapes = GoogleMap.class.getDeclaredField("shapes");
            shapes.setAccessible(true);
            return ((List<Object>) shapes.get(map)).stream().filter(Circle.class::isInstance).map(Circle.class::cast).toList();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pulseRingsScaleWithZoomShowOnANewMapAndStop() {
        Intent point = new Intent(app, MapsActivity.class).putExtra("lat", 17.385).putExtra("lng", 78.4867);
        show(point);
        GoogleMap first = MapsActivity.gMap;
        // Three pulse rings are drawn around the point passed in the intent.
        assertEquals(3, rings(first).size());
        // Zoom 15 is 6 levels below the maximum: the 0-5 pulse is drawn up to 60 m.
        assertTrue(rings(first).stream().anyMatch(ring -> ring.getRadius() > 5));

        maps.get(0).destroy();
        // A second map built after destroying the first must draw its own three rings.
        show(point);
        GoogleMap second = MapsActivity.gMap;
        assertEquals(3, rings(second).size());

        // A stop within the 1000 ms stagger keeps the later rings from starting, which would move
        // them to the new point.
        AnimationUtils.INSTANCE.stopPulseEffect();
        LatLng moved = new LatLng(17.39, 78.4867);
        AnimationUtils.INSTANCE.startPulseEffect(moved);
        AnimationUtils.INSTANCE.stopPulseEffect();
        TestSupport.run(2600);
        LatLng center = new LatLng(17.385, 78.4867);
        // Only the first ring, started before the stop, moved; the other two keep the original
        // center.
        assertEquals(List.of(moved, center, center), rings(second).stream().map(Circle::getCenter).toList());
    }
}
