/*
 * Holds a team's SSO settings: its type, a disabled record and metadata, read from JSON.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Sso : RealmObject() {
    @SerializedName("type")
    var type: String? = null

    // Not read from JSON; set locally.
    var originalType: String? = null

    /**
     * A nested record, or null when absent.
     */
    @SerializedName("disabled")
    var disabled: SsoDisabled? = null

    /**
     * Carries extra SSO data such as a redirect URL.
     */
    @SerializedName("meta")
    var meta: SsoMeta? = null
}
