/*
 * Classifies the Throwable given at construction and calls exactly one ApiCallback method for it,
 * leaving the callbacks to subclasses. dispatchError checks timeouts before other I/O errors. For
 * an HttpException it parses the JSON error body into an ErrorResponse and chooses specific,
 * unauthorized or generic server handling by the body's code. Any other throwable is reported as a
 * server error with a made-up code of -1.
 */
package com.dradarix.horcrux.utility;

import android.support.annotation.MainThread;

import util.log.Logger;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiErrorHandler implements ApiCallback {

    private Throwable throwable;

    public ApiErrorHandler(Throwable throwable) {
        this.throwable = throwable;
    }

    @MainThread
    public void dispatchError() {
        // SocketTimeoutException is a subclass of IOException, so this test must come first or
        // timeouts would be reported as network errors.
        if (throwable instanceof SocketTimeoutException) {
            onTimeout();
        } else if (throwable instanceof IOException) {
            onNetworkError();
        } else if (throwable instanceof HttpException) {
            HttpException httpE = (HttpException) throwable;
            SnitchResponseModel.ErrorResponse errorResponse = parseErrorResponse(httpE.response());
            // A body that could not be read or parsed leaves null, and the raw HttpException is
            // passed on instead.
            if (errorResponse == null) {
                onHttpError(httpE);
            } else {
                // Specific codes are checked before the 401 test, so a 401 whose body carries code
                // 14104 goes to onSpecificError, not onUnauthorized.
                if (isSpecificErrorCode(errorResponse)) {
                    onSpecificError(errorResponse);
                } else if (isUnauthorized(httpE, errorResponse)) {
                    onUnauthorized();
                } else {
                    onServerError(errorResponse);
                }
            }
        } else {
            onServerError(createUnknownError());
        }
    }

    private boolean isUnauthorized(HttpException httpE, SnitchResponseModel.ErrorResponse errorResponse) {
        // Needs both HTTP status 401 and a body code of 1, 19 or 20; a 401 whose body carries code
        // 5 falls through to onServerError.
        return httpE.code() == 401
                && (errorResponse.code == 1 || errorResponse.code == 20 || errorResponse.code == 19);
    }

    private boolean isSpecificErrorCode(SnitchResponseModel.ErrorResponse errorResponse) {
        return errorResponse.code == 14103
                || errorResponse.code == 14104
                || errorResponse.code == 14105;
    }

    private SnitchResponseModel.ErrorResponse parseErrorResponse(Response<?> response) {
        SnitchResponseModel.ErrorResponse errorResponse = null;
        try {
            // Any failure while reading or parsing, including a missing body or malformed JSON, is
            // caught and logged and leaves the result null.
            String errorJson = response.errorBody().string();
            Gson gson = new Gson();
            errorResponse = gson.fromJson(errorJson, SnitchResponseModel.ErrorResponse.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        return errorResponse;
    }

    /**
     * Used for throwables that are neither I/O nor HTTP errors, so both onServerError calls
     * receive a non-null error object.
     */
    private static SnitchResponseModel.ErrorResponse createUnknownError() {
        SnitchResponseModel.ErrorResponse errorResponse = new SnitchResponseModel.ErrorResponse();
        errorResponse.code = -1;
        errorResponse.error = "Unknown error";
        return errorResponse;
    }
}
