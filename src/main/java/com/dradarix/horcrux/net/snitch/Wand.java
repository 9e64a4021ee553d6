/*
 * Adapts the API used without a token to callers that name a team. Most methods forward unchanged
 * to the wrapped interface. The subdomain overloads of requestCode, verifyCode and resetPassword
 * first turn the subdomain into a full base URL and pass that instead. Signin with a subdomain
 * does not use the wrapped interface at all: it builds a Retrofit client for that subdomain on
 * each call and fills in the device type and client id itself.
 */
package com.dradarix.horcrux.net.snitch;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel.ResetPasswordResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.Response;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.RetrievedTeamsResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.SigninResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.TeamResponse;

import io.reactivex.Observable;

/**
 * The client used before sign-in: no token. Calls that name a team go to that team's host, built
 * from the environment like every other base URL.
 */
public class Wand implements WandInterface {

    /**
     * Every override forwards here; the two subdomain signin overloads do not.
     */
    private final WandInterface api;

    public Wand(WandInterface api) {
        this.api = api;
    }

    /**
     * Looked up from the current environment on every call, never cached.
     */
    private static String baseUrl(String subdomain) {
        return Environment.Companion.getEnv().getBaseUrl(subdomain);
    }

    /**
     * Signs in as a regular member, not a visitor.
     */
    public Observable<SigninResponse> signin(String subdomain, String identity, String password,
                                             String deviceToken) {
        return signin(subdomain, identity, password, deviceToken, false);
    }

    public Observable<SigninResponse> signin(String subdomain, String identity, String password,
                                             String deviceToken, boolean isVisitor) {
        // A client is built for each call from the subdomain; the device type is fixed to
        // "android" and no client id is sent.
        return SnitchClient.createRetrofit(subdomain, null).create(WandInterface.class)
                .signin(identity, password, deviceToken, "android", null, isVisitor);
    }

    @Override
    public Observable<SigninResponse> signin(String identity, String password, String deviceToken,
                                             String deviceType, String clientId, Boolean isVisitor) {
        return api.signin(identity, password, deviceToken, deviceType, clientId, isVisitor);
    }

    @Override
    public Observable<Response> invatedSignUp(String domain, String email, String mobile,
                                              String newPassword, String password, String userName) {
        return api.invatedSignUp(domain, email, mobile, newPassword, password, userName);
    }

    @Override
    public Observable<RetrievedTeamsResponse> requestSubdomain(String identity, String code) {
        return api.requestSubdomain(identity, code);
    }

    @Override
    public Observable<Response> requestCode(String identity, String type) {
        return api.requestCode(identity, type);
    }

    @Override
    public Observable<Response> requestCode(String subdomain, String identity, String type) {
        // Unlike the two-argument overload, this one passes the resolved base URL as the first
        // argument of the wrapped call.
        return api.requestCode(baseUrl(subdomain), identity, type);
    }

    @Override
    public Observable<ResetPasswordResponse> resetPassword(String domain, String code,
                                                           String identity, String newPassword) {
        // Here the domain is resolved to a base URL, while forgetPassword and validateUsername
        // pass theirs through unchanged.
        return api.resetPassword(baseUrl(domain), code, identity, newPassword);
    }

    @Override
    public Observable<Response> forgetPassword(String domain, String email) {
        return api.forgetPassword(domain, email);
    }

    @Override
    public Observable<Response> validateUsername(String domain, String username) {
        return api.validateUsername(domain, username);
    }

    @Override
    public Observable<Response> verifyCode(String identity, String type, String code) {
        return api.verifyCode(identity, type, code);
    }

    @Override
    public Observable<Response> verifyCode(String subdomain, String code, String identity,
                                           String type) {
        // Unlike the three-argument overload, which takes identity, type, code, this one takes
        // code before identity and type; all are strings, so swapped arguments still compile.
        return api.verifyCode(baseUrl(subdomain), code, identity, type);
    }

    @Override
    public Observable<TeamResponse> fetchTeamBySubdomain(String domain) {
        // The domain is passed as given, not turned into a base URL.
        return api.fetchTeamBySubdomain(domain);
    }
}
