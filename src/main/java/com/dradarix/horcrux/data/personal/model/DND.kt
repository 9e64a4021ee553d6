/*
 * Stores a per-user record keyed by uid, with optional start and end strings and flags for manual
 * and scheduled enabling, read from JSON by Gson.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DND : RealmObject() {

    @PrimaryKey
    lateinit var uid: String
    var end: String? = null
    @SerializedName("manual_enabled")
    var manualEnabled: Boolean = false
    @SerializedName("schedule_enabled")
    var scheduleEnabled: Boolean = false
    var start: String? = null

}
