/*
 * Tests the helper that turns a reverse-geocode answer into area topics, requests location updates
 * and measures distances. getTopicsFromResponse builds topics from the finest area down to the
 * city, with the formatted address last, and adds BAP-prefixed topics for a BAP referral. The
 * home-screen test checks the same list end to end, from the request sent to the geocode path to
 * the topics subscribed.
 */
package in.numel.helpx.utils;

import static in.numel.helpx.TestSupport.*;
import static in.numel.helpx.activities.SosTest.added;
import static in.numel.helpx.activities.SosTest.topicOps;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import in.numel.helpx.activities.SosTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosTest.PlaceGeocoder.class)
public class HelperClassTest {
    /**
     * Topic for the most detailed level in the shadow's Chennai address.
     */
    private static final String T_NAGAR = "Chennai-600017-T-Nagar-Pondy-Bazaar";

    @Test
    public void homeLocationSubscribesTheAreaTopicsOfItsReverseGeocode() {
        List<String> before = topicOps();
        SosTest.home("HLP0001", "U2001", 13.0418, 80.2341);
        // Subscription happens after the geocode answer arrives, so the test polls for the city
        // topic.
        assertTrue(until(() -> added(before).contains("S!Chennai-android")));
        List<StubServer.Req> geocode = StubServer.requests("/maps/api/geocode/json");
        assertEquals("13.0418,80.2341", geocode.get(geocode.size() - 1).query().get("latlng"));
        assertEquals(List.of(T_NAGAR, "Chennai-600017-T-Nagar", "Chennai-600017", "Chennai",
                "Pondy Bazaar, T Nagar, Chennai, Tamil Nadu 600017, India"), HelperClass.list_topics);
        assertTrue(added(before).containsAll(List.of("S!" + T_NAGAR + "-android", "S!Chennai-600017-T-Nagar-android", "S!Chennai-600017-android")));
        // Subscribed topics carry the "S!" prefix and "-android" suffix; the formatted address,
        // the only entry with "India", is not subscribed.
        assertFalse(added(before).toString().contains("India"));
    }

    @Test
    public void topicsFromGeocodeAnswer() {
        HelperClass helper = new HelperClass(app());
        helper.setPreferenceUtils(prefs());
        String street = "{\"formatted_address\":\"80 Feet Road\",\"address_components\":[]}";
        String area = "{\"formatted_address\":\"Koramangala, Bengaluru\",\"address_components\":["
                + "{\"short_name\":\"Koramangala\",\"types\":[\"political\",\"sublocality\",\"sublocality_level_1\"]},"
                + "{\"short_name\":\"Bengaluru\",\"types\":[\"locality\",\"political\"]},"
                + "{\"short_name\":\"560095\",\"types\":[\"postal_code\"]}]}";
        String answer = "{\"results\":[" + street + "," + area + "]}";
        // Only the result with address components is used; with no level finer than the
        // sublocality, the first topic ends in "NA".
        assertEquals(List.of("Bengaluru-560095-Koramangala-NA", "Bengaluru-560095-Koramangala", "Bengaluru-560095", "Bengaluru",
                "Koramangala, Bengaluru"), helper.getTopicsFromResponse(answer));

        prefs().saveString("refereal_id", "BAP2001");
        List<String> bap = helper.getTopicsFromResponse(answer);
        // A BAP referral gives ten topics, where index 5 is the first topic and index 8 the city,
        // each with "BAP-" in front.
        assertEquals(10, bap.size());
        assertEquals(List.of("BAP-Bengaluru-560095-Koramangala-NA", "BAP-Bengaluru"), List.of(bap.get(5), bap.get(8)));

        // Dropping the result without components changes nothing.
        assertEquals(bap, helper.getTopicsFromResponse("{\"results\":[" + area + "]}"));
        // An empty answer yields an empty list rather than an error.
        assertEquals(List.of(), helper.getTopicsFromResponse(""));
    }

    @Test
    public void repeatedLocationRequestKeepsOneCallback() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        int before = shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
        HelperClass helper = new HelperClass(app());
        helper.requestLocationUpdates();
        // A second request must not register a second GPS listener.
        helper.requestLocationUpdates();
        assertEquals(before + 1, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        fix(12.9352, 77.6245);
        run(100);
        // The same call returns the latest location, here the fix just delivered.
        assertEquals(12.9352, helper.requestLocationUpdates().getLatitude(), 1e-9);
    }

    @Test
    public void distanceFormulas() {
        HelperClass helper = new HelperClass(app());
        // Points one degree of latitude apart give 60 × 1.1515 = 69.09 from distance.
        assertEquals(60 * 1.1515, helper.distance(12.0, 77.6, 13.0, 77.6), 1e-6);
        // getDistanceOnRoad gives 111.195 per degree, which equals 6371 × π / 180.
        assertEquals(111.195, helper.getDistanceOnRoad(13.0, 77.6, 12.0, 77.6), 1e-3);
        // A point 0.0367 degree north and 0.0167 degree east gives 4.464 km.
        assertEquals(4.464, helper.getDistanceOnRoad(12.9352, 77.6245, 12.9719, 77.6412), 0.001);
    }
}
