/*
 * Sets up a signed-in team with no server involved. The team and its session are written straight
 * to the global realm, and the team is then switched to so that TeamContext.current() returns it.
 * Last, the members and channels the tests look up are written to that team's main realm. The
 * tests that call it sign out with logoutCurrentTeam after each test.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Account
import com.dradarix.horcrux.data.global.model.OAuth
import com.dradarix.horcrux.data.global.model.Session
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.global.model.TeamPreference
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member

/**
 * Stores a signed-in team in the global realm as sign-in does, makes it current, and stores the
 * members me (=me) and bob (=bob) and the channels general (v_general) and random (v_random).
 */
fun signIn(): TeamContext {
    val global = TeamManager.sharedGlobalRealm
    global.executeTransaction {
        it.copyToRealmOrUpdate(Team().apply {
            domain = "demo"
            name = "Demo"
            hadLogin = true
            preference = TeamPreference().apply { priorName = "username" }
            session = Session().apply {
                domain = "demo"
                account = Account().apply { id = "=me"; name = "me" }
                oauth = OAuth().apply { accessToken = "token-me" }
            }
        })
    }
    // The switch happens only after the team's transaction has committed, and the rows below go
    // into the realm of the team that is now current, so these steps must stay in this order.
    TeamManager.switchToTeamIfCould(global.where(Team::class.java).equalTo("domain", "demo").findFirst()!!)
    val team = TeamContext.current()!!
    team.sharedMainRealm.executeTransaction {
        // copyToRealmOrUpdate replaces any row with the same primary key, so calling signIn again
        // leaves one of each row and does not fail on duplicates.
        it.copyToRealmOrUpdate(Member().apply { id = "=me"; vchannelId = "v_me"; name = "me" })
        it.copyToRealmOrUpdate(Member().apply { id = "=bob"; vchannelId = "v_bob"; name = "bob" })
        it.copyToRealmOrUpdate(Channel().apply { id = "c_general"; vchannelId = "v_general"; name = "general"; isGeneral = true })
        it.copyToRealmOrUpdate(Channel().apply { id = "c_random"; vchannelId = "v_random"; name = "random" })
    }
    return team
}
