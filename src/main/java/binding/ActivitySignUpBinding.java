/*
 * Inflates activity_sign_up unattached and looks up its views once by id, so the sign-up form, the
 * OTP form and the toolbar are reached through fields instead of repeated lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.IncludeBinding;

import com.hbb20.CountryCodePicker;

import ixvavex.parentapp.quranicschool.R;

/**
 * View binding of activity_sign_up.
 */
public final class ActivitySignUpBinding {
    public final LinearLayout root;
    /**
     * The included toolbar is wrapped by IncludeBinding.bindToolbar, so its title and buttons are
     * reached as toolbar.title, toolbar.backButton and toolbar.actionButton.
     */
    public final IncludeBinding toolbar;
    /**
     * The sign-up form and the OTP form are separate containers, so the screen can show one step
     * and hide the other.
     */
    public final LinearLayout signUpFormContainer;
    public final LinearLayout verifyOtpContainer;
    public final TextView backToLogin;
    public final CountryCodePicker countryCodeSpinner;
    public final EditText phoneNumber;
    public final Button signUpButton;
    public final EditText otpInput;
    public final EditText password;
    public final EditText confirmPassword;
    public final Button verifyOtpButton;

    /**
     * findViewById returns null when the layout lacks an id, so a renamed id shows up as a null
     * field rather than an error here.
     */
    private ActivitySignUpBinding(LinearLayout root) {
        this.root = root;
        toolbar = IncludeBinding.bindToolbar(root.findViewById(R.id.toolbar));
        signUpFormContainer = root.findViewById(R.id.signUpFormContainer);
        verifyOtpContainer = root.findViewById(R.id.verifyOtpContainer);
        backToLogin = root.findViewById(R.id.backToLogin);
        countryCodeSpinner = root.findViewById(R.id.countryCodeSpinner);
        phoneNumber = root.findViewById(R.id.phoneNumber);
        signUpButton = root.findViewById(R.id.signUpButton);
        otpInput = root.findViewById(R.id.otpInput);
        password = root.findViewById(R.id.password);
        confirmPassword = root.findViewById(R.id.confirmPassword);
        verifyOtpButton = root.findViewById(R.id.verifyOtpButton);
    }

    public static ActivitySignUpBinding inflate(LayoutInflater inflater) {
        // The cast requires activity_sign_up's root to be a LinearLayout; with a null parent and
        // attach false, the view comes back unattached.
        return new ActivitySignUpBinding((LinearLayout) inflater.inflate(R.layout.activity_sign_up, null, false));
    }

    public View getRoot() {
        return root;
    }
}
