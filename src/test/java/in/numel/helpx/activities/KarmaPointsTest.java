/*
 * Robolectric tests of the karma-points screen: it opens from the home menu, shows the points the
 * stub server holds for the stored user, and answers the redeem button with a "not ready" dialog.
 * Both tests set the user through open and check the server side through asked, which inspects the
 * requests the stub server recorded.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import in.numel.helpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KarmaPointsTest {
    /**
     * Saves the user id before setup() runs the activity lifecycle, so the id is already in
     * preferences from creation onward.
     */
    private static KarmaPoints open(String userId) {
        app();
        prefs().saveString("user_id", userId);
        return Robolectric.buildActivity(KarmaPoints.class).setup().get();
    }

    /**
     * True when any recorded /gk_get request went to api.helpx.live with a udid query equal to
     * userId; calling equals on userId means a request with no udid simply fails to match instead
     * of throwing.
     */
    private static boolean asked(String userId) {
        return StubServer.requests("/gk_get").stream()
                .anyMatch(r -> r.host().equals("api.helpx.live") && userId.equals(r.query().get("udid")));
    }

    @Test
    public void homeOpensPointsFetchedForTheUserAndRedeemIsNotReadyYet() {
        HomeActivity home = HomeMenuTest.home("HLP0001", "U20");
        home.findViewById(R.id.karma_Layout).performClick();
        assertNotNull(HomeMenuTest.started(home, KarmaPoints.class));

        // The stub holds 17 points for U21, so the points view is expected to change from its
        // default to "17".
        StubServer.setPoints("U21", 17);
        KarmaPoints karma = open("U21");
        TextView points = karma.findViewById(R.id.points);
        assertTrue(until(() -> "17".contentEquals(points.getText())));
        assertTrue(asked("U21"));

        karma.findViewById(R.id.btn_submit_redeem).performClick();
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry!", shadowOf(sorry).getTitle().toString());
        assertEquals("We are still working on this feature.", shadowOf(sorry).getMessage().toString());
        // Pressing OK and letting queued work run must leave the dialog dismissed.
        sorry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertFalse(sorry.isShowing());
    }

    @Test
    public void unknownUserKeepsZeroPoints() {
        // No points are set for U404, so even after its request is seen and 300 more units are
        // run, the view must still read "0".
        KarmaPoints karma = open("U404");
        assertTrue(until(() -> asked("U404")));
        run(300);
        assertEquals("0", ((TextView) karma.findViewById(R.id.points)).getText().toString());
    }
}
