/*
 * Backs a change-password form whose bound fields hold the three inputs. The submit handler
 * validates them and shows an error string for each field. Only when all three pass does it send
 * the current and new password through SnitchClient. The bottom bar shows progress during the
 * request. A zero response code shows a success toast and finishes the activity, while other codes
 * or errors hide the progress and leave the form open.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityChangePasswordBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.Constants;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChangePasswordViewModel extends BearyViewModel<ActivityChangePasswordBinding> {

    private String currentPassword;
    private String newPassword;
    private String confirmPassword;

    private String currentPasswordInputError;
    private String newPasswordInputError;
    private String confirmPasswordInputError;

    /**
     * Resolved once at construction; these initializers run after the superclass constructor has
     * set activity.
     */
    private final String ERROR_CANT_BE_EMPTY = activity.getString(R.string.cant_be_empty);
    private final String ERROR_INVALID_PASSWORD = activity.getString(R.string.invalid_password);
    private final String ERROR_PASSWORDS_NOT_MATCH = activity.getString(R.string.passwords_not_match);

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public ChangePasswordViewModel(Activity activity, ActivityChangePasswordBinding binding) {
        super(activity, binding);
    }

    public String getCurrentPasswordInputError() {
        return currentPasswordInputError;
    }

    public String getNewPasswordInputError() {
        return newPasswordInputError;
    }

    public String getConfirmPasswordInputError() {
        return confirmPasswordInputError;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bottomBar -> {
            // Invalid input sends no request, because checkValid has already published the error
            // messages.
            if (checkValid()) {
                bottomBar.showProgress();
                SnitchClient.current()
                        .updatePassword(currentPassword, newPassword)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            bottomBar.hideProgress();
                            // A non-zero code shows a generic error toast and keeps the activity
                            // open so the user can try again.
                            if (response.code == 0) {
                                Toast.makeText(activity, R.string.change_password_successfully, Toast.LENGTH_SHORT).show();
                                activity.finish();
                            } else {
                                Toast.makeText(Config.getApplicationContext(), R.string.unknown_error
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }, throwable -> {
                            bottomBar.hideProgress();
                            SimpleRetrofitErrorHandler.simpleHandler(throwable);
                        });
            }
        };
    }

    private boolean checkValid() {
        currentPasswordInputError = TextUtils.isEmpty(currentPassword) ? ERROR_CANT_BE_EMPTY : null;
        if (TextUtils.isEmpty(newPassword)) {
            newPasswordInputError = ERROR_CANT_BE_EMPTY;
        } else if (!Constants.PASS_PATTERN.matcher(newPassword).matches()) {
            newPasswordInputError = ERROR_INVALID_PASSWORD;
        } else {
            newPasswordInputError = null;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordInputError = ERROR_CANT_BE_EMPTY;
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            confirmPasswordInputError = ERROR_PASSWORDS_NOT_MATCH;
        } else {
            confirmPasswordInputError = null;
        }
        notifyChange();
        return currentPasswordInputError == null && newPasswordInputError == null && confirmPasswordInputError == null;
    }
}
