/*
 * A Realm record of a team, filled by Gson from the server's JSON, whose primary key is the
 * subdomain. bcIsValid combines the local sign-in flag with the session's own check.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A team the user has seen on this device, keyed by its subdomain; the signed-in session hangs
 * off it.
 */
open class Team : RealmObject() {

    @PrimaryKey
    @SerializedName("subdomain")
    lateinit var domain: String

    @SerializedName("name")
    var name: String = ""

    @SerializedName("plan")
    var plan: String? = null

    @SerializedName("logo_url")
    var logoURL: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("email_domain")
    var emailDomain: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * The server sends the session under the JSON key "user".
     */
    @SerializedName("user")
    var session: Session? = null

    @SerializedName("preference")
    var preference: TeamPreference? = null

    var hadLogin: Boolean? = null

    @SerializedName("sso")
    var sso: Sso? = null

    var storageInfo: StorageInfo? = null

    /**
     * A team can be entered once signed in on this device and while its session is stored.
     */
    fun bcIsValid(): Boolean {
        // Both sides are compared with true, so a null flag or a null session gives false.
        return hadLogin == true && session?.bcIsValid() == true
    }

}
