/*
 * Holds references to activity_reset_password's views, passed in by the caller and stored
 * unchanged. ResetPasswordClickListener reads them through ResetPasswordActivity.binding: it
 * toggles phoneNumberInputContainer and verifyOtpContainer between the two steps, sets
 * toolbar.title, and reads phoneNumber, otpInput, newPassword and confirmPassword.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.IncludeBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of activity_reset_password.
 */
public final class ActivityResetPasswordBinding {
    public final LinearLayout root;
    public final TextView backToLogin;
    public final TextInputEditText confirmPassword;
    /**
     * The OTP and password fields are TextInputEditText while phoneNumber is a plain EditText; all
     * are read through getText and flagged with setError.
     */
    public final TextInputEditText newPassword;
    public final TextInputEditText otpInput;
    public final EditText phoneNumber;
    public final LinearLayout phoneNumberInputContainer;
    public final Button requestResetButton;
    public final IncludeBinding toolbar;
    public final Button verifyOtpButton;
    public final LinearLayout verifyOtpContainer;

    public ActivityResetPasswordBinding(LinearLayout root, TextView backToLogin, TextInputEditText confirmPassword,
                                        TextInputEditText newPassword, TextInputEditText otpInput, EditText phoneNumber,
                                        LinearLayout phoneNumberInputContainer, Button requestResetButton,
                                        IncludeBinding toolbar, Button verifyOtpButton, LinearLayout verifyOtpContainer) {
        this.root = root;
        this.backToLogin = backToLogin;
        this.confirmPassword = confirmPassword;
        this.newPassword = newPassword;
        this.otpInput = otpInput;
        this.phoneNumber = phoneNumber;
        this.phoneNumberInputContainer = phoneNumberInputContainer;
        this.requestResetButton = requestResetButton;
        this.toolbar = toolbar;
        this.verifyOtpButton = verifyOtpButton;
        this.verifyOtpContainer = verifyOtpContainer;
    }
}
