/*
 * Outcomes that `RetrofitErrorHandler.parse` reports; each parse calls exactly one of them.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel;

import retrofit2.HttpException;

interface RetrofitErrorCallback {
  void onNoConnection();

  void onTimeout();

  void onTokenExpired();

  void onHttpError(HttpException exception);

  void onError(SnitchResponseModel.ErrorResponse errorResponse);
}
