/*
 * Drives SignUpActivity under Robolectric through its four text fields and the sign-in button.
 * Each test then checks the outcome against the stub server's record of /api/vaadhaar requests and
 * against the saved preferences. fill builds a fresh activity and submits one form, and each test
 * snapshots the request count first so that earlier tests' requests are not counted. A valid form
 * must open the profile screen and store the login. A bad field must be flagged on itself with no
 * request sent, and a refused number must toast the server's message and store nothing.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.app;
import static in.numel.helpx.TestSupport.prefs;
import static in.numel.helpx.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import in.numel.helpx.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Builds, creates and resumes a new activity, then types the values in the order name, phone,
     * aadhar, referral and taps sign-in. The activity is returned so callers can read field errors
     * or started intents. app() runs before the activity is built.
     */
    static SignUpActivity fill(String name, String phone, String aadhar, String referral) {
        app();
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        s.binding.idFullName.setText(name);
        s.binding.idPhone.setText(phone);
        s.binding.idAadhar.setText(aadhar);
        s.binding.idReferal.setText(referral);
        s.binding.idSignin.performClick();
        return s;
    }

    @Test
    public void verifiedSignUpSavesLoginAndOpensProfile() throws Exception {
        // The count is taken before the form is sent, so get(before) below picks out exactly this
        // test's request even when earlier tests posted to the same path.
        int before = StubServer.requests("/api/vaadhaar").size();
        SignUpActivity s = fill(" Asha Rao ", "9876543210", "2345 6789 0123", "EDU1001");
        // The server answer arrives asynchronously, so until polls for a started intent instead of
        // checking once.
        assertTrue(until(() -> shadowOf(s).peekNextStartedActivity() != null));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(UserProfileDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("Action"));

        // The body shows what the activity does to its input: the aadhar typed in groups with
        // spaces arrives as twelve bare digits, and the phone is sent as the plain ten digits.
        JSONObject sent = new JSONObject(StubServer.requests("/api/vaadhaar").get(before).body());
        assertEquals("234567890123", sent.getString("aadhar_number"));
        assertEquals("9876543210", sent.getString("phone"));
        // user_id comes from the server reply, so only its shape (U followed by digits) is pinned.
        // The name is saved with its surrounding spaces trimmed, and the number is stored with the
        // +91 prefix added to the ten digits.
        PreferenceUtils p = prefs();
        assertTrue(p.getbooleanFromPreference("login_status", false));
        assertTrue(p.getStringFromPreference("user_id", "").matches("U\\d+"));
        assertEquals("Asha Rao", p.getStringFromPreference("user_name", ""));
        assertEquals("+919876543210", p.getStringFromPreference("number", ""));
        assertEquals("234567890123", p.getStringFromPreference("aadhar_number", ""));
        assertEquals("EDU1001", p.getStringFromPreference("refereal_id", ""));
    }

    @Test
    public void eachBadFieldIsFlaggedOnItselfAndNothingIsSent() {
        int before = StubServer.requests("/api/vaadhaar").size();
        // Each row holds name, phone, aadhar, referral, then the index of the one field that must
        // carry an error (0 name, 1 phone, 2 aadhar, 3 referral). The rows are: an empty name, a
        // five-digit phone, a phone with letters, a ten-digit aadhar, and an empty referral.
        String[][] cases = {
                {"", "9876543210", "234567890123", "HLP0001", "0"},
                {"Asha", "98765", "234567890123", "HLP0001", "1"},
                {"Asha", "98765abcde", "234567890123", "HLP0001", "1"},
                {"Asha", "9876543210", "2345678901", "HLP0001", "2"},
                {"Asha", "9876543210", "234567890123", "", "3"}};
        for (String[] c : cases) {
            SignUpActivity s = fill(c[0], c[1], c[2], c[3]);
            EditText[] fields = {s.binding.idFullName, s.binding.idPhone, s.binding.idAadhar, s.binding.idReferal};
            for (int i = 0; i < 4; i++) {
                // For every field, an error must be present exactly when its index equals the
                // expected one. For example, the row ending in 1 needs an error on the phone field
                // and none on the other three. The assertion message names the case by its phone,
                // aadhar and referral text.
                assertEquals(c[1] + c[2] + c[3], i == Integer.parseInt(c[4]), fields[i].getError() != null);
            }
            assertNull(shadowOf(s).getNextStartedActivity());
        }
        // An unchanged count after all five cases shows that local validation stops every
        // submission before any request is made.
        assertEquals(before, StubServer.requests("/api/vaadhaar").size());
        assertFalse(prefs().getbooleanFromPreference("login_status", false));
    }

    @Test
    public void refusedAadhaarShowsTheServerMessageAndSavesNothing() {
        int before = StubServer.requests("/api/vaadhaar").size();
        // After its spaces are removed, this aadhar has twelve digits and passes the local checks,
        // but it starts with 1. The count rising by exactly one shows the request went out, and
        // the toast text is the reply the server gave.
        SignUpActivity s = fill("Asha", "9876543210", "1234 5678 9012", "HLP0001");
        assertTrue(until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Aadhaar number must be 12 digits, not starting with 0 or 1", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, StubServer.requests("/api/vaadhaar").size());
        assertNull(shadowOf(s).getNextStartedActivity());
        PreferenceUtils p = prefs();
        assertFalse(p.getbooleanFromPreference("login_status", false));
        // user_id and number both read back as the empty default, so nothing from the form is
        // stored after a refusal.
        assertEquals("", p.getStringFromPreference("user_id", ""));
        assertEquals("", p.getStringFromPreference("number", ""));
    }
}
