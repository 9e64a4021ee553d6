/*
 * A Realm record filled by Gson from the keys "outgoing_url" and "trigger_word"; either may be
 * null.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A robot's outgoing webhook settings.
 */
open class Meta : RealmObject() {
    @SerializedName("outgoing_url")
    var outgoingUrl: String? = null

    @SerializedName("trigger_word")
    var triggerWord: String? = null
}
