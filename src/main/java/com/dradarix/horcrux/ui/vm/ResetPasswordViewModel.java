/*
 * Backs the last step of a password reset. The constructor reads the verification code, identity,
 * team name and subdomain from the launching intent. The submit listener validates the new
 * password before sending it to the server along with those values. On success it shows a toast,
 * finishes, and opens sign-in for the same subdomain and team. Validation errors go to two
 * bindable properties that the layout observes.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityResetPasswordBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.SigninActivity;
import com.dradarix.horcrux.utility.Constants;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResetPasswordViewModel extends BearyViewModel<ActivityResetPasswordBinding> {

    /**
     * These four intent extras are read once in the constructor and passed unchanged to
     * resetPassword and SigninActivity.
     */
    private String code;
    private String identity;
    private String teamName;
    private String subdomain;
    private String password;
    private String passwordInputError;
    private String confirmPassword;
    private String confirmPasswordInputError;

    public ResetPasswordViewModel(Activity activity, ActivityResetPasswordBinding binding) {
        super(activity, binding);

        code = activity.getIntent().getStringExtra("code");
        identity = activity.getIntent().getStringExtra("identity");
        teamName = activity.getIntent().getStringExtra("teamName");
        subdomain = activity.getIntent().getStringExtra("subdomain");
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bar -> {
            // Checks run in order: empty, then pattern, then match with the confirmation. Only the
            // first failing check sets an error, on its own field. For example, a password that
            // fits the pattern but differs from the confirmation sets only the confirm error.
            if (TextUtils.isEmpty(password)) {
                setPasswordInputError(activity.getString(R.string.empty_password));
            } else if (!Constants.PASS_PATTERN.matcher(password).matches()) {
                setPasswordInputError(activity.getString(R.string.invalid_password));
            } else if (!TextUtils.equals(password, confirmPassword)) {
                setConfirmPasswordInputError(activity.getString(R.string.passwords_not_match));
            } else {
                // The bar shows progress until a response or an error arrives. hideProgress is called
                // on both paths.
                bar.showProgress();
                SnitchClient.shared().resetPassword(subdomain, code, identity, password)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A nonzero code leaves the screen open, and the only visible change
                            // is the progress being hidden.
                            if (response.code == 0) {
                                // Change password success
                                Toast.makeText(activity, R.string.change_password_successfully, Toast.LENGTH_LONG).show();
                                activity.finish();

                                // Sign-in gets the subdomain and team name from the launching
                                // intent, not from the response.
                                SigninActivity.start(activity, subdomain, teamName);
                            }
                            bar.hideProgress();
                        }, throwable -> {
                            bar.hideProgress();
                            SimpleRetrofitErrorHandler.simpleHandler(throwable);
                        });
            }
        };
    }

    @Bindable
    public String getPasswordInputError() {
        return passwordInputError;
    }

    /**
     * Private, so only validation sets it. The notify call refreshes the bound password field's
     * error.
     */
    private void setPasswordInputError(String passwordInputError) {
        this.passwordInputError = passwordInputError;
        notifyPropertyChanged(BR.passwordInputError);
    }

    @Bindable
    public String getConfirmPasswordInputError() {
        return confirmPasswordInputError;
    }

    /**
     * Set only by the mismatch check. The notify call refreshes the confirm field's error.
     */
    private void setConfirmPasswordInputError(String confirmPasswordInputError) {
        this.confirmPasswordInputError = confirmPasswordInputError;
        notifyPropertyChanged(BR.confirmPasswordInputError);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getIdentity() {
        return identity;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public boolean isEmail() {
        // Any identity containing "@" counts as an email and anything else as a phone number. A
        // missing identity extra leaves the field null, and this call then throws.
        return identity.contains("@");
    }
}
