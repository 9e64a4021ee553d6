/*
 * Realm record with two nullable strings that Gson fills from the outgoing_url and trigger_word
 * keys.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Meta : RealmObject() {
    @SerializedName("outgoing_url")
    var outgoingUrl: String? = null

    @SerializedName("trigger_word")
    var triggerWord: String? = null
}
