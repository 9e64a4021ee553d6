/*
 * Holds one stored sign-in session for a subdomain. It bundles the session's account, OAuth, TCP
 * and changelog records and an associate URL, and the SerializedName keys map these from JSON.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Session : RealmObject() {
    /**
     * As the primary key, a second Session with the same subdomain replaces the first rather than
     * adding a row.
     */
    @PrimaryKey
    @SerializedName("subdomain")
    var subdomain: String? = null

    /**
     * Fed from the JSON key "user".
     */
    @SerializedName("user")
    var account: Account? = null

    @SerializedName("oauth")
    var oauth: OAuth? = null

    @SerializedName("tcp")
    var tcp: Tcp? = null

    @SerializedName("changelog")
    var changeLog: ChangeLog? = null

    @SerializedName("associate_url")
    var associateUrl: String? = null
}
