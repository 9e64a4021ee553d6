/*
 * Builds one Team from values already read out of JSON, as the body of a Realm transaction.
 * TeamRealmMapper.createTeam uses it when no transaction is open: it passes the object to
 * executeTransaction and then reads result. The nested session, preference and sso objects arrive
 * already built.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Session
import com.dradarix.horcrux.data.global.model.Sso
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.global.model.TeamPreference
import io.realm.Realm
import java.util.Date

class TeamCreateTransaction(
  private val transactionRealm: Realm,
  private val needSaveToRealm: Boolean,
  private val domain: String,
  private val name: String,
  private val plan: String?,
  private val logoUrl: String?,
  private val id: String?,
  private val created: Date?,
  private val emailDomain: String?,
  private val description: String?,
  private val session: Session?,
  private val preference: TeamPreference?,
  private val hadLogin: Boolean?,
  private val sso: Sso?,
  private val config: ((Realm, Team) -> Unit)?
) : Realm.Transaction {

  /**
   * Null until execute has run, so callers read it only after executeTransaction returns.
   */
  var result: Team? = null

  /**
   * Writes through transactionRealm rather than the realm argument, and createTeam passes the same
   * instance to both.
   */
  override fun execute(realm: Realm) {
    val team = if (needSaveToRealm) {
      transactionRealm.createObject(Team::class.java, domain)
    } else {
      Team().also { it.domain = domain }
    }

    team.name = name

    // A null plan or sso leaves the Team's own value in place, while the other nullable fields are
    // overwritten even with null.
    if (plan != null) {
      team.plan = plan
    }

    team.logoURL = logoUrl
    team.id = id
    team.created = created
    team.emailDomain = emailDomain
    team.description = description

    team.session = session
    team.preference = preference
    team.hadLogin = hadLogin

    if (sso != null) {
      team.sso = sso
    }

    config?.invoke(transactionRealm, team)

    result = team
  }

}
