/*
 * Defines the stored account record, which Gson also fills from JSON by mapping snake_case keys
 * through @SerializedName. The avatars, preference and dnd fields hold linked Realm objects that
 * are saved with the account.
 */
package com.dradarix.horcrux.core.data.global.model

import com.dradarix.horcrux.core.data.personal.model.DND
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * Must stay open so Realm can generate its proxy subclass.
 */
open class Account : RealmObject() {
    @SerializedName("avatar_url")
    var avatarUrl: String? = null
    @SerializedName("avatars")
    var avatars: Avatars? = null
    var created: Date? = null
    var dnd: DND? = null
    var email: String? = null
    @SerializedName("email_verified")
    var emailVerified: Boolean = false
    @SerializedName("full_name")
    var fullName: String? = null
    /**
     * Realm keeps one Account per id, so saving with an existing id updates that row.
     */
    @PrimaryKey
    lateinit var id: String
    var inactive: Boolean = false
    var mobile: String? = null
    @SerializedName("mobile_verified")
    var mobileVerified: Boolean = false
    /**
     * Reading id, name or teamId before they are set throws UninitializedPropertyAccessException.
     */
    lateinit var name: String
    @SerializedName("preference")
    var preference: AccountPreference? = null
    var presence: String? = null
    var role: String? = null
    @SerializedName("team_id")
    lateinit var teamId: String
    var type: String? = null
    var updated: Date? = null
}
