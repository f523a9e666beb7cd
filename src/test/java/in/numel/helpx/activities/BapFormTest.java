/*
 * Takes a user with a BAP referral from the Home menu into the BAP form and checks that a missing
 * shop name blocks saving. It then fills the form, reads the saved record from the local Firestore
 * file, and checks that the menu entry is hidden once the user has registered.
 */
package in.numel.helpx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.numel.helpx.R;
import in.numel.helpx.TestSupport;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BapFormTest {

    /**
     * Rebuilds the options menu and runs the looper so the toolbar menu reflects the current
     * preferences before it is read.
     */
    private static Menu menu(HomeActivity home) {
        home.invalidateOptionsMenu();
        TestSupport.run(100);
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    private static void type(ActivityBapForm form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void bapMemberRegistersOnceThroughTheMenu() throws Exception {
        // host() sets up Firebase and SMS. The saved user id becomes the key of the document
        // checked below.
        TestSupport.host();
        PreferenceUtils prefs = TestSupport.prefs();
        prefs.saveString("user_id", "U42");
        // This referral id is what makes bapForm visible. The saved latitude reappears in the
        // stored record.
        prefs.saveString("refereal_id", "BAP2001");
        prefs.saveString("latitudeValue", "17.385");
        prefs.saveString("longitudeValue", "78.4867");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Menu menu = menu(home);
        assertTrue(menu.findItem(R.id.bapForm).isVisible());
        menu.performIdentifierAction(R.id.bapForm, 0);
        ActivityBapForm form = Robolectric.buildActivity(ActivityBapForm.class,
                ReportTest.started(home, ActivityBapForm.class)).setup().get();

        type(form, R.id.bap_fullName, "Ravi Kumar");
        type(form, R.id.id_phone, "9876543210");
        // Submitting without a shop name must set the field's error and must not create the store
        // file.
        form.findViewById(R.id.id_signin).performClick();
        EditText shop = form.findViewById(R.id.shopEditName);
        assertEquals("This field is required", String.valueOf(shop.getError()));
        File store = new File(form.getFilesDir(), "firestore/bap.json");
        assertFalse(store.exists());

        type(form, R.id.shopEditName, "Ravi Motors");
        type(form, R.id.addressEdit, "MG Road");
        form.findViewById(R.id.cashPay).performClick();
        // Clicking both payment choices saves them joined in click order as "Cash,UPI".
        form.findViewById(R.id.upiId).performClick();
        form.findViewById(R.id.languagesSpinner).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Items 0 and 2 of the language picker are checked and saved as "English,Kannada".
        picker.getListView().performItemClick(null, 0, 0);
        picker.getListView().performItemClick(null, 2, 2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's choice reach the form before the second submit.
        TestSupport.run(100);
        form.findViewById(R.id.id_signin).performClick();
        TestSupport.run(100);
        // A complete form finishes the screen after saving.
        assertTrue(form.isFinishing());

        // The store file is a JSON object keyed by user id, so the record is read under U42.
        JsonObject doc = JsonParser.parseString(new String(Files.readAllBytes(store.toPath()))).getAsJsonObject()
                .getAsJsonObject("U42");
        assertEquals("Ravi Kumar", doc.get("name").getAsString());
        assertEquals("9876543210", doc.get("phoneNumber").getAsString());
        assertEquals("Ravi Motors", doc.get("shopName").getAsString());
        assertEquals("MG Road", doc.get("address").getAsString());
        assertEquals("Cash,UPI", doc.get("payment").getAsString());
        assertEquals("English,Kannada", doc.get("languages").getAsString());
        assertEquals("BAP2001", doc.get("id_referal").getAsString());
        assertEquals("17.385", doc.get("latitudes").getAsString());
        // The menu is rebuilt after registering, and the entry is now hidden, so the form is
        // offered only once.
        assertFalse(menu(home).findItem(R.id.bapForm).isVisible());
    }
}
