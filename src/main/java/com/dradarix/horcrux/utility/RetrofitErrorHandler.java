/*
 * Sorts a request failure into one of the `RetrofitErrorCallback` outcomes. Subclasses supply the
 * reactions, and `parse` is called once after construction. Network exceptions are told apart by
 * type. HTTP errors have their body decoded as a server error object, and any other throwable
 * becomes a synthetic error.
 */
package com.dradarix.horcrux.utility;

import android.support.annotation.MainThread;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public abstract class RetrofitErrorHandler implements RetrofitErrorCallback {

  private Throwable error;

  public RetrofitErrorHandler(Throwable error) {
    this.error = error;
  }

  @MainThread
  public void parse() {
    // The timeout check must come first: `SocketTimeoutException` is an `IOException`, so a later
    // check would report timeouts as no connection.
    if (error instanceof SocketTimeoutException) {
      onTimeout();
    } else if (error instanceof IOException) {
      onNoConnection();
    } else if (error instanceof HttpException) {
      HttpException httpException = (HttpException) error;

      Response<?> response = httpException.response();
      SnitchResponseModel.ErrorResponse errorResponse = parseErrorResponse(response);

      if (errorResponse != null) {
        // Only a 401 status whose decoded body carries code 20 counts as an expired token; any
        // other decoded body goes to `onError`.
        if (httpException.code() == 401 && errorResponse.code == 20) {
          // token_expired = 20
          onTokenExpired();
        } else {
          onError(errorResponse);
        }
      } else {
        // Reached when the body is missing or cannot be decoded, so only the raw HTTP exception is
        // available.
        onHttpError((HttpException) error);
      }
    } else {
      // Throwables that are neither I/O nor HTTP errors are reported with code -1 and the text
      // "Unknown error".
      onError(unknownErrorResponse());
    }
  }

  private SnitchResponseModel.ErrorResponse parseErrorResponse(Response<?> response) {
    SnitchResponseModel.ErrorResponse errorResponse = null;
    try {
      // A missing error body throws here and is caught below, making the result null. Reading the
      // body consumes it, so it is read only once.
      String errorBodyString = response.errorBody().string();
      Gson gson = new Gson();
      // Malformed JSON throws and is logged, so callers receive null rather than an exception.
      errorResponse = gson.fromJson(errorBodyString, SnitchResponseModel.ErrorResponse.class);
    } catch (Exception e) {
      Timber.e(e);
    }
    return errorResponse;
  }

  private static SnitchResponseModel.ErrorResponse unknownErrorResponse() {
    SnitchResponseModel.ErrorResponse errorResponse = new SnitchResponseModel.ErrorResponse();
    errorResponse.code = -1;
    errorResponse.error = "Unknown error";
    return errorResponse;
  }
}
