/*
 * Runs the password reset screen. It verifies the layout, sends a user who already has a token
 * straight to MainActivity, and otherwise opens at the phone-number step with the OTP step hidden.
 * The five clickable controls all use ResetPasswordClickListener, each built with this activity
 * and its own number from 0 to 4. The binding keeps only some of the views, though more of them
 * must exist for the screen to open.
 */
package ixvavex.parentapp.school.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixvavex.parentapp.quranicschool.R;

import bindings.IncludeBinding;

import clicks.ResetPasswordClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import databinding.ActivityResetPasswordBinding;

public class ResetPasswordActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Public so the click listeners, which are given this activity, can read the inputs and switch
     * between the two containers.
     */
    public ActivityResetPasswordBinding binding;
    /**
     * Starts as an empty string and is not touched in onCreate.
     */
    public String pendingInput = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        // Bind the views of the layout, failing on the first missing one
        View view = getLayoutInflater().inflate(R.layout.activity_reset_password, null, false);
        ActivityResetPasswordBinding resetBinding = null;
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        int missingId = R.id.backToLogin;
        TextView backToLogin = ViewBindings.findChildViewById(view, R.id.backToLogin);
        if (backToLogin != null) {
            missingId = R.id.confirmPassword;
            TextInputEditText confirmPassword = ViewBindings.findChildViewById(view, R.id.confirmPassword);
            if (confirmPassword != null) {
                missingId = R.id.confirmPasswordLayout;
                // Several views are only checked for presence and then dropped: the confirm
                // layout, country picker, title, logo, OTP layout, password layout and phone
                // container must exist but are not kept in the binding.
                if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.confirmPasswordLayout) != null) {
                    missingId = R.id.countryCodeSpinner;
                    if ((CountryCodePicker) ViewBindings.findChildViewById(view, R.id.countryCodeSpinner) != null) {
                        missingId = R.id.loginTitle;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.loginTitle) != null) {
                            missingId = R.id.logo;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.logo) != null) {
                                missingId = R.id.newPassword;
                                TextInputEditText newPassword = ViewBindings.findChildViewById(view, R.id.newPassword);
                                if (newPassword != null) {
                                    missingId = R.id.otpInput;
                                    TextInputEditText otpInput = ViewBindings.findChildViewById(view, R.id.otpInput);
                                    if (otpInput != null) {
                                        missingId = R.id.otpInputLayout;
                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.otpInputLayout) != null) {
                                            missingId = R.id.passwordLayout;
                                            if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.passwordLayout) != null) {
                                                missingId = R.id.phoneContainer;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.phoneContainer) != null) {
                                                    missingId = R.id.phoneNumber;
                                                    EditText phoneNumber = ViewBindings.findChildViewById(view, R.id.phoneNumber);
                                                    if (phoneNumber != null) {
                                                        missingId = R.id.phoneNumberInputContainer;
                                                        LinearLayout phoneNumberInputContainer = ViewBindings.findChildViewById(view,
                                                                R.id.phoneNumberInputContainer);
                                                        if (phoneNumberInputContainer != null) {
                                                            missingId = R.id.requestResetButton;
                                                            Button requestResetButton = ViewBindings.findChildViewById(view,
                                                                    R.id.requestResetButton);
                                                            if (requestResetButton != null) {
                                                                missingId = R.id.toolbar;
                                                                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                if (toolbarView != null) {
                                                                    // The toolbar include gets its own binding, which
                                                                    // gives access to the back button, title and action
                                                                    // button used below.
                                                                    IncludeBinding toolbar = IncludeBinding.bindToolbar(toolbarView);
                                                                    missingId = R.id.verifyOtpButton;
                                                                    Button verifyOtpButton = ViewBindings.findChildViewById(view,
                                                                            R.id.verifyOtpButton);
                                                                    if (verifyOtpButton != null) {
                                                                        missingId = R.id.verifyOtpContainer;
                                                                        LinearLayout verifyOtpContainer = ViewBindings.findChildViewById(view,
                                                                                R.id.verifyOtpContainer);
                                                                        if (verifyOtpContainer != null) {
                                                                            // The root must be a LinearLayout for this cast to
                                                                            // succeed.
                                                                            resetBinding = new ActivityResetPasswordBinding(
                                                                                    (LinearLayout) view, backToLogin,
                                                                                    confirmPassword, newPassword, otpInput,
                                                                                    phoneNumber, phoneNumberInputContainer,
                                                                                    requestResetButton, toolbar,
                                                                                    verifyOtpButton, verifyOtpContainer);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (resetBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = resetBinding;
        setContentView(view);

        // ******* SHARED PREFERENCES ************
        SharedPreferences preferences = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);


        // Check if user is already logged in
        if (!preferences.getString("token", "").isEmpty()) {
            // Any non-empty token counts as logged in, with no expiry check here; MainActivity
            // then runs its own expiry check.
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen so back does not return to it, and return skips wiring
            // listeners on an activity that is closing.
            finish();
            return;
        }

        // ******* TOOLBAR ************
        binding.toolbar.backButton
                .setOnClickListener(new ResetPasswordClickListener(this, 0));

        // The title is made invisible rather than gone, so it still takes up its space in the
        // toolbar.
        binding.toolbar.title.setVisibility(View.INVISIBLE);

        // TOOLBAR ACTION BUTTON
        binding.toolbar.actionButton
                .setOnClickListener(new ResetPasswordClickListener(this, 1));

        // BACK TO LOGIN BUTTON
        binding.backToLogin.setOnClickListener(new ResetPasswordClickListener(this, 2));

        // ******* UI ************
        binding.phoneNumberInputContainer.setVisibility(View.VISIBLE);
        // The screen always opens at the phone step; the OTP container stays gone until a listener
        // shows it.
        binding.verifyOtpContainer.setVisibility(View.GONE);

        // The request button gets number 3 and the verify button number 4; what each does is
        // decided inside the listener.
        binding.requestResetButton.setOnClickListener(new ResetPasswordClickListener(this, 3));

        binding.verifyOtpButton.setOnClickListener(new ResetPasswordClickListener(this, 4));
    }

}
