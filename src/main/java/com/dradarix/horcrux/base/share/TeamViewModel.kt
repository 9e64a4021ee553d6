/*
 * Exposes one Team's name, plus the avatar URL and name of its session's account, to data binding.
 * The session is looked up by subdomain in RealmHolder's realm on every getter read, and each
 * getter falls back to an empty string when anything is missing.
 */
package com.dradarix.horcrux.base.share

import android.databinding.BaseObservable
import com.dradarix.horcrux.core.RealmHolder
import com.dradarix.horcrux.core.data.global.model.Team
import com.dradarix.horcrux.core.data.query.SessionQuery

class TeamViewModel : BaseObservable() {
    private var team: Team? = null

    val avatarUrl: String
        get() {
            return SessionQuery.findSession(RealmHolder.getRealm(), team?.subdomain ?: "")
                    ?.account?.avatarUrl ?: ""
        }
    val teamName: String
        get() {
            return team?.name ?: ""
        }

    val accountName: String
        get() {
            return SessionQuery.findSession(RealmHolder.getRealm(), team?.subdomain ?: "")
                    ?.account?.name ?: ""
        }

    /**
     * Only stores the team; the caller has to call notifyChange so bound views pick up the new
     * values.
     */
    fun setTeam(team: Team) {
        this.team = team
    }
}
