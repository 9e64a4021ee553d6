/*
 * Looks up a Team by domain inside a Realm transaction, then either builds it from the JSON or
 * refreshes the one found. The Boolean passed to config tells which happened: true means created.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import org.json.JSONObject

class TeamFindOrCreateTransaction(
  private val transactionRealm: Realm,
  private val domain: String,
  private val json: JSONObject,
  private val needSaveToRealm: Boolean,
  private val config: ((Realm, Team, Boolean) -> Unit)?
) : Realm.Transaction {

  var result: Team? = null

  override fun execute(realm: Realm) {
    result = transactionRealm.where(Team::class.java)
      .equalTo(TeamJsonKeys.domain, domain)
      .findFirst().let { team ->
        if (team == null) {
          TeamRealmMapper.createTeam(transactionRealm, json, needSaveToRealm) { r, t -> config?.invoke(r, t, true) }
        } else {
          team.also {
            // An existing team gets only its scalar fields, because updateRelations is false here.
            TeamRealmMapper.updateTeam(transactionRealm, it, json, needSaveToRealm, false)
            config?.invoke(transactionRealm, it, false)
          }
        }
      }
  }
}
