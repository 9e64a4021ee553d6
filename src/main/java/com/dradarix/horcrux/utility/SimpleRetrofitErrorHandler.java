/*
 * Concrete error handler that reacts to each outcome with a Toast. For an expired token it also
 * logs the current team out. `simpleHandler` runs the parse on the main thread with the stored
 * application context, so it can be called from any thread once `Config.init` has run.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.TeamManager;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.nagini.utils.MainThread;

import retrofit2.HttpException;

import timber.log.Timber;

public class SimpleRetrofitErrorHandler extends RetrofitErrorHandler {

  private Context context;

  public SimpleRetrofitErrorHandler(Context context, Throwable error) {
    super(error);
    this.context = context;
  }

  @Override
  public void onNoConnection() {
    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onTimeout() {
    Toast.makeText(context, R.string.poor_connection, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onTokenExpired() {
    Toast.makeText(context, R.string.token_expired, Toast.LENGTH_LONG).show();
    // The long Toast is queued before logout starts.
    TeamManager.INSTANCE.logoutCurrentTeam(true);
  }

  @Override
  public void onHttpError(HttpException exception) {
    // The status code and message are logged, while the user sees only the message.
    Timber.e(exception.code() + ": " + exception.message());
    Toast.makeText(context, exception.message(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onError(SnitchResponseModel.ErrorResponse errorResponse) {
    Timber.e(errorResponse.code + ": " + errorResponse.error);
    Toast.makeText(context, errorResponse.error, Toast.LENGTH_SHORT).show();
  }

  public static void simpleHandler(final Throwable throwable) {
    // `parse` is marked main-thread only and shows Toasts, so it is posted to the main thread
    // instead of running on the caller's thread.
    MainThread.runOnMainThread(new Runnable() {
      @Override public void run() {
        new SimpleRetrofitErrorHandler(Config.getApplicationContext(), throwable).parse();
      }
    });
    // Logging happens right away on the caller's thread, without waiting for the posted parse.
    Timber.e(throwable);
  }
}
