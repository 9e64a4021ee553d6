package com.dradarix.horcrux.net.snitch

import io.reactivex.Observable

/**
 * The client used before sign-in: no token. Calls that name a team go to that team's host, built
 * from the environment like every other base URL.
 */
class Wand(private val api: WandInterface) : WandInterface by api {

    private fun baseUrl(subdomain: String) = Environment.env.getBaseUrl(subdomain)

    fun signin(subdomain: String, identity: String, password: String, deviceToken: String?,
               isVisitor: Boolean = false): Observable<SnitchResponseModel.SigninResponse> =
            SnitchClient.createRetrofit(subdomain, null).create(WandInterface::class.java)
                    .signin(identity, password, deviceToken, "android", null, isVisitor)

    override fun requestCode(subdomain: String, identity: String, type: String) =
            api.requestCode(baseUrl(subdomain), identity, type)

    override fun verifyCode(subdomaine: String, code: String, identity: String, type: String) =
            api.verifyCode(baseUrl(subdomaine), code, identity, type)

    override fun resetPassword(domain: String, code: String, identity: String, newPassword: String) =
            api.resetPassword(baseUrl(domain), code, identity, newPassword)
}
