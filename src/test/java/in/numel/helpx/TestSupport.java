package in.numel.helpx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.android.internal.telephony.ISms;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import in.numel.helpx.utils.PreferenceUtils;

import java.lang.reflect.Proxy;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import stubserver.StubServer;

/** Shared steps of the tests: the stand-in server, the main looper with real time for the network, a fix. */
public final class TestSupport {
    private TestSupport() {}

    public static Context app() {
        StubServer.start();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * What a device gives the app at start and Robolectric does not: the manifest's
     * FirebaseInitProvider (for this test's app) and an SMS service (default subscription 1).
     */
    public static void host() {
        app();
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "in.numel.helpx.firebaseinitprovider");
        IBinder[] binder = new IBinder[1];
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class}, (p, m, a) ->
                m.getName().equals("asBinder") ? binder[0] : m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null);
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        binder[0] = ServiceManager.getService("isms");
    }

    public static PreferenceUtils prefs() {
        return new PreferenceUtils(app());
    }

    /** Runs the main looper (and its clock) for the given time, letting network threads answer. */
    public static void run(long millis) {
        for (long ms = 0; ms < millis; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for 15 s of real time at most. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            run(50);
        }
        return true;
    }

    /** Gives the host a GPS and network fix at the point. */
    public static Location fix(double lat, double lng) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Location network = new Location(location);
        network.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        shadowOf(manager).simulateLocation(location);
        return location;
    }
}
