/*
 * Transaction body for when no transaction was already open: it upserts the sign-in session,
 * restores the OAuth captured before the upsert, logs the resulting key, then sets result to Unit.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.global.model.OAuth
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import util.log.Logger
import io.realm.Realm
import kotlin.jvm.internal.Ref

internal class ConnectionManagerFetchSessionSaveTransaction(
    private val receiver: Realm,
    private val result: Ref.ObjectRef<Any?>,
    private val oldOAuth: OAuth?,
    private val realm: Realm,
    private val consumer: ConnectionManagerFetchSessionConsumer,
    private val response: SnitchResponseModel.SigninResponse
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    receiver.copyToRealmOrUpdate(response.result).apply {
      this.oauth = oldOAuth
      Logger.log("after save session: ${tcp?.key}")
    }
    result.element = Unit
  }
}
