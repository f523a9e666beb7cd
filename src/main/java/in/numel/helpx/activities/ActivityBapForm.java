/*
 * Collects a business registration form, prefilled from preferences with the saved referral id and
 * the last location fix, and writes it to Firestore. onCreate fills the eight multi-select
 * selectors from string-array resources and wires the submit button to submitForm. submitForm
 * checks the four required fields through filled, builds the field values with text and picked,
 * and sets the whole model on the document keyed by the saved user id. Only a successful write
 * changes preferences and closes the screen, while a failed write leaves the form open with its
 * entries for another try.
 */
package in.numel.helpx.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.firebase.firestore.FirebaseFirestore;

import in.numel.helpx.R;
import in.numel.helpx.databinding.ActivityBapLayoutBinding;
import in.numel.helpx.utils.PreferenceUtils;

/**
 * BAP registration form. Stores the entries as a BapModelClass in Firestore under bap/<user_id>
 * and marks the form as done, which hides its menu item on the home screen.
 */
public class ActivityBapForm extends AppCompatActivity {
    ActivityBapLayoutBinding binding;
    PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBapLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferenceUtils = new PreferenceUtils(this);
        // The referral, latitude and longitude fields start from preferences, and an absent key
        // shows as an empty field; submitForm sends the trimmed field text, not the preference
        // value.
        binding.idReferalEdit.setText(preferenceUtils.getStringFromPreference("refereal_id", ""));
        binding.latTextView.setText(preferenceUtils.getStringFromPreference("latitudeValue", ""));
        binding.longTextView.setText(preferenceUtils.getStringFromPreference("longitudeValue", ""));
        binding.languagesSpinner.setItems(getResources().getStringArray(R.array.bap_languages));
        binding.serviceSpinner.setItems(getResources().getStringArray(R.array.bap_services));
        binding.twowheelerserv.setItems(getResources().getStringArray(R.array.two_wheeler_services));
        binding.threewheelerserv.setItems(getResources().getStringArray(R.array.three_wheeler_services));
        binding.fourwheelerserv.setItems(getResources().getStringArray(R.array.four_wheeler_services));
        binding.twowheelerbrand.setItems(getResources().getStringArray(R.array.two_wheeler_brands));
        binding.threewheelerbrand.setItems(getResources().getStringArray(R.array.three_wheeler_brands));
        binding.fourwheelerbrand.setItems(getResources().getStringArray(R.array.four_wheeler_brands));
        binding.idBackImage.setOnClickListener(view -> onBackPressed());
        binding.idSignin.setOnClickListener(view -> submitForm());
    }

    /**
     * Because of the trim, a field holding only spaces counts as empty in filled and is sent as an
     * empty string.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** The items picked in a selector, comma-joined like the payment types. */
    private String picked(MultiSpinnerSearch selector) {
        // With nothing selected the result is an empty string, so unpicked selectors are stored as
        // "" rather than left out.
        return TextUtils.join(",", selector.getSelectedItems());
    }

    /**
     * Sets the error on the first empty field among the given ones and returns false, or returns
     * true when all are filled.
     */
    private boolean filled(EditText... fields) {
        // Fields are checked in argument order, so with both name and phone empty only the name
        // gets the error and focus; the next press moves on to the phone.
        for (EditText field : fields) {
            if (text(field).isEmpty()) {
                field.setError("This field is required");
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    private void submitForm() {
        // The email field is not in this list, so it may be sent empty.
        if (!filled(binding.bapFullName, binding.idPhone, binding.shopEditName, binding.addressEdit)) return;
        StringBuilder payment = new StringBuilder();
        if (binding.cashPay.isChecked()) payment.append("Cash,");
        if (binding.cardPay.isChecked()) payment.append("Card,");
        if (binding.upiId.isChecked()) payment.append("UPI,");
        // Drops the trailing comma, so ticking Cash and UPI gives "Cash,UPI," which is cut to
        // "Cash,UPI"; with nothing ticked the builder stays empty and is sent as "".
        if (payment.length() > 0) payment.setLength(payment.length() - 1);
        // A spinner with no selection returns null, which is sent as an empty string.
        Object workTime = binding.workSpinner.getSelectedItem();
        String userId = preferenceUtils.getStringFromPreference("user_id", "");
        // The arguments are positional and mostly Strings, so a swapped pair would still compile
        // but store values under the wrong fields; the "" after the longitude fills one slot with
        // an empty value.
        BapModelClass model = new BapModelClass(userId, text(binding.bapFullName), text(binding.idPhone),
                text(binding.emailEdit), text(binding.idReferalEdit), picked(binding.languagesSpinner),
                text(binding.shopEditName), text(binding.addressEdit), payment.toString(),
                workTime == null ? "" : workTime.toString(), text(binding.latTextView), text(binding.longTextView), "",
                picked(binding.serviceSpinner), picked(binding.twowheelerserv), picked(binding.threewheelerserv),
                picked(binding.fourwheelerserv), picked(binding.twowheelerbrand), picked(binding.threewheelerbrand),
                picked(binding.fourwheelerbrand));
        // set replaces any existing document for this user id, so a second submission overwrites
        // the first instead of adding another.
        FirebaseFirestore.getInstance().collection("bap").document(userId).set(model)
                .addOnSuccessListener(unused -> {
                    // Runs only after Firestore confirms the write, and Task listeners added
                    // without an executor run on the main thread, so the toast and finish can
                    // touch the activity directly.
                    preferenceUtils.saveString("isfirsttime", "Yes");
                    Toast.makeText(this, "Details submitted", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .addOnFailureListener(e ->
                        Toast.makeText(this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
