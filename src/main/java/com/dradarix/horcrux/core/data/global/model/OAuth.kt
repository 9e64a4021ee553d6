/*
 * Stores the OAuth token fields read from a JSON response. When expires_in is missing, expiresIn
 * stays 0, and missing token strings stay empty rather than null.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class OAuth : RealmObject() {
    @SerializedName("access_token")
    var accessToken: String = ""
    @SerializedName("expires_in")
    var expiresIn: Long = 0
    @SerializedName("refresh_token")
    var refreshToken: String = ""
    @SerializedName("scope")
    var scope: String = ""
    @SerializedName("token_type")
    var tokenType: String = ""

    init {
        tokenType = ""
        accessToken = ""
        refreshToken = ""
        scope = ""
    }
}
