/*
 * A Realm write transaction that deletes the department returned by DepartmentMapper.findById for
 * departmentId.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

import unnamed.DepartmentMapper

class DeleteDepartmentTransaction(private val receiver: Realm,
                                  private val result: Ref.ObjectRef<Any?>,
                                  val departmentId: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // The safe call makes a missing department a no-op instead of an error.
    DepartmentMapper.findById(receiver, departmentId)?.deleteFromRealm()

     }
}
}
