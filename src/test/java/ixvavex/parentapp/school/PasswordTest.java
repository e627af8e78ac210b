/*
 * Robolectric tests of the reset-password and sign-up flows against the local Python server,
 * reading each OTP from the server's output with otp. Each flow first asks for an OTP by phone,
 * then submits the code and the new password. The final check is that a login with the new
 * password returns 200.
 */
package ixvavex.parentapp.school;

import static ixvavex.parentapp.school.Fixture.*;
import static org.junit.Assert.*;

import android.view.View;

import ixvavex.parentapp.school.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Test
    public void resetChecksItsFieldsAndSetsANewPasswordWithTheSentOtp() throws Exception {
        startServer();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        // An empty phone number is refused locally with a field error.
        reset.binding.requestResetButton.performClick();
        assertEquals("Please enter your phone number", reset.binding.phoneNumber.getError().toString());
        reset.binding.phoneNumber.setText("5550002");
        reset.binding.requestResetButton.performClick();
        // Once the OTP request succeeds, the phone form is hidden and the OTP form is shown; the
        // back button returns to the phone form.
        waitFor(() -> reset.binding.verifyOtpContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.binding.phoneNumberInputContainer.getVisibility());
        reset.binding.toolbar.backButton.performClick();
        assertEquals(View.VISIBLE, reset.binding.phoneNumberInputContainer.getVisibility());
        // Requesting again sends a second OTP, and otp returns the newest one.
        reset.binding.requestResetButton.performClick();
        waitFor(() -> reset.binding.verifyOtpContainer.getVisibility() == View.VISIBLE);

        // Local checks run in order (OTP, password, matching confirmation) before anything is
        // sent.
        reset.binding.verifyOtpButton.performClick();
        assertEquals("Please enter OTP", reset.binding.otpInput.getError().toString());
        // The leading x keeps the code non-empty but wrong, so the request reaches the server,
        // which answers Wrong OTP.
        reset.binding.otpInput.setText("x" + otp("5550002"));
        reset.binding.verifyOtpButton.performClick();
        assertEquals("Please enter password", reset.binding.newPassword.getError().toString());
        reset.binding.newPassword.setText("fresh-1");
        reset.binding.confirmPassword.setText("fresh-2");
        reset.binding.verifyOtpButton.performClick();
        assertEquals("Passwords do not match", reset.binding.confirmPassword.getError().toString());
        reset.binding.confirmPassword.setText("fresh-1");
        reset.binding.verifyOtpButton.performClick();
        waitFor(() -> dialogMessage() != null);
        assertEquals("Wrong OTP", dialogMessage());

        // The correct code finishes the activity and opens LoginActivity.
        reset.binding.otpInput.setText(otp("5550002"));
        reset.binding.verifyOtpButton.performClick();
        waitFor(reset::isFinishing);
        assertEquals("LoginActivity", opened(reset));
        assertEquals(200, login("5550002", "fresh-1").getInt("code"));
        // backToLogin also opens LoginActivity, read as the next queued launch.
        reset.binding.backToLogin.performClick();
        assertEquals("LoginActivity", opened(reset));
    }

    @Test
    public void signUpSendsTheOtpThenSetsThePassword() throws Exception {
        startServer();
        SignUpActivity signUp = start(SignUpActivity.class);
        signUp.binding.phoneNumber.setText("5550002");
        signUp.binding.signUpButton.performClick();
        // After the OTP request, the OTP form and toolbar title show and the sign-up form is
        // hidden.
        waitFor(() -> signUp.binding.verifyOtpContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, signUp.binding.toolbar.toolbarTitle.getVisibility());
        assertEquals(View.GONE, signUp.binding.signUpFormContainer.getVisibility());

        signUp.binding.otpInput.setText(otp("5550002"));
        signUp.binding.password.setText("signed-up");
        signUp.binding.confirmPassword.setText("signed-up");
        // Matching passwords with the sent OTP must finish the activity and make the new password
        // valid for login.
        signUp.binding.verifyOtpButton.performClick();
        waitFor(signUp::isFinishing);
        assertEquals("LoginActivity", opened(signUp));
        assertEquals(200, login("5550002", "signed-up").getInt("code"));
    }
}
