/*
 * Receives one callback per failed request, each naming a failure kind: network, timeout, HTTP,
 * server, a specific error code, or unauthorized.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel;

import retrofit2.HttpException;

interface ApiCallback {
    void onNetworkError();
    void onServerError(SnitchResponseModel.ErrorResponse error);
    void onHttpError(HttpException e);
    void onTimeout();
    void onSpecificError(SnitchResponseModel.ErrorResponse error);
    void onUnauthorized();
}
