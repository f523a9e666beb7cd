/*
 * Puts the terms checkbox in front of sign-up. An unticked box only shows a toast. A ticked box
 * saves user_agree_permissions_status as true, opens SignUpActivity and finishes, so pressing back
 * does not return here.
 */
package in.numel.helpx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.numel.helpx.databinding.ActivityPolicyBinding;
import in.numel.helpx.utils.PreferenceUtils;

/**
 * Terms consent. Continue with the box ticked records the consent and moves on to sign-up.
 */
public class PolicyActivity extends AppCompatActivity {
    ActivityPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.continueButton.setOnClickListener(view -> {
            if (!binding.termsCheckbox.isChecked()) {
                Toast.makeText(this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is written before leaving, so it stays stored even if sign-up is then
            // abandoned.
            new PreferenceUtils(this).saveBoolean("user_agree_permissions_status", true);
            startActivity(new Intent(this, SignUpActivity.class));
            finish();
        });
    }
}
