/*
 * Retrofit declarations for account calls made before a team session exists: login, verification
 * codes, password reset, forgotten domains, invited sign-up and username checks. Each method
 * returns an RxJava Observable of a SnitchResponseModel type. Paths that begin with a slash
 * resolve against the host root of the base URL, and those without one resolve relative to it. The
 * full-URL entries ignore the base URL and build the host from the subdomain.
 */
package com.dradarix.horcrux.net.snitch;

import com.dradarix.horcrux.net.snitch.SnitchResponseModel.ResetPasswordResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.Response;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.RetrievedTeamsResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.SigninResponse;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.TeamResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WandInterface {
    /**
     * Retrofit leaves form fields with a null value out of the body, for example an unset
     * isVisitor.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Observable<SigninResponse> signin(
            @Field("identity") String identity,
            @Field("password") String password,
            @Field("device_token") String deviceToken,
            @Field("device_type") String deviceType,
            @Field("client_id") String clientId,
            @Field("is_visitor") Boolean isVisitor
    );

    @FormUrlEncoded
    @POST("https://{subdomain}.bearychat.com/api/v2/invited_signup")
    Observable<Response> invatedSignUp(
            @Path("subdomain") String domain,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("new_password") String newPassword,
            @Field("password") String password,
            @Field("user_name") String userName
    );

    /**
     * Retrofit drops query parameters with null values from the URL.
     */
    @GET("/api/teams/v2/forgotten_domains")
    Observable<RetrievedTeamsResponse> requestSubdomain(@Query("identity") String identity,
                                                        @Query("code") String code);

    @FormUrlEncoded
    @POST("/api/v2/request_code")
    Observable<Response> requestCode(@Field("identity") String identity,
                                     @Field("type") String type);

    /**
     * With encoded = true, the subdomain text is inserted as is, so it may contain slashes; the
     * other overload posts to the root path.
     */
    @FormUrlEncoded
    @POST("{subdomain}/api/v2/request_code")
    Observable<Response> requestCode(
            @Path(value = "subdomain", encoded = true) String subdomain,
            @Field("identity") String identity, @Field("type") String type
    );

    @FormUrlEncoded
    @PATCH("{subdomain}/api/v2/current_user/password")
    Observable<ResetPasswordResponse> resetPassword(
            @Path(value = "subdomain", encoded = true) String domain, @Field("code") String code,
            @Field("identity") String identity,
            @Field("password") String newPassword
    );

    /**
     * Here the path value is encoded, so a slash in the domain is percent-escaped.
     */
    @FormUrlEncoded
    @POST("/api/teams/{subdomain}/users/password/forget")
    Observable<Response> forgetPassword(
            @Path("subdomain") String domain, @Field("email") String email
    );

    @GET("https://{subdomain}.bearychat.com/api/user_validation")
    Observable<Response> validateUsername(
            @Path("subdomain") String domain, @Query("name") String username
    );

    /**
     * The parameter order differs from the subdomain overload below, which takes code before
     * identity and type, so positional callers must match the overload they pick.
     */
    @FormUrlEncoded
    @POST("api/v2/verify_code")
    Observable<Response> verifyCode(@Field("identity") String identity, @Field("type") String type,
                                    @Field("code") String code);

    @FormUrlEncoded
    @POST("{subdomain}/api/v2/verify_code")
    Observable<Response> verifyCode(@Path(value = "subdomain", encoded = true) String subdomaine,
                                    @Field("code") String code,
                                    @Field("identity") String identity,
                                    @Field("type") String type);

    @GET("/api/teams/{subdomain}/team")
    Observable<TeamResponse> fetchTeamBySubdomain(
            @Path("subdomain") String domain
    );
}
