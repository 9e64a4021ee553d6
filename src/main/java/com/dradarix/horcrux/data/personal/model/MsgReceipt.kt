/*
 * Realm-stored receipt pairing a receiver uid with a status string, both nullable and mapped by
 * Gson from snake_case keys.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class MsgReceipt : RealmObject() {

    @SerializedName("receiver_uid")
    open var receiverUid: String? = null

    @SerializedName("status")
    open var status: String? = null

}
