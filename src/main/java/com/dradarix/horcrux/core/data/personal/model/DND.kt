/*
 * Holds two switches and optional start and end strings as a Realm object.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class DND : RealmObject {

    @SerializedName("manual_enabled")
    var manualEnabled: Boolean = false

    @SerializedName("schedule_enabled")
    var scheduleEnabled: Boolean = false

    /**
     * Gson maps these by their field names.
     */
    var start: String? = null
    var end: String? = null

    constructor()
}
