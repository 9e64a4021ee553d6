/*
 * Realm-persisted OAuth token pair parsed from JSON; both fields default to empty strings.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class OAuth : RealmObject() {
    @SerializedName("access_token")
    var accessToken: String = ""
    @SerializedName("token_type")
    var tokenType: String = ""
}
