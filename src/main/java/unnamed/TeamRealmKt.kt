/*
 * Kotlin extension shortcuts on Realm and Team that forward straight to TeamRealmMapper, with
 * updateTeam defaulting to saving and skipping relations.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import org.json.JSONObject

fun Realm.findTeam(domain: String): Team? =
  TeamRealmMapper.findByDomain(this, domain)

fun Team.updateTeam(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, updateRelations: Boolean = false): Boolean =
  TeamRealmMapper.updateTeam(realm, this, json, needSaveToRealm, updateRelations)
