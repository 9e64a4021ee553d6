package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.updateAccount
import unnamed.updateTeam

/**
 * Result is a shared reference so the outcome survives after the transaction returns.
 */
class SyncTransaction(val syncRealm: Realm, val result: Ref.ObjectRef<Boolean?>, val team: Team, val response: SnitchResponseModel.SyncResponse) : Realm.Transaction {
    // Applies the synced team and account JSON through the captured realm, not the callback's one.
    override fun execute(realm: Realm) {
        team.updateTeam(syncRealm, JSONObject(response.result.team), true, false)
        // Null when the team has no session or account, so callers reading result must treat null
        // as not applied.
        result.element = team.session?.account?.updateAccount(syncRealm, JSONObject(response.result.account), true, false)
    }
}
