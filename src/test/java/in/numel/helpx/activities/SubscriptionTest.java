/*
 * Checks how SubscriptionActivity reacts to Play Billing results. shown reads the title of the
 * visible confirmation dialog, and result builds a BillingResult carrying only a response code.
 * Without a store, setup reports a failed purchase and subscribe finds no active plan. A purchase
 * update only opens home when the code reports the item as already owned, and the bSubscribe flag
 * and token preference stay unset otherwise.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static in.numel.helpx.activities.HomeMenuTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import in.numel.helpx.R;
import in.numel.helpx.utils.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Returns the latest dialog's title, or null once that dialog has been dismissed. It throws if
     * no dialog has been shown yet.
     */
    private static String shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? ((TextView) d.findViewById(R.id.tv_confirmTitle)).getText().toString() : null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void withoutPlayStoreBillingIsUnavailableAndSubscribeFindsNoPlan() {
        HomeActivity home = HomeMenuTest.home("HLP0001", "U30");
        home.findViewById(R.id.inform_layout).performClick();
        assertNotNull(started(home, SubscriptionActivity.class));

        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // With no store to connect to, setup already shows the failure dialog; pressing OK
        // dismisses it.
        assertEquals("Purchase failed", shown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(shown());
        sub.findViewById(R.id.btn_subscription).performClick();
        assertEquals("You have no active subscription", shown());
        assertNull(started(sub, HomeActivity.class));
        assertFalse(Constants.bSubscribe);
        assertEquals("", prefs().getStringFromPreference("Easy_Subscribe_Token", ""));
    }

    @Test
    public void purchaseUpdatesUnlockOnlyWhenTheStoreConfirms() throws Exception {
        app();
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // An unacknowledged purchase reported with OK must not set bSubscribe, store a token or
        // open home, even after 100 ms of background work.
        Purchase bought = new Purchase("{\"productId\":\"nsplhx01\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}", "sig");
        sub.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(bought));
        run(100);
        assertFalse(Constants.bSubscribe);
        assertEquals("", prefs().getStringFromPreference("Easy_Subscribe_Token", ""));
        assertNull(started(sub, HomeActivity.class));

        // ITEM_ALREADY_OWNED opens home even with a null purchase list.
        sub.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertNotNull(started(sub, HomeActivity.class));
    }
}
