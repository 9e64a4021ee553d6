/*
 * Saves a sign-in response's session into the global Realm for the team reached through the
 * connection manager's weak team context. The response's domain is overwritten with the team
 * context's domain, and the OAuth stored before the save is put back on the saved session. The
 * save runs inline if a transaction is already open, and otherwise inside
 * ConnectionManagerFetchSessionSaveTransaction.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import util.log.Logger
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class ConnectionManagerFetchSessionConsumer(
    private val connectionManager: ConnectionManager
) : Consumer<SnitchResponseModel.SigninResponse> {
  override fun accept(response: SnitchResponseModel.SigninResponse) {
    // use closes this Realm instance when the block ends.
    TeamManager.globalRealmInstance().use { realm ->
      connectionManager.teamContextWeakReference.get()?.team(realm)?.run {
        response.result.domain = connectionManager.teamContext.domain
        // keep the locally stored OAuth when the session is replaced
        val oldOAuth = session?.oauth
        // Realm rejects opening a transaction inside an open one, hence this branch.
        if (realm.isInTransaction) {
          realm.copyToRealmOrUpdate(response.result).apply {
            oauth = oldOAuth
            Logger.log("after save session: ${tcp?.key}")
          }
        } else {
          realm.executeTransaction(
              ConnectionManagerFetchSessionSaveTransaction(realm, Ref.ObjectRef<Any?>(), oldOAuth, realm,
                  this@ConnectionManagerFetchSessionConsumer, response))
        }
      }
    }
  }
}
