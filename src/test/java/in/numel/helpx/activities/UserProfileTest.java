/*
 * Tests the emergency-contact list, blood group, photo and save rules of
 * UserProfileDetailsActivity. Device answers the contacts and media queries from its static
 * CONTACTS rows, which each test fills. signedUp registers Device and seeds a logged-in user
 * before each test. pick taps add-contact and answers the picker with a contact URI, rows reads
 * the numbers shown, save taps Save, and sms reads the last text. Assertions cover the rows shown,
 * texts sent, toasts, and the stored JSON contact map.
 */
package in.numel.helpx.activities;

import static in.numel.helpx.TestSupport.*;
import static in.numel.helpx.activities.HomeMenuTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;

import in.numel.helpx.R;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /** The device's contacts (rows of {id, lookup key, name, number or null}) and gallery. */
    public static class Device extends ContentProvider {
        /**
         * Static and shared by every test; signedUp clears it before each one so rows do not leak
         * between tests.
         */
        static final List<String[]> CONTACTS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // Media queries get a single fixed image path, whatever the URI or selection.
            if (uri.getAuthority().equals(MediaStore.AUTHORITY)) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{"/sdcard/DCIM/IMG_7.png"});
                return c;
            }
            // Phone queries return the data1 column for rows whose id equals the first selection
            // argument and that have a number. Contact queries match the URI's last segment
            // against either the id or the lookup key, so an id URI and a lookup URI find the same
            // row. HAS_PHONE_NUMBER is 0 for a null number and 1 otherwise.
            boolean phones = uri.toString().startsWith(Phone.CONTENT_URI.toString());
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"data1"}
                    : new String[]{Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
            for (String[] r : CONTACTS) {
                if (phones && r[0].equals(args[0]) && r[3] != null) c.addRow(new Object[]{r[3]});
                if (!phones && (r[0].equals(uri.getLastPathSegment()) || r[1].equals(uri.getLastPathSegment())))
                    c.addRow(new Object[]{r[0], r[1], r[2], r[3] == null ? "0" : "1"});
            }
            return c;
        }

        /**
         * The write methods do nothing; the activity only reads from these providers.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private PreferenceUtils p;

    @Before
    public void signedUp() {
        app();
        host();
        // SEND_SMS is granted by default here; contactAddedWithSmsRefusedIsSavedAndNotTexted
        // revokes it.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.SEND_SMS);
        // Both authorities go to the Device class, and query tells them apart by authority.
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        Device.CONTACTS.clear();
        p = prefs();
        p.saveBoolean("login_status", true);
        p.saveString("user_id", "U4");
        p.saveString("user_name", "Asha");
        p.saveString("number", "+919876500000");
        p.saveString("aadhar_number", "234567890123");
        p.saveString("refereal_id", "HLP0001");
    }

    /** Taps the add-contact button and answers the contacts picker with contact id. */
    private static void pick(UserProfileDetailsActivity a, String id) {
        // Clearing first means sms() after a pick reflects only a text caused by that pick.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        a.findViewById(R.id.emrg_contact1_dropdown_view).performClick();
        // The intent is matched by action here. The picker must target the contacts content URI.
        Intent pickIntent = started(a, Intent.ACTION_PICK);
        assertEquals(Contacts.CONTENT_URI, pickIntent.getData());
        // Answers the picker as if the user chose the contact whose id is appended to the contacts
        // URI.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, id)));
    }

    private static ShadowSmsManager.TextMultipartParams sms() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    private static List<String> rows(UserProfileDetailsActivity a) {
        LinearLayout list = a.findViewById(R.id.layout_contact_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_number)).getText().toString());
        return out;
    }

    /** Taps the layout's Save button (it has no id). */
    private static void save(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its localized label, so the label must equal the save string
        // resource; the first match is clicked.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        run(100);
    }

    @Test
    public void contactsBloodGroupPhotoThenSaveWithTwoContactsGoesHome() throws Exception {
        // The first number has a leading 0 and the second none. Both rows show +91 followed by ten
        // digits, with the 0 dropped.
        Device.CONTACTS.add(new String[]{"1", "lkRavi", "Ravi", "09876543210"});
        Device.CONTACTS.add(new String[]{"2", "lkMeera", "Meera", "9876543211"});
        UserProfileDetailsActivity a = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                new Intent().putExtra("Action", "")).setup().get();
        assertEquals("Asha", ((TextView) a.findViewById(R.id.id_full_name)).getText().toString());

        pick(a, "1");
        assertEquals(List.of("+919876543210"), rows(a));
        assertEquals("+919876543210", sms().getDestinationAddress());
        assertTrue(String.join("", sms().getParts()).startsWith("Asha has added you as an emergency contact"));

        // Saving with one contact shows the warning, keeps the activity open and leaves the done
        // flag false, so two contacts is the minimum.
        save(a);
        TextView warn = a.findViewById(R.id.no_contacts_text);
        assertEquals(View.VISIBLE, warn.getVisibility());
        assertEquals("Please add at least 2 emergency contacts", warn.getText().toString());
        assertNull(started(a, HomeActivity.class));
        assertFalse(p.getbooleanFromPreference("user_profile_details_done", false));

        pick(a, "2");
        assertEquals(List.of("+919876543210", "+919876543211"), rows(a));
        assertEquals("+919876543211", sms().getDestinationAddress());

        a.findViewById(R.id.blood_group_button).performClick();
        AlertDialog blood = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing list item 6 and confirming must show O+ on the button.
        shadowOf(blood).clickOnItem(6);
        blood.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertEquals("O+", ((TextView) a.findViewById(R.id.blood_group_button)).getText().toString());

        a.findViewById(R.id.circular_profile_image).performClick();
        // Item 1 of the photo dialog opens the gallery picker. The reply URI is backed by a few
        // known bytes so that the upload can be compared byte for byte.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = started(a, Intent.ACTION_PICK);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

        // With two contacts the save succeeds. It shows both toasts and uploads the exact picked
        // bytes to profile/ plus the user id. It also opens home, sets the done flag and stores
        // the map from number to [name, lookup key].
        save(a);
        assertTrue(ShadowToast.showedCustomToast("Profile has been updated successfully", R.id.txtvw));
        assertTrue(ShadowToast.showedToast("Uploaded"));
        File back = File.createTempFile("profile", "png");
        FirebaseStorage.getInstance().getReference().child("profile/U4").getFile(back);
        assertArrayEquals(png, Files.readAllBytes(back.toPath()));
        assertNotNull(started(a, HomeActivity.class));
        assertTrue(p.getbooleanFromPreference("user_profile_details_done", false));
        assertEquals("{\"+919876543210\":[\"Ravi\",\"lkRavi\"],\"+919876543211\":[\"Meera\",\"lkMeera\"]}",
                p.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, ""));
        // The blood group is read straight from the HelpxSharedPref file.
        assertEquals("O+", a.getSharedPreferences("HelpxSharedPref", 0).getString("blood_group", ""));
    }

    @Test
    public void numbersNormalisedDuplicatesAndNumberlessRefusedRemovalTexted() {
        // The first three contacts share one number written three ways: with +91, with a leading
        // 0, and bare. After normalising, the second and third are duplicates of the first. The
        // fourth contact has no number.
        Device.CONTACTS.add(new String[]{"1", "k1", "Ravi", "+919876543210"});
        Device.CONTACTS.add(new String[]{"2", "k2", "Ravi work", "09876543210"});
        Device.CONTACTS.add(new String[]{"3", "k3", "Ravi home", "9876543210"});
        Device.CONTACTS.add(new String[]{"4", "k4", "Nobody", null});
        UserProfileDetailsActivity a = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                new Intent().putExtra("Action", "")).setup().get();
        pick(a, "1");
        for (String id : new String[]{"2", "3"}) {
            pick(a, id);
            assertTrue(ShadowToast.showedCustomToast("Contact already exists", R.id.txtvw));
            // A refused pick sends no SMS.
            assertNull(sms());
        }
        pick(a, "4");
        assertTrue(ShadowToast.showedCustomToast("Selected contact has no number", R.id.txtvw));
        assertEquals(List.of("+919876543210"), rows(a));

        ((LinearLayout) a.findViewById(R.id.layout_contact_list)).getChildAt(0).findViewById(R.id.delete_contact).performClick();
        // Deleting the only row texts the removed contact, stores an empty map and leaves the list
        // empty.
        assertEquals("+919876543210", sms().getDestinationAddress());
        assertTrue(String.join("", sms().getParts()).startsWith("Asha has removed you as an emergency contact"));
        assertEquals("{}", p.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, ""));
        assertEquals(List.of(), rows(a));
    }

    @Test
    public void storedContactsRefreshedCappedAtFiveAndNameRequired() {
        // The device now gives lookup key k1 a different number from the stored one. On opening,
        // that row is refreshed to the device number and rewritten in the stored map. The four
        // keys the device does not know keep their stored numbers.
        Device.CONTACTS.add(new String[]{"1", "k1", "Ravi", "9800000009"});
        p.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST, "{\"+919800000001\":[\"Ravi\",\"k1\"],"
                + "\"+919800000002\":[\"B\",\"gone2\"],\"+919800000003\":[\"C\",\"gone3\"],"
                + "\"+919800000004\":[\"D\",\"gone4\"],\"+919800000005\":[\"E\",\"gone5\"]}");
        UserProfileDetailsActivity a = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                new Intent().putExtra("Action", "home")).setup().get();
        // The order is kept, so the refreshed entry stays first.
        assertEquals(List.of("+919800000009", "+919800000002", "+919800000003", "+919800000004", "+919800000005"), rows(a));
        assertTrue(p.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, "").contains("\"+919800000009\":[\"Ravi\",\"k1\"]"));

        // With five contacts the add button shows the limit toast and starts no picker.
        a.findViewById(R.id.emrg_contact1_dropdown_view).performClick();
        assertTrue(ShadowToast.showedCustomToast("You can add up to 5 contacts only", R.id.txtvw));
        assertNull(started(a, Intent.ACTION_PICK));

        ((TextView) a.findViewById(R.id.id_full_name)).setText("");
        // With the name cleared, the back tap shows Name is required and starts no home screen.
        a.findViewById(R.id.id_back_image).performClick();
        run(100);
        assertTrue(ShadowToast.showedCustomToast("Name is required", R.id.txtvw));
        assertNull(started(a, HomeActivity.class));
    }

    @Test
    public void contactAddedWithSmsRefusedIsSavedAndNotTexted() {
        // With SEND_SMS denied, the picked contact is still shown and stored, but no text is sent.
        shadowOf((Application) app()).denyPermissions(Manifest.permission.SEND_SMS);
        Device.CONTACTS.add(new String[]{"1", "k1", "Ravi", "9876543210"});
        UserProfileDetailsActivity a = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                new Intent().putExtra("Action", "")).setup().get();
        pick(a, "1");
        assertNull(sms());
        assertEquals(List.of("+919876543210"), rows(a));
        assertEquals("{\"+919876543210\":[\"Ravi\",\"k1\"]}", p.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, ""));
    }
}
