/*
 * Exercises the emergency flows on HomeActivity. A long press on the logo, or enough strong
 * shakes, raises an SOS: it texts the stored contacts, posts to /helpx/incident and opens
 * MapsActivity. The breakdown button posts to /Bap/incident instead and sends no text. homeScreen
 * sets up the shared starting state: location and SMS permissions, an accelerometer, a logged-in
 * user with two contacts, and a location fix. The other helpers read results: the last SMS, the
 * last request body, shown toasts, started activities, and the topic operations queued by
 * firebase-messaging. PlaceGeocoder makes every fix resolve to one address and postal code.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.widget.TextView;
import android.widget.Toast;


import in.numel.helpx.R;
import in.numel.helpx.foregroundservices.LocationService;
import in.numel.helpx.utils.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosTest.PlaceGeocoder.class)
public class SosTest {
    /** The host has no geocoder backend: every point is on 80 Feet Road, 560095. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Ignores the coordinates and max and returns a one-element list. The incident id prefix
         * and the address text in the SMS both come from the postal code and address line set
         * here.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.ROOT);
            a.setAddressLine(0, "80 Feet Road, Koramangala, Bengaluru");
            a.setPostalCode("560095");
            return List.of(a);
        }
    }

    /** Signed up, profile done with two contacts (as UserProfileDetailsActivity saves them), on Home with a fix. */
    public static HomeActivity home(String referral, String userId, double lat, double lng) {
        // Returns just the activity, for tests that need no lifecycle control.
        // pausedHomeTakesNoFixesAndTakesThemAgainOnResume uses homeScreen to get the controller.
        return homeScreen(referral, userId, lat, lng).get();
    }

    public static ActivityController<HomeActivity> homeScreen(String referral, String userId, double lat, double lng) {
        Application app = (Application) app();
        host();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS);
        // The accelerometer has to exist before the activity is built, because shake() delivers
        // its events to listeners registered with this sensor manager.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PreferenceUtils p = prefs();
        p.saveBoolean("login_status", true);
        p.saveString("user_id", userId);
        p.saveString("user_name", "Asha");
        p.saveString("number", "+919800000001");
        p.saveString("refereal_id", referral);
        // Contacts are stored as a JSON map from +91 number to [name, lookup key]. Their order
        // matters: the incident body and the last SMS follow it.
        p.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST,
                "{\"+919876543210\":[\"Ravi\",\"r1\"],\"+919812345678\":[\"Meera\",\"m2\"]}");
        // Clearing the SMS record makes sms() return null until this activity actually sends a
        // text.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // The fix is sent once before the activity starts and again after the 1200 ms run, so an
        // update arrives after setup has finished. The method returns only once getLocation is
        // non-null, and every caller relies on that.
        fix(lat, lng);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        run(1200);
        fix(lat, lng);
        assertTrue(until(() -> home.get().getLocation() != null));
        return home;
    }

    /** Topic operations the real firebase-messaging queued (they stay queued: no Play services here). */
    public static List<String> topicOps() {
        // Reads the store's static weak reference by reflection. A missing or cleared store gives
        // an empty list. Otherwise the queue's serialize output is split on commas, giving one
        // string per queued operation. Any reflection failure is rethrown as
        // IllegalStateException, so the test fails instead of seeing an empty list.
        try {
            Class<?> store = Class.forName("com.google.firebase.messaging.TopicsStore");
            Field ref = store.getDeclaredField("topicsStoreWeakReference");
            Field queue = store.getDeclaredField("topicOperationsQueue");
            ref.setAccessible(true);
            queue.setAccessible(true);
            Object s = ref.get(null) == null ? null : ((WeakReference<?>) ref.get(null)).get();
            if (s == null) return List.of();
            Object q = queue.get(s);
            Method serialize = q.getClass().getDeclaredMethod("serialize");
            serialize.setAccessible(true);
            return Arrays.asList(((String) serialize.invoke(q)).split(","));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes one occurrence of each earlier entry from a copy of the current list, leaving what
     * was queued since the snapshot. For example, before [a] and now [a, a, b] gives [a, b].
     */
    public static List<String> added(List<String> before) {
        List<String> now = new ArrayList<>(topicOps());
        before.forEach(now::remove);
        return now;
    }

    /**
     * Takes intents off the started-activity queue until one targets the given class. Intents
     * taken before the match are discarded, so a second call only sees later starts. Returns null
     * when none matches.
     */
    public static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    /**
     * Null until a multipart text has been sent since the last clear.
     */
    static ShadowSmsManager.TextMultipartParams sms() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    /**
     * Parses the body of the most recent request to the path. This throws if nothing was recorded
     * there, so callers wait for a post first.
     */
    static JSONObject lastBody(String path) throws Exception {
        List<StubServer.Req> all = StubServer.requests(path);
        return new JSONObject(all.get(all.size() - 1).body());
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // The text is read from the txtvw view inside each shown toast's custom view, not from the
        // toast's own text.
        for (Toast t : shadowOf((Application) app()).getShownToasts()) texts.add(((TextView) t.getView().findViewById(R.id.txtvw)).getText().toString());
        return texts;
    }

    @Test
    public void longPressTextsContactsPostsIncidentAndOpensMap() throws Exception {
        HomeActivity home = home("HLP0001", "U2001", 12.9352, 77.6245);
        List<String> before = topicOps();
        // Counting before the press lets until wait for exactly one new post.
        int posted = StubServer.requests("/helpx/incident").size();
        home.findViewById(R.id.logo_longpress).performLongClick();

        assertTrue(until(() -> StubServer.requests("/helpx/incident").size() > posted));
        JSONObject body = lastBody("/helpx/incident");
        String id = body.getString("incidentId");
        // The incident id is prefixed by the postal code that PlaceGeocoder returns.
        assertTrue(id, id.startsWith("560095-"));
        assertEquals("U2001", body.getString("uid"));
        assertEquals("12.9352,77.6245", body.getString("latlng"));
        // Contacts are posted without the +91 prefix, in stored order. The last SMS went to the
        // second stored contact.
        assertEquals("[\"9876543210\",\"9812345678\"]", body.getJSONArray("emergency_contact").toString());
        assertEquals("9812345678", sms().getDestinationAddress());
        String text = String.join("", sms().getParts());
        // The text starts with the user's name and contains the geocoded address and a map link
        // built from the fix. It ends with a link whose last segment is the incident id, followed
        // by a newline.
        assertTrue(text, text.startsWith("Asha ") && text.contains("80 Feet Road, Koramangala")
                && text.contains("http://maps.google.com/?q=12.9352,77.6245") && text.endsWith("conf.sosapp.example/" + id + "\n"));

        // Home finishes only after the post succeeds. The map then gets Baprequest 0 for an SOS,
        // and a topic list running from the most specific area down to the city.
        assertTrue(until(home::isFinishing));
        Intent map = started(home, MapsActivity.class);
        assertEquals("0", map.getStringExtra("Baprequest"));
        assertEquals(List.of("Bengaluru-560095-Koramangala-5th-Block", "Bengaluru-560095-Koramangala", "Bengaluru-560095", "Bengaluru"),
                map.getSerializableExtra("topicsArray"));
        // The status and id preferences record the active incident, and id matches the posted
        // incidentId.
        assertEquals("active", prefs().getStringFromPreference("status", ""));
        assertEquals(id, prefs().getStringFromPreference("id", ""));
        // The topic subscription is queued asynchronously, so it is polled for; the entry must
        // match this exact string.
        assertTrue(until(() -> added(before).contains("S!/topics/" + id + "-android")));
    }

    @Test
    public void offlineSosTextsLocationServiceFixAndPostsNothing() {
        HomeActivity home = home("HLP0001", "U2001", 12.9352, 77.6245);
        Intent service;
        // Skips other started services until the location service's intent is found.
        do service = shadowOf(home).getNextStartedService();
        while (!service.getComponent().getClassName().endsWith("LocationService"));
        // Creating the service directly lets the second fix reach it. The latitudeValue preference
        // shows that the service stored that fix.
        Robolectric.buildService(LocationService.class, service).create();
        fix(17.4483, 78.3915);
        run(100);
        assertEquals("17.4483", prefs().getStringFromPreference("latitudeValue", ""));

        // With no active network the device counts as offline for this SOS.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int posted = StubServer.requests("/helpx/incident").size();
        home.findViewById(R.id.logo_longpress).performLongClick();
        run(1000);
        String text = String.join("", sms().getParts());
        // The SMS still goes out, and its link uses the service's stored fix rather than home's
        // own first fix. It toasts the connection message, posts nothing and leaves home open.
        assertTrue(text, text.contains("http://maps.google.com/?q=17.4483,78.3915"));
        assertTrue(toasts().contains(home.getString(R.string.please_check_ur_internet_connection)));
        assertEquals(posted, StubServer.requests("/helpx/incident").size());
        assertFalse(home.isFinishing());
    }

    @Test
    public void incidentErrorAnswerKeepsHome() {
        // The post goes out with an empty user id. The answer to it must leave home open, start no
        // map and set no active status, even though the SMS has already been sent.
        HomeActivity home = home("HLP0001", "", 12.9352, 77.6245);
        int posted = StubServer.requests("/helpx/incident").size();
        home.findViewById(R.id.logo_longpress).performLongClick();
        assertTrue(until(() -> StubServer.requests("/helpx/incident").size() > posted));
        // The 1500 ms run gives the answer time to arrive before the test checks that nothing
        // followed it.
        run(1500);
        assertNotNull(sms());
        assertFalse(home.isFinishing());
        assertNull(started(home, MapsActivity.class));
        assertNotEquals("active", prefs().getStringFromPreference("status", ""));
    }

    @Test
    public void shakeRaisesSosOnlyPastThresholdAndCount() {
        HomeActivity home = home("HLP0001", "U2001", 12.9352, 77.6245);
        int posted = StubServer.requests("/helpx/incident").size();
        // Jolts of 20 stay below the threshold however many are sent, and ten jolts of 45 are too
        // few. Sixteen more jolts of 45 then raise the SOS, and the SMS is sent at once.
        shake(home, 20f, 40);
        shake(home, 45f, 10);
        run(1000);
        assertNull(sms());
        assertEquals(posted, StubServer.requests("/helpx/incident").size());
        shake(home, 45f, 16);
        assertNotNull(sms());
        assertTrue(until(() -> StubServer.requests("/helpx/incident").size() > posted));
        // Ten further strong jolts add no second incident; the total stays at one above the
        // starting count.
        shake(home, 45f, 10);
        run(1000);
        assertEquals(posted + 1, StubServer.requests("/helpx/incident").size());
    }

    /** Jolts of the given magnitude (m/s²), each followed by rest. */
    static void shake(Activity a, float peak, int times) {
        // Each jolt is a reading at the peak on the z axis, followed by a reading at standard
        // gravity for the rest.
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < times; i++) {
            for (float v : new float[]{peak, SensorManager.GRAVITY_EARTH}) {
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(acc).setValues(new float[]{0, 0, v}).build());
            }
        }
    }

    @Test
    public void breakdownPostsBapIncidentAndOpensMapAsBapRequest() throws Exception {
        HomeActivity home = home("HLP0001", "U2001", 12.9352, 77.6245);
        List<String> before = topicOps();
        int posted = StubServer.requests("/Bap/incident").size();
        // The breakdown button sends no SMS. Baprequest is 1 both in the map intent and in
        // preferences, and the queued topic is the BAP-prefixed most specific area.
        home.findViewById(R.id.breakassitance).performClick();
        assertTrue(until(() -> StubServer.requests("/Bap/incident").size() > posted));
        assertEquals("12.9352,77.6245", lastBody("/Bap/incident").getString("latlng"));
        assertTrue(until(home::isFinishing));
        Intent map = started(home, MapsActivity.class);
        assertEquals("1", map.getStringExtra("Baprequest"));
        assertEquals("1", prefs().getStringFromPreference("Baprequest", ""));
        assertNull(sms());
        assertTrue(until(() -> added(before).contains("S!BAP-Bengaluru-560095-Koramangala-5th-Block-android")));
    }

    @Test
    public void sosAndBreakdownWhereTheServerGivesFewerTopicsStillOpenTheMap() {
        // At these coordinates the server returns only two topics, and both flows still open the
        // map with that shorter list. For a breakdown, each topic gets the BAP- prefix.
        HomeActivity home = home("HLP0001", "U2003", 15.335, 76.46);
        home.findViewById(R.id.logo_longpress).performLongClick();
        assertTrue(until(home::isFinishing));
        assertEquals(List.of("Hampi-583239", "Hampi"), started(home, MapsActivity.class).getSerializableExtra("topicsArray"));
        assertEquals("active", prefs().getStringFromPreference("status", ""));

        // A second HomeActivity, built on the same preferences, is used for the breakdown because
        // the first one has finished.
        HomeActivity bap = Robolectric.buildActivity(HomeActivity.class).setup().get();
        bap.findViewById(R.id.breakassitance).performClick();
        assertTrue(until(bap::isFinishing));
        assertEquals(List.of("BAP-Hampi-583239", "BAP-Hampi"), started(bap, MapsActivity.class).getSerializableExtra("topicsArray"));
    }

    @Test
    public void sosBeforeTheFirstLocationUpdateStillTextsAndPosts() {
        home("HLP0001", "U2004", 12.9352, 77.6245);
        // GPS is disabled after the first home has its fix. The new home then has a value from
        // getLocationNew, while getLocation stays null through the 1200 ms run. The SOS must still
        // post, and its SMS link must carry the earlier coordinates.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(until(() -> home.getLocationNew() != null));
        run(1200);
        assertNull(home.getLocation());
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        int posted = StubServer.requests("/helpx/incident").size();
        home.findViewById(R.id.logo_longpress).performLongClick();
        assertTrue(until(() -> StubServer.requests("/helpx/incident").size() > posted));
        assertTrue(String.join("", sms().getParts()).contains("http://maps.google.com/?q=12.9352,77.6245"));
    }

    @Test
    public void locationRefusedInEitherDialogStartsNoUpdates() {
        HomeActivity home = HomeMenuTest.home("HLP0001", "U2005");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        // Both results deny fine location. The first grants only camera, and the second denies
        // both location permissions. A fix sent afterwards must leave getLocation null.
        home.onRequestPermissionsResult(107, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        fix(12.9352, 77.6245);
        run(200);
        assertNull(home.getLocation());
    }

    @Test
    public void pausedHomeTakesNoFixesAndTakesThemAgainOnResume() {
        ActivityController<HomeActivity> home = homeScreen("HLP0001", "U2006", 12.9352, 77.6245);
        // While paused, the new fix is ignored and the latitude keeps its first value. After
        // resume and the 1200 ms run, the same fix is taken.
        home.pause();
        fix(17.4483, 78.3915);
        run(200);
        assertEquals(12.9352, home.get().getLocation().getLatitude(), 1e-9);
        home.resume();
        run(1200);
        fix(17.4483, 78.3915);
        assertTrue(until(() -> home.get().getLocation().getLatitude() == 17.4483));
    }
}
