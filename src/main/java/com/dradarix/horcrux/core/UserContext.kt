/*
 * Per-user state: identifiers, auth token, account, preferences and the API factory, reached
 * statically through AppComponent. Session lookups use the shared Realm from RealmHolder, while
 * openRealm opens a personal Realm keyed by the user id.
 */
package com.dradarix.horcrux.core

import android.content.Context
import com.dradarix.horcrux.core.api.MembersApi
import com.dradarix.horcrux.core.prefs.Preferences
import com.dradarix.horcrux.core.data.RealmFactory
import com.dradarix.horcrux.core.data.query.SessionQuery
import com.dradarix.horcrux.core.data.global.model.Account
import com.dradarix.horcrux.core.data.global.model.Session
import com.dradarix.horcrux.core.network.snitch.ServiceFactory
import io.realm.Realm

class UserContext {
    private lateinit var userId: String
    /**
     * Key that getSession uses to look up the Session row.
     */
    private lateinit var sessionId: String

    private lateinit var token: String
    private lateinit var account: Account
    private lateinit var apiProvider: ServiceFactory

    private lateinit var context: Context
    private lateinit var preferences: Preferences

    fun getSessionId(): String {
        return this.sessionId
    }

    fun getSession(): Session {
        return RealmHolder.getRealm().let {
            // The !! makes a missing session row throw NullPointerException instead of returning
            // null.
            SessionQuery.findSession(it, this.sessionId)!!
        }
    }

    fun getAccount(): Account {
        return this.account
    }

    fun getUserId(): String {
        return this.userId
    }

    fun getToken(): String {
        return this.token
    }

    fun getPreferences(): Preferences {
        return this.preferences
    }

    fun openRealm(): Realm {
        // Opens the user's own Realm through RealmFactory, distinct from the shared one used by
        // getSession.
        return RealmFactory.openPersonalRealm(this.context, this.userId)
    }

    fun getApi(): MembersApi {
        return this.apiProvider.api
    }

    companion object {
        fun getInstance(): UserContext {
            return AppComponent.requireInstance().getUserContext()
        }
    }
}
