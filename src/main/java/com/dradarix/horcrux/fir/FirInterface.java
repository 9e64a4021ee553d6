/*
 * Retrofit service that fetches an app's version record by id or app id, returned as an RxJava
 * Observable.
 */
package com.dradarix.horcrux.fir;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

interface FirInterface {

    @GET("/api/v2/app/version/{idOrAppid}")
    Observable<FirResponseModel.VersionResponse> fetchVersion(@Path("idOrAppid") String id);
}
