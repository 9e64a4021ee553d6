/*
 * Stores a department membership as a Realm row: a uid, a role and the department it belongs to,
 * read from JSON by Gson.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DepartmentMember : RealmObject() {

    lateinit var uid: String
    lateinit var role: String

    @SerializedName("department_id")
    lateinit var departmentId: String
    /**
     * Gson leaves this at 0 when the JSON has no sort key.
     */
    var sort: Int = 0

    @PrimaryKey
    lateinit var id: String
}
