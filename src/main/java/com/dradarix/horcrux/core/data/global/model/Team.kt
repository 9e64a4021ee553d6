/*
 * Holds one team's profile and settings, keyed by subdomain. It nests its preference, SSO and
 * storage records alongside the fields read from JSON.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Team : RealmObject() {
    /**
     * The primary key, so one Team row is kept per subdomain, and the row must have one set before
     * it is stored.
     */
    @PrimaryKey
    @SerializedName("subdomain")
    lateinit var subdomain: String

    /**
     * The lateinit fields throw if read before they are set.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String

    /**
     * False unless the JSON says otherwise.
     */
    @SerializedName("inactive")
    var inactive: Boolean = false

    @SerializedName("description")
    var description: String? = null

    @SerializedName("logo_url")
    var logoUrl: String? = null

    @SerializedName("home_url")
    var homeUrl: String? = null

    @SerializedName("email_domain")
    var emailDomain: String? = null

    @SerializedName("plan")
    var plan: String? = null

    /**
     * How these dates are parsed depends on how the Gson instance is set up.
     */
    @SerializedName("created")
    var created: Date? = null

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("preference")
    var preference: TeamPreference? = null

    @SerializedName("sso")
    var sso: Sso? = null

    /**
     * With no SerializedName, the JSON key is "storage".
     */
    var storage: Storage? = null
}
