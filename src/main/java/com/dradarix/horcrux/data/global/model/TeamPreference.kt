/*
 * A Realm record read from the JSON key "prior_name". TeamContext.priorName reaches it through the
 * team's preference, and a missing value stays null.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Team-wide preference; priorName picks which member name is shown first.
 */
open class TeamPreference : RealmObject() {
    @SerializedName("prior_name")
    var priorName: String? = null
}
