/*
 * Replaces every stored Department and DepartmentMember with ones built from raw list entries, all
 * inside one Realm transaction. Both tables are cleared first, then departments are created, then
 * members, and result.element is set to Unit once the body finishes so the caller can tell it ran.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.DepartmentMapper
import unnamed.DepartmentMemberStore

class ConnectionManagerFetchOrganizationsTransaction(
    private val receiver: Realm,
    private val result: Ref.ObjectRef<Any?>,
    private val departments: List<*>,
    private val departmentMembers: List<*>
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    receiver.run {
      // Because the tables are cleared before inserting, nothing absent from the new lists
      // survives.
      delete(Department::class.java)
      delete(DepartmentMember::class.java)
      // entries that are not maps are skipped
      departments.mapNotNull { it as? Map<*, *> }.forEach {
        DepartmentMapper.create(this, JSONObject(it), true, null)
      }
      departmentMembers.mapNotNull { it as? Map<*, *> }.forEach {
        DepartmentMemberStore.createFromJson(this, JSONObject(it), true, null)
      }
    }
    result.element = Unit
  }
}
