/*
 * Exercises the trip-sharing screen end to end. A destination is picked from the places search or
 * the recent list, and its route is fetched and drawn. Sharing texts the emergency contacts and
 * starts InformLocationService, tracking updates place the car marker, and arrival or cancel
 * closes the trip. A Geocoder shadow gives fixed answers to place search and reverse lookup. Drawn
 * shapes are read by reflection from the map, and sent texts from the SmsManager shadow.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.maps.android.PolyUtil;

import in.numel.helpx.R;
import in.numel.helpx.foregroundservices.InformLocationService;
import in.numel.helpx.maputils.DataParser;
import in.numel.helpx.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InformTest.NamedGeocoder.class)
public class InformTest {
    /** The platform geocoder with one known place, MG Road; any point reverse-geocodes to a street. */
    @Implements(Geocoder.class)
    public static class NamedGeocoder {
        /**
         * Only the name MG Road resolves, to 12.9716,77.5946, and any other name gets an empty
         * list. Reverse lookup returns one address at the asked point, so every shared message
         * carries the same street line.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(name.equals("MG Road") ? List.of(address("MG Road, Bengaluru", 12.9716, 77.5946)) : List.of());
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return List.of(address("80 Feet Road, Koramangala", lat, lng));
        }

        /**
         * The feature name is the text before the first comma, for example MG Road from "MG Road,
         * Bengaluru".
         */
        static Address address(String line, double lat, double lng) {
            Address a = new Address(Locale.ROOT);
            a.setFeatureName(line.split(",")[0]);
            a.setAddressLine(0, line);
            a.setLatitude(lat);
            a.setLongitude(lng);
            return a;
        }
    }

    private Application app;
    private PreferenceUtils prefs;
    private ActivityController<InformActivity> screen;

    @Before
    public void signedIn() {
        // app() starts the server before host() sets up Firebase and SMS. The permissions and the
        // messaging feature let the screen read location and send texts.
        app = (Application) app();
        host();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        prefs = prefs();
        prefs.saveString("user_name", "Asha");
        // Two contacts keyed by number. The sharing test expects the last text to reach the second
        // one, written without its +91.
        prefs.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST,
                "{\"+919876543210\":[\"Ravi\",\"content://com.android.contacts/contacts/lookup/r/1\"],"
                        + "\"+919812345678\":[\"Meera\",\"content://com.android.contacts/contacts/lookup/m/2\"]}");
        // Clears the shadow's record of sent texts, so a test in which nothing is sent reads null.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    @After
    public void close() {
        // Takes any screen left open through pause, stop and destroy after each test.
        if (screen != null) screen.pause().stop().destroy();
    }

    /**
     * The screen is already running when the fix arrives 100 ms later, and 12.9352,77.6245 becomes
     * the start point the route checks expect.
     */
    private InformActivity open() {
        screen = Robolectric.buildActivity(InformActivity.class).setup();
        InformActivity inform = screen.get();
        run(100);
        fix(12.9352, 77.6245);
        run(100);
        return inform;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> on(GoogleMap map, Class<T> kind) {
        try {
            // Reads the map's private shapes field and keeps only the entries of the requested
            // class. If the field is missing, the failure is raised as an AssertionError.
            Field shapes = GoogleMap.class.getDeclaredField("shapes");
            shapes.setAccessible(true);
            return ((List<Object>) shapes.get(map)).stream().filter(kind::isInstance).map(kind::cast).toList();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(SweetAlertDialog dialog) {
        // Presses the dialog's confirm button and runs the looper so its handler takes effect.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        run(100);
    }

    /** Searches the text on the autocomplete screen that the destination field opens, and hands its answer back. */
    private static void pick(InformActivity inform, String text) {
        // The destination field opens the autocomplete screen. Building that screen from the same
        // intent, filling its first child with the text and clicking its second child submits the
        // search.
        inform.findViewById(R.id.dropTextView).performClick();
        Intent search = shadowOf(inform).getNextStartedActivity();
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        // Hands the autocomplete screen's result code and intent back as the answer to the search
        // request.
        shadowOf(inform).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    private static String lastSms() {
        // A long text may be sent in parts, and joining them gives the whole message.
        return String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());
    }

    @Test
    public void pickRouteStartTrackArrive() {
        InformActivity inform = open();
        GoogleMap map = inform.getGMap();
        pick(inform, "MG Road");

        assertEquals("MG Road", ((TextView) inform.findViewById(R.id.dropTextView)).getText().toString());
        // One drawn route shows up as two polylines, gray and black, on the same points.
        assertTrue(until(() -> on(map, Polyline.class).size() == 2));
        List<LatLng> route = on(map, Polyline.class).get(0).getPoints();
        // The route starts at the device fix and ends at the geocoded point for MG Road.
        assertEquals(12.9352, route.get(0).latitude, 1e-5);
        assertEquals(77.5946, route.get(route.size() - 1).longitude, 1e-5);
        // The directions request's destination is the geocoded point written as "lat,lng".
        assertTrue(StubServer.requests("/maps/api/directions/json").stream().anyMatch(r -> "12.9716,77.5946".equals(r.query().get("destination"))));
        // Picking a place adds it to the recent_places preference.
        assertTrue(prefs.getStringFromPreference("recent_places", "").contains("MG Road, Bengaluru"));

        // Starting to share sends one text with the reverse-looked-up street and a daddr link to
        // the destination. It also shows a toast, starts InformLocationService, sets Inform_Status
        // to active and shows the cancel button.
        inform.findViewById(R.id.loc_share_image).performClick();
        assertTrue(lastSms().contains("80 Feet Road, Koramangala") && lastSms().contains("daddr=12.9716,77.5946"));
        assertEquals("9812345678", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("Emergency contacts have been notified", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw)).getText().toString());
        assertEquals(InformLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("active", prefs.getStringFromPreference(PreferenceUtils.Inform_Status, ""));
        assertEquals(View.VISIBLE, inform.findViewById(R.id.btn_cancel).getVisibility());

        // The service publishes the fix and broadcasts "informservice": the car is drawn on the route.
        Robolectric.buildService(InformLocationService.class).create();
        // On creation the service takes the current fix and publishes it as text.
        assertEquals("12.9352", InformLocationService.Companion.getStrLatitude());
        // 3.5 s lets the broadcast be handled and its directions answer arrive.
        run(3500);
        // The car is the last marker drawn. Its title is DataParser's distance and duration texts
        // joined by a newline.
        Marker car = on(map, Marker.class).get(on(map, Marker.class).size() - 1);
        assertEquals(new LatLng(12.9352, 77.6245), car.getPosition());
        assertEquals(DataParser.strDistance + "\n" + DataParser.strDuration, car.getTitle());
        assertTrue(DataParser.strDistance.endsWith("km"));
        // Tracking does not draw the route again, so there are still exactly two polylines.
        assertEquals(2, on(map, Polyline.class).size());

        // At the destination the service sets isInformed and the activity shows the arrival dialog.
        run(5000);
        // A fix at the destination point makes the service mark the trip as informed, and the
        // screen then shows the arrival dialog.
        fix(12.9716, 77.5946);
        run(500);
        assertTrue(InformLocationService.Companion.isInformed());
        SweetAlertDialog arrived = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(arrived.isShowing());
        assertEquals("You have reached your destination", ((TextView) arrived.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // Confirming arrival texts the contacts, sets Inform_Status to close, stops the service
        // and finishes the screen.
        click(arrived);
        assertTrue(lastSms().startsWith("Asha  reached his destination"));
        assertEquals("close", prefs.getStringFromPreference(PreferenceUtils.Inform_Status, ""));
        assertEquals(InformLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(inform.isFinishing());
    }

    @Test
    public void reopenedDuringTripResumesServiceAndCancels() {
        // Status, destination and polyline saved as an active trip make the screen open as if a
        // trip were still running. The share button is hidden and the service is started again.
        prefs.saveString(PreferenceUtils.Inform_Status, "active");
        prefs.saveString(PreferenceUtils.Destination_LocLat, "12.9716");
        prefs.saveString(PreferenceUtils.Destination_LocLng, "77.5946");
        prefs.saveString("polylineData", PolyUtil.encode(List.of(new LatLng(12.9352, 77.6245), new LatLng(12.9716, 77.5946))));
        InformActivity inform = open();
        assertEquals(View.GONE, inform.findViewById(R.id.loc_share_image).getVisibility());
        assertEquals(InformLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Cancel asks for confirmation first. Confirming closes the trip, stops the service and
        // finishes the screen.
        inform.findViewById(R.id.btn_cancel).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to stop sharing your trip?", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        click(ask);
        assertEquals("Sharing your location has been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("close", prefs.getStringFromPreference(PreferenceUtils.Inform_Status, ""));
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(inform.isFinishing());
    }

    @Test
    public void startRefusedWithoutDestination() {
        InformActivity inform = open();
        // Sharing without a destination only shows a toast: no text is sent and no service is
        // started.
        inform.findViewById(R.id.loc_share_image).performClick();
        assertEquals("Please select a destination", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw)).getText().toString());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Builds one recent place as JSON with PlacesModel's field names, using "lat,lng" as the place
     * id.
     */
    private static String place(String name, String lat, String lng) {
        return "{\"placeName\":\"" + name + "\",\"placeAddess\":\"" + name + ", Bengaluru\",\"strPlaceLatitude\":\"" + lat
                + "\",\"strPlaceLongitude\":\"" + lng + "\",\"placeId\":\"" + lat + "," + lng + "\"}";
    }

    @Test
    public void recentPlacesShowNewestThreeAndRouteToTheTappedOne() {
        // Four places are saved oldest first. The list shows the newest three, newest first, so
        // Hebbal is row 0 and Indiranagar is left out.
        prefs.saveString("recent_places", "[" + place("Indiranagar", "12.9784", "77.6408") + "," + place("Jayanagar", "12.925", "77.5938")
                + "," + place("Whitefield", "12.9698", "77.75") + "," + place("Hebbal", "13.0358", "77.597") + "]");
        InformActivity inform = open();
        RecyclerView list = inform.findViewById(R.id.recentPlacesListRview);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hebbal, Bengaluru", ((TextView) newest.findViewById(R.id.txt_place_name)).getText().toString());
        // Tapping the row sets the destination text to the place name and routes to that place's
        // coordinates.
        newest.performClick();
        assertEquals("Hebbal", ((TextView) inform.findViewById(R.id.dropTextView)).getText().toString());
        assertTrue(until(() -> on(inform.getGMap(), Polyline.class).size() == 2));
        List<LatLng> route = on(inform.getGMap(), Polyline.class).get(0).getPoints();
        assertEquals(new LatLng(13.0358, 77.597), route.get(route.size() - 1));
    }

    @Test
    public void routeErrorAnswerDrawsNoRoute() {
        // A recent place whose latitude is out of range: the directions server answers INVALID_REQUEST.
        prefs.saveString("recent_places", "[" + place("Typo", "129.716", "77.5946") + "]");
        InformActivity inform = open();
        // Counts the directions requests made so far, so the wait below ends on the request this
        // tap sends.
        int before = StubServer.requests("/maps/api/directions/json").size();
        RecyclerView list = inform.findViewById(R.id.recentPlacesListRview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(until(() -> StubServer.requests("/maps/api/directions/json").size() > before));
        // Gives the answer time to arrive. Since it holds no route, nothing is drawn and
        // polylineData stays unset.
        run(3000);
        assertEquals("Typo", ((TextView) inform.findViewById(R.id.dropTextView)).getText().toString());
        assertTrue(on(inform.getGMap(), Polyline.class).isEmpty());
        assertEquals("", prefs.getStringFromPreference("polylineData", ""));
    }

    /**
     * Saves what an active trip leaves behind: status, destination and a two-point encoded route.
     */
    private void activeTrip() {
        prefs.saveString(PreferenceUtils.Inform_Status, "active");
        prefs.saveString(PreferenceUtils.Destination_LocLat, "12.9716");
        prefs.saveString(PreferenceUtils.Destination_LocLng, "77.5946");
        prefs.saveString("polylineData", PolyUtil.encode(List.of(new LatLng(12.9352, 77.6245), new LatLng(12.9716, 77.5946))));
    }

    /** The trip service publishes a fix and broadcasts "informservice", as it does on each tracking update. */
    private void trackingUpdate() {
        // Resets the informed flag and sets the published fix before sending the broadcast the
        // screen listens for.
        InformLocationService.Companion.setInformed(false);
        InformLocationService.Companion.setStrLatitude("12.9352");
        InformLocationService.Companion.setStrLongitude("77.6245");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("informservice"));
        run(3500);
    }

    @Test
    public void reopenedDuringTripBeforeAFixCancelsOrTracksOnce() {
        activeTrip();
        // First opening: cancelling before any fix has arrived still closes the trip and the
        // screen.
        screen = Robolectric.buildActivity(InformActivity.class).setup();
        run(100);
        screen.get().findViewById(R.id.btn_cancel).performClick();
        click((SweetAlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        // Reopened again: the service's first broadcast comes before the screen's own fix, and is
        // handled once.
        activeTrip();
        screen = Robolectric.buildActivity(InformActivity.class).setup();
        InformActivity inform = screen.get();
        run(100);
        int before = StubServer.requests("/maps/api/directions/json").size();
        trackingUpdate();
        // Exactly one directions request follows the broadcast, so the update is handled once even
        // though the screen had no fix of its own yet.
        assertEquals(before + 1, StubServer.requests("/maps/api/directions/json").size());
        Marker car = on(inform.getGMap(), Marker.class).get(on(inform.getGMap(), Marker.class).size() - 1);
        assertEquals(new LatLng(12.9352, 77.6245), car.getPosition());
    }

    @Test
    public void placePickedBeforeAFixIsKeptButNotShared() {
        // A place picked before the screen has a fix is still shown and stored, but sharing is
        // refused until the location is known.
        prefs.saveString("recent_places", "[" + place("Indiranagar", "12.9784", "77.6408") + "]");
        screen = Robolectric.buildActivity(InformActivity.class).setup();
        InformActivity inform = screen.get();
        run(100);
        RecyclerView list = inform.findViewById(R.id.recentPlacesListRview);
        // The recent-list tap is replaced by the later search pick, which then owns the
        // destination text.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Indiranagar", ((TextView) inform.findViewById(R.id.dropTextView)).getText().toString());

        pick(inform, "MG Road");
        assertEquals("MG Road", ((TextView) inform.findViewById(R.id.dropTextView)).getText().toString());
        assertTrue(prefs.getStringFromPreference("recent_places", "").contains("MG Road, Bengaluru"));

        inform.findViewById(R.id.loc_share_image).performClick();
        assertEquals("Your location is not known yet", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtvw)).getText().toString());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void closedScreenStopsFollowingTheLocation() {
        InformActivity inform = open();
        GoogleMap map = inform.getGMap();
        // Once the screen is destroyed, a new fix must not move the camera, which stays on the
        // first fix.
        screen.pause().stop().destroy();
        screen = null;
        fix(12.9716, 77.5946);
        run(100);
        assertEquals(new LatLng(12.9352, 77.6245), map.getCameraPosition().target);
    }

    @Test
    public void tripWhoseRouteFailedIsTrackedWithoutOne() {
        // An earlier trip's route is still saved; the new destination gets no route.
        prefs.saveString("polylineData", PolyUtil.encode(List.of(new LatLng(13.0358, 77.597), new LatLng(13.05, 77.6))));
        // This destination's latitude is out of range, so its route request returns no route.
        prefs.saveString("recent_places", "[" + place("Typo", "129.716", "77.5946") + "]");
        InformActivity inform = open();
        int before = StubServer.requests("/maps/api/directions/json").size();
        ((RecyclerView) inform.findViewById(R.id.recentPlacesListRview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(until(() -> StubServer.requests("/maps/api/directions/json").size() > before));
        run(1000);
        // Sharing still starts even though this destination has no route.
        inform.findViewById(R.id.loc_share_image).performClick();
        assertEquals("active", prefs.getStringFromPreference(PreferenceUtils.Inform_Status, ""));

        // A tracking update on that trip neither finishes the screen nor closes the trip.
        trackingUpdate();
        assertFalse(inform.isFinishing());
        assertEquals("active", prefs.getStringFromPreference(PreferenceUtils.Inform_Status, ""));
    }
}
