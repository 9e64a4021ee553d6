/*
 * Drives the first step of recovering a team by email or phone. The submit listener checks the
 * input and asks the server to send a code of type "retrieve-team". On success it opens the
 * verify-code screen for a result. Input problems appear through the bindable error property that
 * the layout observes. onActivityResult closes this screen once the verify screen reports back.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityRequestSubdomainBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.horcrux.ui.RetrieveTeamVerifyCodeActivity;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class RequestSubdomainViewModel extends BearyViewModel<ActivityRequestSubdomainBinding> {

    /**
     * Request code passed when starting the verify screen and compared in onActivityResult.
     */
    static final int RETRIEVE_TEAM_REQUEST_CODE = 9;
    /**
     * Set by the layout and read only when submit is pressed.
     */
    private String emailOrPhone;
    private String emailOrPhoneInputError;

    public RequestSubdomainViewModel(Activity activity, ActivityRequestSubdomainBinding binding) {
        super(activity, binding);
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    @Bindable
    public String getEmailOrPhoneInputError() {
        return emailOrPhoneInputError;
    }

    /**
     * Private, so only submit sets an error. The notify call lets the bound view refresh its error
     * text.
     */
    private void setEmailOrPhoneInputError(String emailOrPhoneInputError) {
        this.emailOrPhoneInputError = emailOrPhoneInputError;
        notifyPropertyChanged(BR.emailOrPhoneInputError);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bar -> {
            // Null or empty input sets the error and sends nothing, so no progress is shown.
            if (TextUtils.isEmpty(emailOrPhone)) {
                setEmailOrPhoneInputError(activity.getString(R.string.empty_email_or_phone));
            } else {
                bar.showProgress();
                // The "retrieve-team" literal is repeated in the verify-screen start and the
                // VerifyCodeUtil.setTime call below.
                SnitchClient.shared().requestCode(emailOrPhone, "retrieve-team")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            bar.hideProgress();
                            // Any other code in a normal response just hides progress and leaves
                            // the screen as it is.
                            if (response.code == 0) {
                                RetrieveTeamVerifyCodeActivity.start(activity,
                                        emailOrPhone,
                                        "retrieve-team",
                                        RETRIEVE_TEAM_REQUEST_CODE);
                                // Runs only after a successful request, so a failed send never
                                // reaches VerifyCodeUtil.
                                VerifyCodeUtil.setTime("retrieve-team");
                            }
                        }, throwable -> {
                            bar.hideProgress();
                            // An error body with code 189 is shown as an input error on the field,
                            // in place of the default handling. Other codes fall back to the base
                            // handler's onError, and the throwable is logged after parsing in both
                            // cases.
                            new SimpleRetrofitErrorHandler(activity, throwable) {
                                @Override
                                public void onError(SnitchResponseModel.ErrorResponse errorResponse) {
                                    if (189 == errorResponse.code) {
                                        RequestSubdomainViewModel.this.setEmailOrPhoneInputError(RequestSubdomainViewModel.this.activity.getString(R.string.no_team_for_the_email_or_phone));
                                    } else {
                                        super.onError(errorResponse);
                                    }
                                }
                            }.parse();
                            Timber.e(throwable);
                        });
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes when the request code matches and the verify screen was not
        // cancelled; its success result is 9. A cancel, such as back, leaves it open.
        if (RETRIEVE_TEAM_REQUEST_CODE == requestCode && Activity.RESULT_CANCELED != resultCode) {
            activity.finish();
        }
    }
}
