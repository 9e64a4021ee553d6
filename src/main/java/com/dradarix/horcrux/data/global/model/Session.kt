/*
 * Realm-persisted login session keyed by domain. It bundles an OAuth token, a Tcp object, the
 * Account parsed from the JSON key user, and an associate URL.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Session : RealmObject() {

    @PrimaryKey
    lateinit var domain: String
    var oauth: OAuth? = null
    var tcp: Tcp? = null
    @SerializedName("user")
    var account: Account? = null
    @SerializedName("associate_url")
    var associateUrl: String? = null

    fun bcIsValid(): Boolean {
        return true
    }
}
