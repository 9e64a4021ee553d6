/*
 * Holds the redirect URL from an SSO meta JSON object.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SsoMeta : RealmObject() {
    @SerializedName("redirect_url")
    var redirectUrl: String? = null
}
