/*
 * Stores the storage section of a response as the current team's storage info in the global Realm.
 * It creates that info if the team has none and updates it otherwise. The work runs inline when a
 * transaction is already open, and otherwise inside ConnectionManagerFetchStorageInfoTransaction.
 * Afterwards it flags "storage_info" as done in wholeSyncOperationDone.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.StorageInfoFactory
import unnamed.update

internal class ConnectionManagerFetchStorageInfoConsumer(val connectionManager: ConnectionManager) :
    Consumer<SnitchResponseModel.NormalResponse> {
  override fun accept(response: SnitchResponseModel.NormalResponse) {
    // A result that is not a map, or has no "storage" map, yields an empty JSONObject instead of
    // an error.
    val json = JSONObject((response.result as? Map<*, *>)?.get("storage") as? Map<*, *> ?: emptyMap<String, Any?>())
    TeamManager.globalRealmInstance().use { realm ->
      if (realm.isInTransaction) {
        connectionManager.teamContextWeakReference.get()?.run {
          team(realm)?.run {
            val info = storageInfo
            if (info == null) {
              storageInfo = StorageInfoFactory.create(realm, json)
            } else {
              info.update(realm, json, true)
            }
          }
        }
      } else {
        realm.executeTransaction(
            ConnectionManagerFetchStorageInfoTransaction(realm, Ref.ObjectRef<Any?>(), this, json))
      }
    }
    // This flag is set even when no team context or team was found.
    connectionManager.wholeSyncOperationDone["storage_info"] = true
  }
}
