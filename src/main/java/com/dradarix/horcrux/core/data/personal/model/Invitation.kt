/*
 * Stores an invitation in Realm with an optional role and a list of channel strings.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Invitation : RealmObject() {

        @SerializedName("role")
        var role: String? = null
        /**
         * Keying on account allows at most one stored invitation per account.
         */
        @PrimaryKey
        @SerializedName("account")
        lateinit var account: String
        @SerializedName("channels")
        var channels: RealmList<String>? = null
}
