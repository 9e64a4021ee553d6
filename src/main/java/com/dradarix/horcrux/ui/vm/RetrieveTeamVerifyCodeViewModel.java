/*
 * Specializes the verify-code screen for team recovery. Submit checks the entered code with the
 * server. If it passes, it requests the teams for that identity and code, then finishes with
 * result 9 and opens the retrieved-teams list. Resend asks for a fresh code of the same verify
 * type and restarts the countdown. identity, verifyType, code and runTimeCount come from
 * VerifyCodeViewModel.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityVerifyCodeBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.horcrux.ui.RetrievedTeamsActivity;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RetrieveTeamVerifyCodeViewModel extends VerifyCodeViewModel {

    public RetrieveTeamVerifyCodeViewModel(Activity activity, ActivityVerifyCodeBinding binding) {
        super(activity, binding);
    }

    @Override
    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bar -> {
            bar.showProgress();
            // Progress is hidden as soon as verification answers, before the team request starts,
            // so that second request runs with no indicator.
            SnitchClient.shared().verifyCode(identity, verifyType, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        bar.hideProgress();
                        if (response.code == 0) {
                            SnitchClient.shared().requestSubdomain(identity, code)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(subdomainResponse -> {
                                        if (subdomainResponse.code == 0) {
                                            // RequestSubdomainViewModel's onActivityResult
                                            // receives this 9. Because it only rejects
                                            // RESULT_CANCELED, that screen closes.
                                            activity.setResult(9);
                                            activity.finish();
                                            RetrievedTeamsActivity.start(activity, subdomainResponse.result, identity);
                                        }
                                    }, SimpleRetrofitErrorHandler::simpleHandler);
                        } else if (123 == response.code) {
                            Toast.makeText(activity, R.string.wrong_verify_code, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        bar.hideProgress();
                        SimpleRetrofitErrorHandler.simpleHandler(throwable);
                    });
        };
    }

    @Override
    public View.OnClickListener getResendOnClickListener() {
        return v -> SnitchClient.shared().requestCode(identity, verifyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // The countdown restarts only after the server accepts the resend. A
                        // failure goes to the error handler and leaves the timer as it was.
                        VerifyCodeUtil.setTime("retrieve-team");
                        runTimeCount();
                    }
                }, throwable -> new SimpleRetrofitErrorHandler(activity, throwable).parse());
    }
}
