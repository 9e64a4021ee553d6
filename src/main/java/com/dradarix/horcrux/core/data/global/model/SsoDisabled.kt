/*
 * A Realm record that Gson fills from the JSON key "type"; a missing key leaves type null.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Which sign-in kind the team's SSO setting disables.
 */
open class SsoDisabled : RealmObject() {
    @SerializedName("type")
    var type: String? = null
}
