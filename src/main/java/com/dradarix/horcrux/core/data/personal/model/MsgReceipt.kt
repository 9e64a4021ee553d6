/*
 * Realm record of one receiver uid and its receipt status string.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MsgReceipt: RealmObject() {
    @SerializedName("receiver_uid") lateinit var receiverUid: String
    @SerializedName("status") lateinit var status: String
}
