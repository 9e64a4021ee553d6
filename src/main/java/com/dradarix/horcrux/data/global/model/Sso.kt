/*
 * Realm-persisted sign-on option parsed from JSON, with nested disabled state and metadata.
 * orignalType has no SerializedName, unlike the other fields.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Sso : RealmObject() {

    @SerializedName("type")
    var type: String? = null
    var orignalType: String? = null
    @SerializedName("disabled")
    var disabled: SsoDisabled? = null
    @SerializedName("meta")
    var meta: SSoMeta? = null
}
