/*
 * Realm-persisted record tying a uid to a department through departmentId, with a role and a sort
 * value.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DepartmentMember : RealmObject() {
  /**
   * Primary key, unique per stored member.
   */
  @PrimaryKey lateinit var id: String
  lateinit var uid: String
  lateinit var role: String
  var sort: Int = 0
  @SerializedName("department_id")
  lateinit var departmentId: String
}
