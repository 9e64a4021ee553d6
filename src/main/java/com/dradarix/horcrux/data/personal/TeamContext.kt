/*
 * Gathers what one signed-in team session needs and ties their lifetimes together. Construction
 * opens the shared personal realm, then the user's storage, the unread counter, the snitch client
 * and the connection manager, in declaration order. The team record, the user's member and the
 * permission are queried anew on each read. destroy stops the counter, the connection and the
 * client before it closes the shared realm.
 */
package com.dradarix.horcrux.data.personal

import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.TeamPermission
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.ConnectionManager
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.UserStorage
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmChangeListener
import util.log.Logger

/**
 * Everything the signed-in user of one team works with: the personal realm, the team's record
 * in the global realm, the user's stored settings and the unread counter.
 * TeamManager builds it at sign-in or start and destroys it at sign-out or team switch.
 */
class TeamContext(team: Team, val uid: String, val accessToken: String) {

    companion object {
        @JvmStatic
        fun current(): TeamContext? = TeamManager.currentTeamContext
    }

    val domain: String = team.domain

    /**
     * Opened once for this context and closed by destroy; callers on the main thread share it.
     */
    val sharedMainRealm: Realm = realmInstance()

    val storage: UserStorage = UserStorage.forUser(uid)

    /**
     * This must stay declared after sharedMainRealm: Kotlin runs initializers in order, and
     * Counter's init reads that realm and listens on it.
     */
    val counter = Counter()

    val snitchClient: SnitchClient = SnitchClient(domain, accessToken)

    /**
     * Here team is the constructor argument, not the team property, because constructor parameters
     * shadow properties in initializers; domain above reads it the same way.
     */
    val connectionManager: ConnectionManager = ConnectionManager(uid, team, this)

    /**
     * A new instance of the personal realm; the caller closes it.
     */
    fun realmInstance(): Realm = RealmFactory.getRealmInstance(AppContextHolder.applicationContext, uid)

    /**
     * The team's record as stored in the global realm now.
     */
    val team: Team?
        get() = team(TeamManager.sharedGlobalRealm)

    fun team(globalRealm: Realm): Team? = TeamHelper.getTeam(globalRealm, domain)

    val self: Member?
        get() = getSelf(sharedMainRealm)

    fun getSelf(realm: Realm): Member? = MemberHelper.getMemberById(realm, uid)

    val permission: TeamPermission?
        get() = sharedMainRealm.where(TeamPermission::class.java).findFirst()

    /**
     * Which member name the team shows first ("username" or the full name).
     */
    val priorName: String?
        get() = team?.preference?.priorName

    /**
     * Forgets the last event seen, so the next connection syncs everything again.
     */
    fun resetToNeedSyncNextTime(reason: String) {
        Logger.w("reset to need sync next time: %s", reason)
        storage.setLastEventTs(0)
    }

    fun destroy() {
        // A closed shared realm marks a destroyed context, so a second call returns at once.
        if (sharedMainRealm.isClosed) return
        Logger.i("destroy team context: %s", domain)
        counter.destroy()
        connectionManager.destroy()
        snitchClient.destroy()
        // The realm is closed last, after the counter's listener registered on it has been
        // removed.
        sharedMainRealm.close()
    }

    /**
     * The number of unread messages over all conversations, recounted on each commit to the
     * personal realm.
     */
    inner class Counter {
        /**
         * A BehaviorSubject replays its latest value, so a late subscriber gets the current total
         * at once.
         */
        private val subject = BehaviorSubject.create<Int>()
        private val listener = RealmChangeListener<Realm> { emit() }

        val unreadCount: Observable<Int>
            get() = subject

        init {
            // The first count is emitted before any commit triggers the listener.
            emit()
            sharedMainRealm.addChangeListener(listener)
        }

        private fun emit() {
            // Three conversations with unread counts 2, 0 and 5 give 7; a conversation with no
            // vchannel adds 0.
            val count = ConversationHelper.fetchConversationList(sharedMainRealm)
                    .sumBy { it.vchannel?.unreadCount ?: 0 }
            subject.onNext(count)
        }

        internal fun destroy() {
            sharedMainRealm.removeChangeListener(listener)
            // Completing the subject ends every subscriber's stream.
            subject.onComplete()
        }
    }
}
