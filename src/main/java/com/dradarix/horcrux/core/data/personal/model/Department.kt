/*
 * Stores a department with its name, sort order and optional parent id as a Realm object keyed by
 * id.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Department : RealmObject {

    @PrimaryKey
    lateinit var id: String
    lateinit var name: String
    /**
     * Nullable, so it stays null rather than empty when no value is set.
     */
    @SerializedName("name_pinyin") var pinyins: RealmList<String>? = null
    var sort: Int = 0
    @SerializedName("parent_id") var parentId: String? = null

    constructor()
}
