/*
 * Runs a two-step parent sign-up. If a saved token exists, the user goes straight to MainActivity.
 * Otherwise a phone form is shown and submitted to the send-otp endpoint, whose callback swaps in
 * an OTP form. That form sends country code, phone, OTP and password to the verify-otp endpoint,
 * whose callback opens LoginActivity. The phoneNumber field links the steps: it is set when the
 * first form is submitted and reused in the second request.
 */
package ixvavex.parentapp.school.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import binding.ActivitySignUpBinding;

import common.ApiClient;

import ixvavex.parentapp.quranicschool.R;

public class SignUpActivity extends AppCompatActivity {
 
	public ActivitySignUpBinding binding;
	public String phoneNumber;
	public String otp;
	/**
	 * Passed as the mode to getSharedPreferences, where 0 is MODE_PRIVATE.
	 */
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Forces the light theme for the whole process, and is set before super.onCreate so this
		// activity is created with it.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		super.onCreate(savedInstanceState);

		// UI Logic
		binding = ActivitySignUpBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());


		// Code Logic
		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), DEFAULT_VALUE);
		String token = sharedPreferences.getString("token", "");

		// A missing key yields the empty default, so only a stored non-empty token skips sign-up.
		// The return stops listeners from being wired on an activity that is finishing.
		if (!token.isEmpty()) {
			startActivity(new Intent(SignUpActivity.this, MainActivity.class));
			finish();
			return;
		}

		// Back From OTP to Phone Input
		binding.toolbar.backButton.setOnClickListener(view -> {
			// Goes back to the phone step and hides the title that the send-otp callback made
			// visible.
			binding.signUpFormContainer.setVisibility(View.VISIBLE);
			binding.verifyOtpContainer.setVisibility(View.GONE);
			otp = null;
			binding.toolbar.toolbarTitle.setVisibility(View.INVISIBLE);
		});
		binding.toolbar.toolbarTitle.setVisibility(View.INVISIBLE);

		// Back To Login - if already have account
		binding.toolbar.menuButton.setOnClickListener(view -> {
			startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
			finish();
		});

		// Back to Login button listener
		binding.backToLogin.setOnClickListener(view -> {
			startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
			finish();
		});

		// Step 1: Phone Number Input
		binding.signUpFormContainer.setVisibility(View.VISIBLE);
		binding.verifyOtpContainer.setVisibility(View.GONE);

		// Sign up button listener
		binding.signUpButton.setOnClickListener(view -> {
			// Stored before validation, trimmed, so the verify request reuses exactly the number
			// submitted here.
			phoneNumber = binding.phoneNumber.getText().toString().trim();
			if (binding.phoneNumber.getText().toString().trim().isEmpty()) {
				binding.phoneNumber.setError("Please enter your phone number");
				binding.phoneNumber.requestFocus();
				return;
			}
			// The callback ignores result and only switches to the OTP step. The trailing
			// arguments are name/value pairs, with the country code read from the spinner at click
			// time.
			new ApiClient(this).postForm(getString(R.string.website_url) + "/api/parent/auth/send-otp.php", result -> {
				binding.signUpFormContainer.setVisibility(View.GONE);
				binding.verifyOtpContainer.setVisibility(View.VISIBLE);
				binding.toolbar.toolbarTitle.setText("Verify OTP");
				binding.toolbar.toolbarTitle.setVisibility(View.VISIBLE);
			}, "country_code", binding.countryCodeSpinner.getSelectedCountryCode(), "phone", phoneNumber);
		});

		// Verify OTP button listener
		binding.verifyOtpButton.setOnClickListener(view -> {
			String inputOtp = binding.otpInput.getText().toString().trim();
			String password = binding.password.getText().toString().trim();
			String confirmPassword = binding.confirmPassword.getText().toString().trim();

			// Checks run in the order OTP, password, confirmation. The first failing field gets
			// the error and focus, and no request is sent.
			if (inputOtp.isEmpty()) {
				binding.otpInput.setError("Please enter OTP");
				binding.otpInput.requestFocus();
				return;
			}
			if (password.isEmpty()) {
				binding.password.setError("Please enter password");
				binding.password.requestFocus();
				return;
			}
			// Both values are trimmed first, so "abc " and "abc" count as a match.
			if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
				binding.confirmPassword.setError("Passwords do not match");
				binding.confirmPassword.requestFocus();
				return;
			}
			// The country code is read from the spinner again here, while the phone comes from the
			// field stored in step one.
			new ApiClient(this).postForm(getString(R.string.website_url) + "/api/parent/auth/verify-otp.php", result -> {
				startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
				finish();
			}, "country_code", binding.countryCodeSpinner.getSelectedCountryCode(), "phone", phoneNumber,
					"otp", inputOtp, "password", password);
		});
	}
}
