/*
 * Realm object for one permission setting, with its option strings, default, current value and
 * sort order.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class TeamPermissionItem : RealmObject() {

    /**
     * lateinit: reading this before Gson or other code assigns it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName(value = "options")
    open lateinit var options: RealmList<String>

    @SerializedName(value = "default")
    open lateinit var default: String

    @SerializedName(value = "value")
    open lateinit var value: String

    @SerializedName(value = "sort")
    open var sort: Int = -1
}
