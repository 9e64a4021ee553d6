/*
 * Overrides ApiErrorHandler's callbacks so that each kind of API failure shows a toast in the
 * given context. Unauthorized responses and certain specific error codes also log out the current
 * team, and one code sends the user to the forgot-password screen. The static reportError lets any
 * thread report a throwable through this handler using the application context.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.TeamManager;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity;
import com.dradarix.nagini.utils.MainThread;

import util.log.Logger;
import retrofit2.HttpException;

public class ToastErrorHandler extends ApiErrorHandler {

    private Context context;

    public ToastErrorHandler(Context context, Throwable throwable) {
        super(throwable);
        this.context = context;
    }

    @Override
    public void onNetworkError() {
        Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeout() {
        Toast.makeText(context, R.string.poor_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnauthorized() {
        Toast.makeText(context, R.string.token_expired, Toast.LENGTH_LONG).show();
        // The session is logged out after the toast is queued.
        TeamManager.INSTANCE.logoutCurrentTeam(true);
    }

    @Override
    public void onHttpError(HttpException exception) {
        // The status code and message are logged before the message is shown as the toast text.
        Logger.error(exception.code() + ": " + exception.message());
        Toast.makeText(context, exception.message(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerError(SnitchResponseModel.ErrorResponse response) {
        Logger.error(response.code + ": " + response.error);
        Toast.makeText(context, response.error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSpecificError(SnitchResponseModel.ErrorResponse response) {
        Toast.makeText(context, response.error, Toast.LENGTH_SHORT).show();

        // Codes not listed here show only the toast.
        switch (response.code) {
            case 14103:
            case 14104:
                TeamManager.INSTANCE.logoutCurrentTeam(true);
                break;
            case 14105:
                // The team's domain and name are read while its context is still current, then
                // passed to the forgot-password screen after logging out.
                String domain = TeamContext.current().getTeam().getDomain();
                String accountName = TeamContext.current().getTeam().getName();
                TeamManager.INSTANCE.logoutCurrentTeam(false);
                ForgotPasswordActivity.Companion.start(context, accountName, domain, true);
                break;
        }
    }

    public static void reportError(Throwable throwable) {
        // Toasts must be shown on the main thread, so only the display is posted there; logging
        // runs at once on the calling thread.
        MainThread.runOnMainThread(() -> showError(throwable));

        Logger.error(throwable);
    }

    private static void showError(Throwable throwable) {
        // Uses the application context, so no Activity is needed.
        new ToastErrorHandler(AppContextHolder.INSTANCE.getApplicationContext(), throwable).dispatchError();
    }
}
