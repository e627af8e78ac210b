/*
 * Validates phone and password, posts them as a form to login.php and, on success, stores
 * data.token and data.token_expiration in the package-named preferences file before opening
 * MainActivity and closing itself. The links open ResetPasswordActivity and SignUpActivity without
 * closing the login screen.
 */
package ixvavex.parentapp.school.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import common.ApiClient;

import ixvavex.parentapp.quranicschool.R;

import org.json.JSONObject;

/**
 * Logs the parent in with phone and password, keeps the session token and its expiry, and opens
 * MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is already light when the layout inflates.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText phoneInput = findViewById(R.id.phoneNumber);
        EditText passwordInput = findViewById(R.id.password);
        findViewById(R.id.forgotPassword).setOnClickListener(
                view -> startActivity(new Intent(this, ResetPasswordActivity.class)));
        findViewById(R.id.signUpLink).setOnClickListener(
                view -> startActivity(new Intent(this, SignUpActivity.class)));

        findViewById(R.id.loginButton).setOnClickListener(view -> {
            String phone = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // Phone is checked first, so with both fields empty only the phone field shows an
            // error.
            if (phone.isEmpty()) {
                phoneInput.setError("Please enter your phone number");
                phoneInput.requestFocus();
                return;
            }
            if (password.isEmpty()) {
                passwordInput.setError("Please enter password");
                passwordInput.requestFocus();
                return;
            }
            new ApiClient(this).postForm(getString(R.string.website_url) + "/api/parent/auth/login.php", result -> {
                // Both keys are read before the edit is applied, so an answer missing token or
                // token_expiration throws JSONException, ApiClient shows the error, and nothing is
                // stored.
                JSONObject data = new JSONObject(result).getJSONObject("data");
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                prefs.edit()
                        .putString("token", data.getString("token"))
                        .putString("token_expiration", data.getString("token_expiration"))
                        .apply();
                startActivity(new Intent(this, MainActivity.class));
                // finish removes the login screen, so Back from MainActivity does not return to
                // it.
                finish();
            }, "phone", phone, "password", password);
        });
    }
}
