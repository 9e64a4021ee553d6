/*
 * Updates a team's SSO settings inside a Realm transaction. For an event-log update it deletes the
 * old Sso and builds a new one from the payload, keeping type in orignalType; otherwise it only
 * overwrites the type on the existing Sso.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.global.model.Sso
import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.SsoMapper

class UpdateTeamSsoTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val currentTeam: Team,
        private val domain: String,
        private val type: String,
        private val isFromEventLog: Boolean,
        private val data: Map<String, Any?>,
        private val isVisitor: Boolean
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        if (this.isFromEventLog) {
            val oldSso: Sso? = this.currentTeam.sso
            oldSso?.deleteFromRealm()
            val team = this.currentTeam
            team.sso = SsoMapper.createSso(receiverRealm, JSONObject(this.data))?.apply { orignalType = this@UpdateTeamSsoTransaction.type }
        } else {
            // When the team has no Sso, this branch changes nothing.
            this.currentTeam.sso?.type = this.type
        }
        ref.element = Unit
    }
}
