/*
 * Realm-stored meeting linked from a message, holding its id, member uids and uri.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class MsgMeeting : RealmObject() {
    lateinit var id: String
    @SerializedName("member_uids") var memberUids = RealmList<String>()
    lateinit var uri: String
}
