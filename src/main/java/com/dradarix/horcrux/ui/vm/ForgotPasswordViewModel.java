/*
 * Backs the first step of password recovery: the user enters an email or phone number for a team,
 * identified by the subdomain and team name passed in the intent. Submit rejects empty input
 * inline, otherwise requests a "retrieve-password" code and, on success, opens the verify-code
 * screen and records when the code was sent. Server errors with code 404 appear as an inline field
 * error; all other errors go to the default handler.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityForgotPasswordBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity;
import com.dradarix.horcrux.ui.signin.ForgotPasswordVerifyCodeActivity;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ForgotPasswordViewModel extends BearyViewModel<ActivityForgotPasswordBinding> {
    private String teamName;
    private String subdomain;
    private String emailOrPhone;
    private String emailOrPhoneInputError;

    public ForgotPasswordViewModel(Activity activity, ActivityForgotPasswordBinding binding) {
        super(activity, binding);
        teamName = activity.getIntent().getStringExtra(ForgotPasswordActivity.Companion.getTeamNameKey());
        subdomain = activity.getIntent().getStringExtra(ForgotPasswordActivity.Companion.getSubdomainKey());
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    /**
     * Private setter that also notifies the binding, so every error change reaches the layout.
     */
    private void setEmailOrPhoneInputError(String emailOrPhoneInputError) {
        this.emailOrPhoneInputError = emailOrPhoneInputError;
        notifyPropertyChanged(BR.emailOrPhoneInputError);
    }

    @Bindable
    public String getEmailOrPhoneInputError() {
        return emailOrPhoneInputError;
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bottomBar -> {
            // Empty or null input is caught here without a network call.
            if (TextUtils.isEmpty(emailOrPhone)) {
                setEmailOrPhoneInputError(activity.getString(R.string.empty_email_or_phone));
            } else {
                bottomBar.showProgress();
                SnitchClient.shared()
                        .requestCode(subdomain, emailOrPhone, "retrieve-password")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    bottomBar.hideProgress();
                                    if (response.code == 0) {
                                        ForgotPasswordVerifyCodeActivity.Companion.start(
                                                activity, teamName, subdomain, emailOrPhone,
                                                "retrieve-password");
                                        // The send time is recorded under the same
                                        // "retrieve-password" key that the verify-code screen uses
                                        // when it resends.
                                        VerifyCodeUtil.setTime("retrieve-password");
                                    }
                                },
                                throwable -> {
                                    bottomBar.hideProgress();
                                    // `onError` is overridden so that a 404 marks the input field
                                    // instead of using the default handling; `parse` starts the
                                    // error handling.
                                    new SimpleRetrofitErrorHandler(activity, throwable) {
                                        @Override
                                        public void onError(SnitchResponseModel.ErrorResponse errorResponse) {
                                            if (404 == errorResponse.code) {
                                                setEmailOrPhoneInputError(activity.getString(R.string.no_such_phone_or_email));
                                            } else {
                                                super.onError(errorResponse);
                                            }
                                        }
                                    }.parse();
                                    // Every failure is logged, whichever way it was shown to the
                                    // user.
                                    Timber.e(throwable);
                                });
            }
        };
    }
}
