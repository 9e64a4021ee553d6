/*
 * Realm-persisted user profile filled by Gson, mapping snake_case JSON keys such as full_name,
 * avatar_url and preference onto Kotlin properties and nesting an AccountPreference.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Account : RealmObject() {

    /**
     * This is the primary key. Being lateinit, reading it before Gson or Realm assigns it throws.
     */
    @PrimaryKey
    lateinit var id : String
    var name: String? = null
    var presence: String? = null
    @SerializedName("full_name")
    var fullName: String? = null
    @SerializedName("avatar_url")
    var avatarUrl: String? = null
    var mobile: String? = null
    var email: String? = null
    var role: String? = null
    @SerializedName("preference")
    var accountPreference: AccountPreference? = null
    @SerializedName("created")
    var created: Date? = null
    var type: String? = null

}
