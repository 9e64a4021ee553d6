/*
 * Realm transaction body that creates or updates one member for each user map, in list order, then
 * sets result to Unit to show it finished.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.utility.MemberHelper
import io.realm.Realm
import kotlin.jvm.internal.Ref

class ConnectionManagerHandleMembersTransaction(
    private val receiver: Realm,
    private val result: Ref.ObjectRef<Any?>,
    private val users: List<Map<String, Any?>>,
    private val realm: Realm
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    users.forEach {
      MemberHelper.updateOrCreateMember(this.realm, it as Map<String, Any>)
    }
    result.element = Unit
  }
}
