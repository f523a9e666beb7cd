/*
 * Drives the splash screen in Robolectric and checks where it routes and when it asks the server
 * for branding. The routed helper advances the clock past the splash delay and reads the started
 * intent. The next helper does the same for a freshly built splash, so each test changes
 * preferences and then reads the route. Request counts on the "/Admin_user" path are taken before
 * each launch, so the assertions compare differences and hold whatever earlier tests left behind.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.app;
import static in.numel.helpx.TestSupport.prefs;
import static in.numel.helpx.TestSupport.run;
import static in.numel.helpx.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.numel.helpx.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    @Before
    public void noClockJumpsFromTheRipple() {
        ShadowChoreographer.setPaused(true);
    }

    private static Intent routed(WelcomeScreen splash) {
        // Nothing may be started before the clock is advanced; a route taken at once fails here.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 5100 ms takes the clock past the splash delay, after which the splash must be finishing
        // and have started the screen read below.
        run(5100);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String next() {
        return routed(Robolectric.buildActivity(WelcomeScreen.class).setup().get()).getComponent().getClassName();
    }

    @Test
    public void firstStartFetchesBrandingOnceAndRoutesToPolicy() {
        app();
        PreferenceUtils p = prefs();
        p.saveString("refereal_id", "BAP2001");
        p.saveString("lang", "hi");
        int before = StubServer.requests("/Admin_user").size();
        WelcomeScreen splash = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // The saved "hi" language is applied to the splash's resources while it is being set up.
        assertEquals("hi", splash.getResources().getConfiguration().locale.getLanguage());
        // "reffralidCalled" becomes "YES" only after the branding answer is handled off the main
        // thread, so the test polls for it instead of reading it once.
        assertTrue(until(() -> p.getStringFromPreference("reffralidCalled", "").equals("YES")));
        StubServer.Req req = StubServer.requests("/Admin_user").get(before);
        assertEquals("BAP2001", req.query().get("refId"));
        assertTrue(p.getStringFromPreference("backgroundImage", "null").startsWith("iVBOR"));
        assertEquals(PolicyActivity.class.getName(), routed(splash).getComponent().getClassName());

        // A second start with the flag already set routes the same way without another request, so
        // the count stays at before + 1.
        assertEquals(PolicyActivity.class.getName(), next());
        assertEquals(before + 1, StubServer.requests("/Admin_user").size());
    }

    @Test
    public void unknownReferralStillRoutesAndFetchesAgainNextStart() {
        app();
        PreferenceUtils p = prefs();
        p.saveString("refereal_id", "NOPE");
        int before = StubServer.requests("/Admin_user").size();
        WelcomeScreen splash = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // The ripple starting marks the point where the branding step is over, even though the
        // flag is never set.
        assertTrue(until(() -> splash.rippleBackground.isRippleAnimationRunning()));
        assertEquals(before + 1, StubServer.requests("/Admin_user").size());
        assertEquals(PolicyActivity.class.getName(), routed(splash).getComponent().getClassName());
        // An unknown referral leaves "reffralidCalled" empty, so the next start fetches again and
        // the count reaches before + 2.
        assertEquals("", p.getStringFromPreference("reffralidCalled", ""));
        next();
        assertEquals(before + 2, StubServer.requests("/Admin_user").size());
    }

    @Test
    public void logoThatIsNotBase64IsFetchedAgainNotDecodedFromTheCache() {
        app();
        PreferenceUtils p = prefs();
        p.saveString("refereal_id", "BAD4001");
        WelcomeScreen splash = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        assertTrue(until(() -> splash.rippleBackground.isRippleAnimationRunning()));
        assertEquals(PolicyActivity.class.getName(), routed(splash).getComponent().getClassName());
        HomeMenuTest.home("BAD4001", "U13");
        // A logo that fails to decode also leaves the flag empty, so the next start fetches again
        // and must still finish within the same 5100 ms.
        assertEquals("", p.getStringFromPreference("reffralidCalled", ""));
        WelcomeScreen again = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        assertTrue(until(() -> again.rippleBackground.isRippleAnimationRunning()));
        run(5100);
        assertTrue(again.isFinishing());
    }

    @Test
    public void routesInOrderPolicySignUpProfileMapsHome() {
        app();
        PreferenceUtils p = prefs();
        // Setting the flag up front skips the branding request, so each next() call checks routing
        // alone.
        p.saveString("reffralidCalled", "YES");
        assertEquals(PolicyActivity.class.getName(), next());
        p.saveBoolean("user_agree_permissions_status", true);
        assertEquals(SignUpActivity.class.getName(), next());
        p.saveBoolean("login_status", true);
        assertEquals(UserProfileDetailsActivity.class.getName(), next());
        p.saveBoolean("user_profile_details_done", true);
        // Two emergency contacts plus status "active" lead to the map; with one contact, as on the
        // last step, the profile screen comes back.
        p.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST, "{\"+919876543210\":[\"A\"],\"+919876543211\":[\"B\"]}");
        p.saveString("status", "active");
        // The static flag is reset first so that the check after routing proves the splash set it.
        MapsActivity.videoCallingStatus = false;
        assertEquals(MapsActivity.class.getName(), next());
        assertTrue(MapsActivity.videoCallingStatus);
        p.saveString("status", "closed");
        assertEquals(HomeActivity.class.getName(), next());
        p.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST, "{\"+919876543210\":[\"A\"]}");
        assertEquals(UserProfileDetailsActivity.class.getName(), next());
    }
}
