/*
 * Realm-stored meeting record holding a uri, an id and a list of member uids kept as BearyString
 * entries.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class MsgMeeting : RealmObject() {

    open lateinit var uri: String

    open lateinit var id: String

    @SerializedName("member_uids")
    open var memberUids: RealmList<BearyString> = RealmList()

}
