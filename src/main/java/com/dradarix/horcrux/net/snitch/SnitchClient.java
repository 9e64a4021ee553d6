/*
 * Builds Retrofit clients for the HTTP API. A single static Wand, created with no domain or token,
 * serves calls made without a team session. Each SnitchClient instance builds a Pensieve bound to
 * one team domain and bearer token, and current() reaches the instance held by the current
 * TeamContext. Both go through createRetrofit, which pairs a base URL from the environment with an
 * OkHttp client whose interceptors add headers to every request.
 */
package com.dradarix.horcrux.net.snitch;

import android.support.annotation.NonNull;

import timber.log.Timber;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.utility.AppInitializer;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.BuildFlavor;
import com.dradarix.horcrux.utility.GsonProvider;

import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SnitchClient {

    /**
     * Must stay declared above the static block: static initializers run in textual order, so
     * recreateWand would otherwise see a null environment.
     */
    private static final Environment environment = Environment.Companion.getEnv();

    private static Wand wand;

    static {
        recreateWand();
    }

    private Pensieve pensieve;

    /**
     * Replaces the shared Wand; callers that kept the previous reference keep using the old
     * client.
     */
    public static void recreateWand() {
        wand = new Wand(createRetrofit(null, null).create(WandInterface.class));
    }

    public static Wand shared() {
        return wand;
    }

    public static Pensieve current() {
        return TeamContext.current().getSnitchClient().pensieve;
    }

    public Pensieve getPensieve() {
        return pensieve;
    }

    public SnitchClient(@NonNull String domain, @NonNull String token) {
        Retrofit retrofit = createRetrofit(domain, token);
        pensieve = new Pensieve(retrofit.create(PensieveInterface.class));
    }

    private static okhttp3.OkHttpClient createHttpClient(String token) {
        // The header interceptor is added first, so the interceptors added after it, including the
        // logger, see the User-Agent and Authorization it sets; header() replaces any existing
        // value instead of appending one.
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();

                    Request.Builder requestBuilder = request.newBuilder()
                            .header("User-Agent", AppUtils.getUserAgent());

                    // A null token, as passed for the shared Wand, sends no Authorization header.
                    if (token != null) {
                        requestBuilder.header("Authorization", "bearer " + token);
                    }

                    request = requestBuilder.build();
                    return chain.proceed(request);
                });

        if (BuildFlavor.hasEnvironment()) {
            httpClientBuilder.addInterceptor(new BCInterceptor());
        }

        if (BuildFlavor.isDev()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            httpClientBuilder.addInterceptor(logInterceptor);
        }

        return httpClientBuilder.build();
    }

    protected static Retrofit createRetrofit(String domain, String token) {
        Timber.i("creating snitch client with domain: %s", domain);
        // The call adapter makes every returned observable subscribe on the io scheduler by
        // default, so callers need not add subscribeOn for the network work.
        return new Retrofit.Builder()
                .baseUrl(environment.getBaseUrl(domain))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .client(createHttpClient(token))
                .build();
    }

    public void destroy() {
        AppInitializer.INSTANCE.getRefWatcher().watch(this);
    }
}
