/*
 * Merges JSON into an existing Team as the body of a Realm transaction, used by
 * TeamRealmMapper.updateTeam when no transaction is open. It mirrors that method's in-transaction
 * branch: only keys present in json are written. Nested session, preference and sso are refreshed
 * only when updateRelations is set.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import org.json.JSONObject

class TeamUpdateTransaction(
  private val transactionRealm: Realm,
  private val team: Team,
  private val json: JSONObject,
  private val updateRelations: Boolean,
  private val needSaveToRealm: Boolean
) : Realm.Transaction {

  override fun execute(realm: Realm) {
    // Returns before any field is touched when isValidRealmModel rejects the team, so nothing is
    // partly written.
    if (!isValidRealmModel(team)) {
      return
    }

    if (json.has(TeamColumns.name)) {
      (optObject(json, TeamColumns.name) as? String)?.let {
        team.name = it
      }
    }

    if (json.has(TeamColumns.plan)) {
      // As in the mapper, a present but non-string value clears plan, logoURL, id, emailDomain and
      // description to null.
      team.plan = optObject(json, TeamColumns.plan) as? String
    }

    if (json.has(TeamColumns.logoUrl)) {
      team.logoURL = optObject(json, TeamColumns.logoUrl) as? String
    }

    if (json.has(TeamColumns.id)) {
      team.id = optObject(json, TeamColumns.id) as? String
    }

    if (json.has(TeamColumns.created)) {
      team.created = DateParser.parse(optObject(json, TeamColumns.created))
    }

    if (json.has(TeamColumns.emailDomain)) {
      team.emailDomain = optObject(json, TeamColumns.emailDomain) as? String
    }

    if (json.has(TeamColumns.description)) {
      team.description = optObject(json, TeamColumns.description) as? String
    }

    if (updateRelations) {
      team.session?.also {
        // Relations are updated through transactionRealm, the same Realm the mapper runs this
        // transaction on, and only if the link already exists.
        it.updateSession(transactionRealm, json.optJsonObject(TeamColumns.user), needSaveToRealm, updateRelations)
      }
    }

    if (updateRelations) {
      team.preference?.also {
        it.updatePriorName(transactionRealm, json.optJsonObject(TeamColumns.preference), needSaveToRealm, updateRelations)
      }
    }

    if (json.has(TeamColumns.hadLogin)) {
      team.hadLogin = optObject(json, TeamColumns.hadLogin) as? Boolean
    }

    if (updateRelations) {
      team.sso?.also {
        it.updateSso(transactionRealm, json.optJsonObject(TeamColumns.sso), needSaveToRealm, updateRelations)
      }
    }
  }

}
