/*
 * Stores one team's signup settings as a Realm row that Gson fills from snake_case JSON keys.
 * teamId is the primary key, so a later copy for the same team replaces the earlier row.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TeamPreference : RealmObject() {

    @PrimaryKey
    @SerializedName("team_id")
    lateinit var teamId: String

    /**
     * The list fields start as null, so a list that was never set can be told apart from an empty
     * one.
     */
    @SerializedName("signup_entrances")
    var signupEntrances: RealmList<String>? = null

    @SerializedName("signup_identities")
    var signupIdentities: RealmList<String>? = null

    @SerializedName("signup_verified_email_domains")
    var signupVerfiedEmailDomains: RealmList<String>? = null

    @SerializedName("prior_name")
    var priorName: String? = null

    @SerializedName("is_custom_welcome_text_enabled")
    var isCustomWelcomeTextEnabled: Boolean = false

    @SerializedName("default_joined_channel_ids")
    var defaultJoinedChannelIds: RealmList<String>? = null

}
