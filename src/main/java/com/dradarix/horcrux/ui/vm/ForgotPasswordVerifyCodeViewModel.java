/*
 * Drives the verify-code step of the password reset flow, reusing `VerifyCodeViewModel` for the
 * code, identity and verify type and adding the team name and subdomain from the starting intent.
 * Submit checks the code with the server and moves to the reset-password screen on success. Resend
 * asks for a new "retrieve-password" code and restarts the countdown.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityVerifyCodeBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.horcrux.ui.ResetPasswordActivity;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ForgotPasswordVerifyCodeViewModel extends VerifyCodeViewModel {
    private String teamName;
    private String subdomain;

    public ForgotPasswordVerifyCodeViewModel(Activity activity, ActivityVerifyCodeBinding binding) {
        super(activity, binding);
        // These extras are passed on unchanged to the server calls and to the reset-password
        // screen; if either is missing, the value is null.
        teamName = activity.getIntent().getStringExtra("team_name");
        subdomain = activity.getIntent().getStringExtra("subdomain");
    }

    @Override
    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bottomBar -> {
            bottomBar.showProgress();
            SnitchClient.shared()
                    .verifyCode(subdomain, code, identity, verifyType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // Code 0 opens the reset screen with the verified code, and code
                                // 123 shows the wrong-code toast; any other code only hides the
                                // progress.
                                if (response.code == 0) {
                                    ResetPasswordActivity
                                            .start(activity, teamName, subdomain, code, identity);
                                } else if (123 == response.code) {
                                    Toast.makeText(activity, activity.getString(R.string.wrong_verify_code),
                                            Toast.LENGTH_LONG).show();
                                }
                                bottomBar.hideProgress();
                            },
                            throwable -> {
                                bottomBar.hideProgress();
                                SimpleRetrofitErrorHandler.simpleHandler(throwable);
                            });
        };
    }

    @Override
    public View.OnClickListener getResendOnClickListener() {
        // Resend shows no progress indicator; a successful request records the send time under the
        // same "retrieve-password" key before restarting the timer.
        return view -> SnitchClient.shared()
                .requestCode(subdomain, identity, "retrieve-password")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.code == 0) {
                                VerifyCodeUtil.setTime("retrieve-password");
                                runTimeCount();
                            }
                        },
                        throwable -> new SimpleRetrofitErrorHandler(activity, throwable).parse());
    }
}
