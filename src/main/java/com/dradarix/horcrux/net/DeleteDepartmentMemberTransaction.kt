/*
 * A Realm write transaction that finds a DepartmentMember by id, passes its uid back to the caller
 * through the uid ref, and deletes it.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

import unnamed.findDepartmentMemberById

class DeleteDepartmentMemberTransaction(private val receiver: Realm,
                                        private val result: Ref.ObjectRef<Any?>,
                                        val departmentMemberId: kotlin.String,
                                        val uid: Ref.ObjectRef<Any?>) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    val member: com.dradarix.horcrux.data.personal.model.DepartmentMember? = findDepartmentMemberById(receiver, departmentMemberId)
    // uid is captured before deleteFromRealm, because a deleted managed object can no longer be
    // read. If no member is found, the ref is set to null.
    uid.element = member?.uid
    member?.deleteFromRealm()

     }
}
}
