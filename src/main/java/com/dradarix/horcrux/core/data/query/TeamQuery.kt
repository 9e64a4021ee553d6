/*
 * Lists every stored team, reading from the Realm held by RealmHolder rather than one passed in.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.RealmHolder
import com.dradarix.horcrux.core.data.global.model.Team
import io.realm.RealmResults

object TeamQuery {

  fun findAllTeams(): RealmResults<Team> =
      RealmHolder.getRealm().where(Team::class.java).findAll()
}
