package com.dradarix.horcrux.data.personal.model

import com.google.gson.a.c_2

import io.realm.RealmObject

/**
 * Realm model for one receiver's receipt; both fields may be absent in JSON.
 */
open class MsgReceipt : RealmObject() {

    @c_2(a = "receiver_uid")
    open var receiverUid: String? = null

    @c_2(a = "status")
    open var status: String? = null

}
