/*
 * Wraps a single write, setting a vchannel's hide timestamp, as a Realm transaction so it runs
 * inside the transaction that executes it; the lambda's value, Unit, lands in the shared reference
 * for the caller.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.IVChannel
import io.realm.Realm
import kotlin.jvm.internal.Ref

/**
 * Realm transaction that sets a vchannel's hide timestamp; the Unit result goes into the shared
 * reference.
 */
class EventHelperUpdateIVChannelHideTsSafeTransaction(private val receiver: Realm, private val result: Ref.ObjectRef<Any?>, private val vchannel: IVChannel, private val hideTs: Long) : Realm.Transaction {
    override fun execute(realm: Realm): Unit {
        result.element = receiver.run {
            // For a managed vchannel, Realm allows this write only inside a transaction, which is
            // why it sits in execute.
            vchannel.hideTs = hideTs
        }
    }
}
