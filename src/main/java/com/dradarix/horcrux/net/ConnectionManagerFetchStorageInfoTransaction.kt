/*
 * Transaction form of the storage-info save. For the team in the weak team context, it creates
 * storage info from json when it is missing or updates the existing one, then sets result to Unit.
 * It changes nothing if the context or team is gone.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.StorageInfoFactory
import unnamed.update

internal class ConnectionManagerFetchStorageInfoTransaction(
    private val receiver: Realm,
    private val result: Ref.ObjectRef<Any?>,
    private val consumer: ConnectionManagerFetchStorageInfoConsumer,
    private val json: JSONObject
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    consumer.connectionManager.teamContextWeakReference.get()?.run {
      team(receiver)?.run {
        val info = storageInfo
        if (info == null) {
          storageInfo = StorageInfoFactory.create(receiver, json)
        } else {
          info.update(receiver, json, true)
        }
      }
    }
    result.element = Unit
  }
}
