/*
 * Tests that PolicyActivity's continue button does nothing but show a toast until the terms box is
 * ticked. Once it is ticked, the button stores consent, opens SignUpActivity and finishes the
 * policy screen.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.app;
import static in.numel.helpx.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void continueNeedsTheTickThenSavesConsentAndOpensSignUp() {
        app();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The view binding is reached directly through the activity's binding field instead of
        // findViewById.
        policy.binding.continueButton.performClick();
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());
        // The refusal must leave the stored consent flag false, as well as start nothing.
        assertFalse(prefs().getbooleanFromPreference("user_agree_permissions_status", false));

        // One click on the unticked checkbox ticks it, so the next continue goes through.
        policy.binding.termsCheckbox.performClick();
        policy.binding.continueButton.performClick();
        assertTrue(prefs().getbooleanFromPreference("user_agree_permissions_status", false));
        assertEquals(SignUpActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        // The policy screen finishes, so back does not return to it after sign-up.
        assertTrue(policy.isFinishing());
    }
}
