/*
 * Stores and reads Team records in a global Realm. addOrUpdateTeam hands the data to the team
 * mapper along with a callback that replaces the team's sso object. getTeam looks a team up by
 * domain, and getTeams lists the teams that have logged in.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.global.model.Team
import io.realm.Realm
import io.realm.RealmResults
import org.json.JSONObject
import unnamed.SsoMapper
import unnamed.TeamRealmMapper

object TeamHelper {

    fun addOrUpdateTeam(globalRealm: Realm, data: Map<String, Any?>): Team? {
        // The map is turned into a JSONObject for the mapper and again inside the callback to read
        // "sso". The callback's realm is the one used to create the new sso.
        return TeamRealmMapper.findOrCreateTeam(globalRealm, JSONObject(data), true) {
            realm, team, _ ->

            // always clean old sso
            team.sso?.deleteFromRealm()

            // A missing or non-object "sso" fails the is check, so the team keeps no sso after the
            // delete above.
            val ssoObject = JSONObject(data).optObject("sso")
            if (ssoObject is JSONObject) {
                team.sso = SsoMapper.createSso(realm, ssoObject)?.apply {
                    // orignalType starts as a copy of the new sso's type.
                    orignalType = type
                }
            }
        }
    }

    /**
     * id is matched against the domain field. A null realm or id returns null without any query.
     */
    fun getTeam(realm: Realm?, id: String?): Team? {
        if (realm == null || id == null) {
            return null
        }
        return realm.where(Team::class.java)
                .equalTo("domain", id)
                .findFirst()
    }

    /**
     * A null realm gives null rather than empty results.
     */
    fun getTeams(realm: Realm?): RealmResults<Team>? {
        return realm
                ?.where(Team::class.java)
                ?.equalTo("hadLogin", true)
                ?.findAll()
    }

}
