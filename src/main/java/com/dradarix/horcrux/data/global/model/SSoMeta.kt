/*
 * Realm-persisted sign-on metadata holding the redirect_url JSON value; it stays null when the key
 * is absent.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SSoMeta : RealmObject() {
    @SerializedName("redirect_url")
    var redirectUrl: String? = null
}
