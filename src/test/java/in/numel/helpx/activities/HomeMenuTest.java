/*
 * Opens Home as a signed-up user with a finished profile and checks what the referral id and user
 * id change. The checks cover the branding logo, the points fetched from the server, the
 * assistance buttons, the share and BAP menu entries, and the support, language and tracking menu
 * paths. Each test builds Home through home(), which saves the preferences first and waits until
 * the home layout shows. started() then picks the launched intent a test needs out of the
 * activity's queue.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import in.numel.helpx.R;
import in.numel.helpx.utils.PreferenceUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * Preferences from the latest home() call, kept so tests can read back what Home saved.
     */
    private static PreferenceUtils p;

    /** Signed up with a done profile (as SignUpActivity and UserProfileDetailsActivity save them), on Home. */
    static HomeActivity home(String referral, String userId) {
        // app() also starts StubServer, so every request Home makes is recorded and can be
        // checked.
        app();
        p = prefs();
        p.saveBoolean("login_status", true);
        p.saveString("user_id", userId);
        p.saveString("user_name", "Asha");
        p.saveString("number", "+919876500000");
        p.saveString("aadhar_number", "234567890123");
        p.saveString("refereal_id", referral);
        p.saveBoolean("user_profile_details_done", true);
        // The contact list in JSON form, mapping each phone number to a two-item array.
        p.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST,
                "{\"+919876543210\":[\"Ravi\",\"k1\"],\"+919812345678\":[\"Meera\",\"k2\"]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home shows its layout only after its start-up work, so this waits for it, up to 15 s of
        // real time.
        assertTrue(until(() -> home.getHome_layout().getVisibility() == View.VISIBLE));
        return home;
    }

    /** The next started activity of that class (or action), skipping others. */
    static Intent started(Activity a, Object typeOrAction) {
        // Drains the queue as it searches: intents before the match are discarded. Asking twice
        // for the same class therefore needs two launches.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Matches an action string, or for a Class argument the component's class name. &&
            // binds tighter than ||, so the component check applies only to the Class case.
            if (typeOrAction.equals(i.getAction()) || i.getComponent() != null
                    && typeOrAction instanceof Class && i.getComponent().getClassName().equals(((Class<?>) typeOrAction).getName())) return i;
        }
        return null;
    }

    private static Menu menu(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void brandingPerReferralPointsAndUnpaidTier() {
        // Points for U7 are set before Home opens, so the first points request is answered with
        // 42.
        StubServer.setPoints("U7", 42);
        HomeActivity home = home("EDU1001", "U7");
        assertTrue(until(() -> "42".contentEquals(home.getGkpoints_value().getText())));
        // The last Admin_user request carries the referral id as its refId parameter.
        assertEquals("EDU1001", StubServer.requests("/Admin_user").get(StubServer.requests("/Admin_user").size() - 1).query().get("refId"));
        // Points are requested from api.sosapp.example with the user id as udid.
        assertTrue(StubServer.requests("/gk_get").stream().anyMatch(r -> r.host().equals("api.sosapp.example") && r.query().get("udid").equals("U7")));
        assertEquals(View.VISIBLE, home.getLogoImage().getVisibility());
        assertTrue(home.getLogoImage().getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) home.findViewById(R.id.gkpointslogo)).getDrawable() instanceof BitmapDrawable);
        assertTrue(p.getStringFromPreference("app_logo", "").startsWith("iVBOR"));
        // A known referral is marked YES. With tier basic and no Play subscription,
        // ambulanceassitance, breakassitance and the crown stay hidden.
        assertEquals("YES", p.getStringFromPreference("reffralidCalled", ""));
        assertEquals("basic", p.getStringFromPreference("tier", ""));
        assertEquals(Boolean.FALSE, home.getSubscribedToPlayStore());
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.ambulanceassitance).getVisibility());
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.breakassitance).getVisibility());
        assertNotEquals(View.VISIBLE, home.getCrownImage().getVisibility());
    }

    @Test
    public void unknownReferralAndUserStillOpenHomeWithoutBrandingOrPoints() {
        HomeActivity home = home("XYZ9", "U404");
        // Waits for this user's own points request, then 300 ms more, so the checks below see Home
        // after the answers arrive rather than before.
        assertTrue(until(() -> StubServer.requests("/gk_get").stream().anyMatch(r -> "U404".equals(r.query().get("udid")))));
        run(300);
        assertEquals(View.GONE, home.getLogoImage().getVisibility());
        assertEquals("0", home.getGkpoints_value().getText().toString());
        // An unknown referral leaves reffralidCalled unset, so it reads back as "".
        assertEquals("", p.getStringFromPreference("reffralidCalled", ""));
    }

    @Test
    public void noOrShortReferralStillOpensHomeAndItsMenu() {
        // Both an empty referral and a two-letter one must still open Home with shareApp and
        // bapForm hidden.
        for (String referral : new String[]{"", "ab"}) {
            HomeActivity home = home(referral, "U11");
            assertFalse(menu(home).findItem(R.id.shareApp).isVisible());
            assertFalse(menu(home).findItem(R.id.bapForm).isVisible());
        }
    }

    @Test
    public void assistanceHiddenByBrandingStaysHiddenWhenTheBrandingFailsOrIsMissing() {
        // Neither referral yields usable branding, and in both cases the assistance buttons must
        // stay hidden.
        for (String referral : new String[]{"Syd5001", "BAD4001"}) {
            HomeActivity home = home(referral, "U12");
            run(300);
            assertNotEquals(referral, View.VISIBLE, home.findViewById(R.id.ambulanceassitance).getVisibility());
            assertNotEquals(referral, View.VISIBLE, home.findViewById(R.id.breakassitance).getVisibility());
        }
    }

    @Test
    public void aboutFaqTermsPrivacyOpenSupportWebPages() {
        HomeActivity home = home("HLP0001", "U8");
        // Each row holds a menu item id, the expected page title and the URL the WebView should
        // load.
        Object[][] pages = {
                {R.id.about_app, "About Helpx", "https://supportsite.example/#about"},
                {R.id.id_faq, "FAQs", "https://supportsite.example/faqs"},
                {R.id.terms, home.getString(R.string.terms_conditions), "https://supportsite.example/copyrights-notice"},
                {R.id.privacy, home.getString(R.string.privacy_policies), "https://supportsite.example/privacy-policy"}};
        for (Object[] page : pages) {
            shadowOf(home).clickMenuItem((Integer) page[0]);
            // started() takes this launch off the queue, so the next loop round finds only its
            // own.
            SupportActivity s = Robolectric.buildActivity(SupportActivity.class, started(home, SupportActivity.class)).setup().get();
            assertEquals(page[1], ((TextView) s.findViewById(R.id.txt_title)).getText().toString());
            WebView web = s.findViewById(R.id.webview);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(page[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void supportFormNeedsNameEmailMessageThenThanks() {
        HomeActivity home = home("HLP0001", "U8");
        shadowOf(home).clickMenuItem(R.id.id_support);
        SupportActivity s = Robolectric.buildActivity(SupportActivity.class, started(home, SupportActivity.class)).setup().get();
        EditText name = s.findViewById(R.id.edit_name_field), email = s.findViewById(R.id.edit_email_field),
                message = s.findViewById(R.id.edit_message_field);
        assertEquals(View.VISIBLE, s.findViewById(R.id.support_layout).getVisibility());
        // The name field starts filled with the saved user_name.
        assertEquals("Asha", name.getText().toString());
        name.setText("");
        // The first submit has only the name empty. Each later submit fills the field that failed
        // before, so the error moves from name to email to message.
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("Name is required", name.getError().toString());
        name.setText("Asha");
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("Email is required", email.getError().toString());
        email.setText("asha@example.com");
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("Message is required", message.getError().toString());
        // No thanks toast appears while a required field is empty.
        assertFalse(ShadowToast.showedCustomToast("Thanks for contacting us! We will be in touch with you shortly.", R.id.txtvw));
        message.setText("The map froze");
        s.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedCustomToast("Thanks for contacting us! We will be in touch with you shortly.", R.id.txtvw));
        assertFalse(s.isFinishing());
        // The screen finishes only after a delay, and 2100 ms of looper time covers that delay.
        run(2100);
        assertTrue(s.isFinishing());
    }

    @Test
    public void changeLanguageSavesItAndRestartsHome() {
        HomeActivity home = home("HLP0001", "U8");
        // Choosing Hindi saves "hi" under lang, changes the default Locale, relaunches
        // HomeActivity and finishes this one.
        shadowOf(home).clickMenuItem(R.id.change_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_hindi).performClick();
        assertEquals("hi", p.getStringFromPreference("lang", ""));
        assertEquals(new Locale("hi"), Locale.getDefault());
        assertNotNull(started(home, HomeActivity.class));
        assertTrue(home.isFinishing());
    }

    @Test
    public void trackGoesToSubscriptionUnlessSubscribed() {
        HomeActivity home = home("HLP0001", "U8");
        // Without a Play subscription the track item leads to SubscriptionActivity. After
        // setSubscribedToPlayStore(true) the same item opens InformActivity.
        shadowOf(home).clickMenuItem(R.id.track);
        assertNotNull(started(home, SubscriptionActivity.class));
        home.setSubscribedToPlayStore(true);
        shadowOf(home).clickMenuItem(R.id.track);
        assertNotNull(started(home, InformActivity.class));
    }

    @Test
    public void shareForEduReferralsAndBapFormForBapReferrals() {
        // A real sign-up through SignUpTest.fill creates the user id that Home then uses. The wait
        // ends when sign-up launches its next screen.
        SignUpActivity signUp = SignUpTest.fill("Asha", "9876543210", "3456 7890 1234", "EDU1001");
        assertTrue(until(() -> shadowOf(signUp).peekNextStartedActivity() != null));
        HomeActivity edu = home("EDU1001", prefs().getStringFromPreference("user_id", ""));
        assertTrue(menu(edu).findItem(R.id.shareApp).isVisible());
        assertFalse(menu(edu).findItem(R.id.bapForm).isVisible());
        shadowOf(edu).clickMenuItem(R.id.shareApp);
        Intent[] sent = new Intent[1];
        // The share intent may come only after a server answer, so the test polls for it. The
        // one-element array lets the lambda hand back the intent it found.
        assertTrue(until(() -> (sent[0] = started(edu, Intent.ACTION_SEND)) != null));
        Intent share = sent[0];
        assertEquals("text/plain", share.getType());
        // Only the start of the share text, which carries the referral id, is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Install the app using referal id =EDU1001 "));

        // A BAP referral shows bapForm instead of shareApp, and that item opens ActivityBapForm.
        HomeActivity bap = home("BAP2001", "U10");
        assertTrue(menu(bap).findItem(R.id.bapForm).isVisible());
        assertFalse(menu(bap).findItem(R.id.shareApp).isVisible());
        shadowOf(bap).clickMenuItem(R.id.bapForm);
        assertNotNull(started(bap, ActivityBapForm.class));
    }
}
