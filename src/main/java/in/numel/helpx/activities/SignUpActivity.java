/*
 * Checks the sign-up fields locally, posts them as JSON through aadharAPiCall and, on a SUCCESS
 * status, stores the returned user id together with the entered details in preferences before
 * opening the profile screen. Each check returns at the first field that fails, so only one error
 * is shown per press. A Retrofit client is built on each press, with a Gson that passes the raw
 * response JSON through as a String, and onResponse parses that text with org.json. A status other
 * than SUCCESS, or a parse error, keeps the user on this screen with a toast.
 */
package in.numel.helpx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import in.numel.helpx.R;
import in.numel.helpx.apicalls.API_class;
import in.numel.helpx.apicalls.DZ_URL;
import in.numel.helpx.databinding.ActivitySignUpBinding;
import in.numel.helpx.utils.PreferenceUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-up. Checks the entered details, verifies them through the vaadhaar call and stores the
 * login details that the profile and home screens read.
 */
public class SignUpActivity extends AppCompatActivity {
    ActivitySignUpBinding binding;
    PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferenceUtils = new PreferenceUtils(this);
        binding.idSignin.setOnClickListener(view -> signUp());
    }

    private void signUp() {
        String name = binding.idFullName.getText().toString().trim();
        String phone = binding.idPhone.getText().toString().trim();
        // The mask adds spaces or dashes between the digit groups.
        String aadhar = binding.idAadhar.getText().toString().replaceAll("[\\s-]", "");
        String referal = binding.idReferal.getText().toString().trim();
        if (name.isEmpty()) {
            binding.idFullName.setError(getResources().getString(R.string.name_is_required));
            return;
        }
        // Exactly ten digits with no country code are required, so "+91…" fails here; the prefix
        // is added only when the number is stored.
        if (!phone.matches("\\d{10}")) {
            binding.idPhone.setError("Enter a valid 10 digit mobile number");
            return;
        }
        // For example, "1234 5678 9012" has its mask characters removed above, leaving twelve
        // digits that pass.
        if (!aadhar.matches("\\d{12}")) {
            binding.idAadhar.setError("Enter a valid 12 digit Aadhaar number");
            return;
        }
        // Only the length is checked; otherwise the referral text is sent as entered, after
        // trimming.
        if (referal.length() < 3) {
            binding.idReferal.setError("Enter a valid referral id");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("aadhar_number", aadhar);
        body.addProperty("name", name);
        body.addProperty("phone", phone);
        // The refereal_id spelling is the same as the preference key saved below and read by the
        // business form.
        body.addProperty("refereal_id", referal);
        // The answer is a JSON object, handed over as its text for Call<String>. Callbacks go to
        // the main thread, where the views and toasts are touched.
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class,
                (JsonDeserializer<String>) (json, type, context) -> json.toString()).create();
        // Without the String adapter, Gson would reject a JSON object for Call<String>; with it,
        // the object text passes through unchanged for JSONObject to parse.
        API_class api = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .baseUrl(DZ_URL.BASE_URL).build().create(API_class.class);
        api.aadharAPiCall(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    // Error responses carry their body in errorBody, which is parsed the same way
                    // so that a server message can still be shown; a null body or non-JSON text
                    // ends in the catch.
                    JSONObject json = new JSONObject(response.isSuccessful()
                            ? response.body() : response.errorBody().string());
                    // A missing status gives "" from optString and so counts as a failure; the
                    // toast shows message if there is one and falls back to the status text.
                    if (!json.optString("status").equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(SignUpActivity.this, json.optString("message", json.optString("status")), Toast.LENGTH_LONG).show();
                        return;
                    }
                    preferenceUtils.saveBoolean("login_status", true);
                    // Unlike optString, getString throws when user_id is absent, which sends
                    // control to the catch toast.
                    preferenceUtils.saveString("user_id", json.getString("user_id"));
                    // Home's share reads the member id under this name.
                    preferenceUtils.saveString("studentIDValue", json.getString("user_id"));
                    preferenceUtils.saveString("user_name", name);
                    // The profile screen cuts the first three characters, the "+91".
                    preferenceUtils.saveString("number", "+91" + phone);
                    preferenceUtils.saveString("aadhar_number", aadhar);
                    preferenceUtils.saveString("refereal_id", referal);
                    Intent intent = new Intent(SignUpActivity.this, UserProfileDetailsActivity.class);
                    intent.putExtra("Action", "");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(SignUpActivity.this, "Sign up failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Called for transport failures such as having no network; HTTP error codes arrive
                // in onResponse instead.
                Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_check_ur_internet_connection), Toast.LENGTH_LONG).show();
            }
        });
    }
}
