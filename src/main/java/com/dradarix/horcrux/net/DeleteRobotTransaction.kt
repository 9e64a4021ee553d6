/*
 * A Realm write transaction that deletes the Robot whose primary-key field, looked up with
 * getPrimaryKey, equals id.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.getPrimaryKey
import com.dradarix.horcrux.data.personal.model.Robot

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class DeleteRobotTransaction(private val receiver: Realm,
                             private val result: Ref.ObjectRef<Any?>,
                             val id: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
// findFirst returns null when no robot matches, and the safe call then skips the delete.
result.element = with(receiver) { 
    where<Robot>(Robot::class.java)
            .equalTo(receiver.getPrimaryKey(Robot::class.java), id).findFirst()?.deleteFromRealm()
     }
}
}
