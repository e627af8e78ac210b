/*
 * Drives the two-step password reset. Kind 3 checks the phone, stores it in activity.pendingInput
 * and posts send-otp.php; on success the form switches to the OTP step. Any kind above 3 validates
 * the OTP and both passwords, then posts verify-otp.php with the stored phone and returns to
 * LoginActivity on success. Kind 0 switches back to the phone step with no request.
 */
package clicks;

import android.content.Intent;
import android.view.View;

import com.hbb20.CountryCodePicker;

import common.ApiClient;

import databinding.ActivityResetPasswordBinding;

import ixvavex.parentapp.quranicschool.R;
import ixvavex.parentapp.school.activities.LoginActivity;
import ixvavex.parentapp.school.activities.ResetPasswordActivity;

/**
 * ResetPasswordActivity's buttons: 0 toolbar back (OTP step to phone step), 1 toolbar action and
 * 2 back to login (LoginActivity), 3 send the OTP, 4 check it and set the new password.
 */
public final class ResetPasswordClickListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;
    private final int kind;

    public ResetPasswordClickListener(ResetPasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ActivityResetPasswordBinding binding = activity.binding;
        // Both requests share this base, so send-otp.php and verify-otp.php differ only in the
        // file name.
        String authUrl = activity.getString(R.string.website_url) + "/api/parent/auth/";
        // Read on every tap, so a code changed between the two steps is the one sent with
        // verify-otp.php.
        String countryCode = ((CountryCodePicker) activity.findViewById(R.id.countryCodeSpinner)).getSelectedCountryCode();
        if (kind == 0) {
            showOtpStep(binding, false);
        } else if (kind == 1 || kind == 2) {
            // finish removes ResetPasswordActivity, so Back from the login screen does not come
            // back here.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else if (kind == 3) {
            String phone = binding.phoneNumber.getText().toString().trim();
            if (phone.isEmpty()) {
                binding.phoneNumber.setError("Please enter your phone number");
                binding.phoneNumber.requestFocus();
                return;
            }
            // Stored before the request, so the OTP step later sends the phone as it was when the
            // OTP was requested, even if the field is edited afterwards.
            activity.pendingInput = phone;
            // The form switches only on a successful answer; a failure or error answer leaves the
            // phone step showing ApiClient's error alert.
            new ApiClient(activity).postForm(authUrl + "send-otp.php", result -> showOtpStep(binding, true),
                    "country_code", countryCode, "phone", phone);
        } else {
            // Checks run in the order OTP, password, confirmation, and only the first empty or
            // wrong field gets the error and focus; all values are trimmed, so " abc " and "abc"
            // count as the same password.
            String inputOtp = binding.otpInput.getText().toString().trim();
            String password = binding.newPassword.getText().toString().trim();
            String confirmPassword = binding.confirmPassword.getText().toString().trim();
            if (inputOtp.isEmpty()) {
                binding.otpInput.setError("Please enter OTP");
                binding.otpInput.requestFocus();
                return;
            }
            if (password.isEmpty()) {
                binding.newPassword.setError("Please enter password");
                binding.newPassword.requestFocus();
                return;
            }
            // An empty confirmation gets the same mismatch message as a differing one.
            if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
                binding.confirmPassword.setError("Passwords do not match");
                binding.confirmPassword.requestFocus();
                return;
            }
            new ApiClient(activity).postForm(authUrl + "verify-otp.php", result -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }, "country_code", countryCode, "phone", activity.pendingInput, "otp", inputOtp, "password", password);
        }
    }

    /**
     * Swaps which container is visible. The title text is always set to "Verify OTP" but shows
     * only in the OTP step, and INVISIBLE rather than GONE keeps its space in the toolbar so the
     * layout does not shift.
     */
    private static void showOtpStep(ActivityResetPasswordBinding binding, boolean otpStep) {
        binding.phoneNumberInputContainer.setVisibility(otpStep ? View.GONE : View.VISIBLE);
        binding.verifyOtpContainer.setVisibility(otpStep ? View.VISIBLE : View.GONE);
        binding.toolbar.title.setText("Verify OTP");
        binding.toolbar.title.setVisibility(otpStep ? View.VISIBLE : View.INVISIBLE);
    }
}
