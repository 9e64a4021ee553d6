/*
 * Maps server JSON onto Team Realm objects by creating them, finding them by domain,
 * find-or-create and updating. Each write path checks realm.isInTransaction. Inside a transaction
 * it writes directly; otherwise it wraps the same steps in a Team…Transaction class and runs it
 * with executeTransaction. needSaveToRealm chooses between a managed object keyed by domain and a
 * detached Team built in memory.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import org.json.JSONObject

object TeamRealmMapper {

  /**
   * Returns null without writing when json is null or subdomain or name is missing or not a
   * string. For example, {"subdomain":"acme","name":"Acme"} yields a Team with domain "acme" whose
   * plan stays at its default.
   */
  fun createTeam(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((Realm, Team) -> Unit)?): Team? {
    if (json == null) {
      Logger.d("create Team with null json")
      return null
    }

    // exist non-default primary key
    val domain = optObject(json, TeamColumns.subdomain) as? String ?: run {
      Logger.d("missing key '${TeamColumns.subdomain}'")
      return null
    }

    // non-default fields
    val name = optObject(json, TeamColumns.name) as? String ?: run {
      Logger.d("missing key '${TeamColumns.name}'")
      return null
    }

    // default fields
    val plan = optObject(json, TeamColumns.plan) as? String
    val logoURL = optObject(json, TeamColumns.logoUrl) as? String
    val id = optObject(json, TeamColumns.id) as? String
    val created = DateParser.parse(optObject(json, TeamColumns.created))
    val emailDomain = optObject(json, TeamColumns.emailDomain) as? String
    val description = optObject(json, TeamColumns.description) as? String

    val hadLogin = optObject(json, TeamColumns.hadLogin) as? Boolean

    // Session, preference and sso are built before the transaction branch, so both branches
    // receive the same finished objects.
    val session = SessionSync.createSession(realm, json.optJsonObject(TeamColumns.user), needSaveToRealm)

    val preference = TeamPreferenceMapper.create(realm, json.optJsonObject(TeamColumns.preference), needSaveToRealm)

    val sso = SsoMapper.createSso(realm, json.optJsonObject(TeamColumns.sso), needSaveToRealm)

    return if (realm.isInTransaction) {
      val team = if (needSaveToRealm) {
        // Realm's createObject with a primary key fails if a Team with this domain is already
        // stored, so callers that may meet an existing team should use findOrCreateTeam.
        realm.createObject(Team::class.java, domain)
      } else {
        Team().also { it.domain = domain }
      }

      team.name = name

      if (plan != null) {
        team.plan = plan
      }

      team.logoURL = logoURL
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

      config?.invoke(realm, team)

      team
    } else {
      // executeTransaction runs synchronously on this thread, so result is filled in by the time
      // it is read.
      TeamCreateTransaction(realm, needSaveToRealm, domain, name, plan, logoURL, id, created, emailDomain, description, session, preference, hadLogin, sso, config).also {
        realm.executeTransaction(it)
      }.result
    }
  }

  /**
   * config receives true when the Team was newly built and false when an existing one was updated.
   */
  fun findOrCreateTeam(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Team, Boolean) -> Unit)? = null): Team? {
    if (json == null) return null

    val domain = optObject(json, TeamColumns.subdomain) as? String ?: run {
      Logger.d("can't find primary key '${TeamColumns.subdomain}' for $json")
      return null
    }

    // Without saving there is nothing to look up, so a fresh detached Team is always built and
    // reported as created.
    if (!needSaveToRealm) {
      return createTeam(realm, json, needSaveToRealm) { r, t -> config?.invoke(r, t, true) }
    }

    return if (realm.isInTransaction) {
      val team = realm.where(Team::class.java)
        .equalTo(TeamJsonKeys.domain, domain)
        .findFirst()

      if (team == null) {
        createTeam(realm, json, needSaveToRealm) { r, t -> config?.invoke(r, t, true) }
      } else {
        // Relations of an existing team are left untouched here.
        updateTeam(realm, team, json, needSaveToRealm, updateRelations = false)
        config?.invoke(realm, team, false)
        team
      }
    } else {
      TeamFindOrCreateTransaction(realm, domain, json, needSaveToRealm, config).also {
        realm.executeTransaction(it)
      }.result
    }
  }

  fun findByDomain(realm: Realm, domain: String): Team? {
    return realm.where(Team::class.java)
      .equalTo(TeamJsonKeys.domain, domain)
      .findFirst()
  }

  /**
   * Writes only the fields whose keys are present in json, so absent keys keep their stored
   * values. Returns false only for a null json; an object that fails the validity check still
   * returns true with nothing written.
   */
  fun updateTeam(realm: Realm, obj: Team, json: JSONObject?, needSaveToRealm: Boolean = true, updateRelations: Boolean = false): Boolean {
    if (json == null) {
      return false
    }

    if (realm.isInTransaction) {
      if (!isValidRealmModel(obj)) {
        return true
      }

      if (json.has(TeamColumns.name)) {
        (optObject(json, TeamColumns.name) as? String)?.let {
          obj.name = it
        }
      }

      if (json.has(TeamColumns.plan)) {
        // A present key holding a non-string, such as {"plan": 5}, clears the field to null. Name
        // above is written only when its value is a string, so it is never cleared.
        obj.plan = optObject(json, TeamColumns.plan) as? String
      }

      if (json.has(TeamColumns.logoUrl)) {
        obj.logoURL = optObject(json, TeamColumns.logoUrl) as? String
      }

      if (json.has(TeamColumns.id)) {
        obj.id = optObject(json, TeamColumns.id) as? String
      }

      if (json.has(TeamColumns.created)) {
        obj.created = DateParser.parse(optObject(json, TeamColumns.created))
      }

      if (json.has(TeamColumns.emailDomain)) {
        obj.emailDomain = optObject(json, TeamColumns.emailDomain) as? String
      }

      if (json.has(TeamColumns.description)) {
        obj.description = optObject(json, TeamColumns.description) as? String
      }

      // Nested session, preference and sso are refreshed only on request and only when the Team
      // already links them; none are created here.
      if (updateRelations) {
        obj.session?.also {
          it.updateSession(realm, json.optJsonObject(TeamColumns.user), needSaveToRealm, updateRelations)
        }
      }

      if (updateRelations) {
        obj.preference?.also {
          it.updatePriorName(realm, json.optJsonObject(TeamColumns.preference), needSaveToRealm, updateRelations)
        }
      }

      if (json.has(TeamColumns.hadLogin)) {
        obj.hadLogin = optObject(json, TeamColumns.hadLogin) as? Boolean
      }

      if (updateRelations) {
        obj.sso?.also {
          it.updateSso(realm, json.optJsonObject(TeamColumns.sso), needSaveToRealm, updateRelations)
        }
      }
    } else {
      // The transaction body repeats the steps above, including the validity check.
      realm.executeTransaction(TeamUpdateTransaction(realm, obj, json, updateRelations, needSaveToRealm))
    }

    return true
  }

}
