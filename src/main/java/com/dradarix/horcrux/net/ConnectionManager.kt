/*
 * Keeps one team's realtime connection alive and its local database in step with the server.
 * Construction registers a connectivity receiver, starts watching the connection status and runs a
 * first session fetch; a successful fetch opens a new BCNimbusClient built from the session's tcp
 * url and key. Each status change to DISCONNECTED posts ReconnectRunnable with an exponential
 * delay, which fetches the session again and replaces the client. updateAllImpl picks a full sync
 * (package data, organizations, emojis, stickers, permission, storage info, then light sync) or an
 * incremental light sync. wholeSyncOperationDone lets a retried full sync skip the steps that
 * already succeeded.
 */
package com.dradarix.horcrux.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.ObservableBoolean
import android.net.ConnectivityManager
import android.os.Handler
import android.support.annotation.MainThread
import util.log.Logger
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.personal.model.StickerPack
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.DBQueryHelper
import com.dradarix.horcrux.data.utility.EmojiHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.data.utility.markRead
import com.dradarix.horcrux.net.nimbus.BCNimbusClient
import com.dradarix.horcrux.net.nimbus.BCNimbusHandler
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.EventLogHandler
import com.dradarix.horcrux.net.snitch.LightSyncRequestBody
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.EmojiPicker
import com.dradarix.horcrux.utility.AppInitializer
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.runIfBothNotNull
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.NetworkUtils
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.RealmList
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException
import unnamed.DepartmentMapper
import unnamed.DepartmentMemberStore
import unnamed.updateAccount
import unnamed.updateTeam

/**
 * uid keys the per-user storage and both nimbus and event-log handlers; team only supplies its
 * domain at construction, while teamContext is held weakly and read through the teamContext
 * getter.
 */
class ConnectionManager(val uid: String, team: Team, teamContext: TeamContext) {

    companion object {
        /**
         * Reconnect delays start at 1000 ms and double after each scheduled attempt up to 600000
         * ms, so the waits run 1000, 2000, 4000 … 512000, then stay at 600000.
         */
        private val BASE_RECONNECT_GAP = 1000
        private val MAX_RECONNECT_GAP = 600000

        private val TYPE_PACKAGE_DATA = "package_data"
        private val TYPE_CUSTOM_EMOJIS = "custom_emojis"
        private val TYPE_SYSTEM_STICKERS = "system_stickers"
        private val TYPE_CUSTOM_STICKERS = "custom_stickers"
        private val TYPE_TEAM_PERMISSION = "team_permission"
        private val TYPE_ORGANIZATIONS = "organizations"
        private val TYPE_STORAGE_INFO = "storage_info"
    }

    /**
     * Holds only the subscriptions of the current connection attempt; fetchSessionThenLoadData
     * clears it before each new attempt, which cancels any fetch or sync still running.
     */
    val connectionDisposeBag = CompositeDisposable()
    /**
     * Contains connectionDisposeBag, so destroy disposing this bag also disposes the connection
     * work.
     */
    private val disposeBag = CompositeDisposable(connectionDisposeBag)

    private val nimbusEventListener = NimbusEventListener(this)
    /**
     * Setting a new value, including null, first disconnects the old client, drops its listeners
     * and handlers and destroys it, so at most one client is live per manager.
     */
    var bcNimbusClient: BCNimbusClient? = null
        private set(value) {
            field?.let {
                it.disconnect()
                it.removeAllListeners()
                it.removeAllHandlers()
                it.destroy()
            }
            Logger.info("set nimbus client from $field to $value")
            field = value
        }
    /**
     * Read only by the status observer; forceReconnectImmediately and the no-network path put it
     * back to BASE_RECONNECT_GAP.
     */
    private var reconnectGap = BASE_RECONNECT_GAP // in milliseconds

    /**
     * Handler and runnable are nullable but reconnect recreates either one when it is null before
     * posting.
     */
    private var reconnectHandler: Handler? = Handler()
    private var reconnectRunnable: Runnable? = ReconnectRunnable()
    private var networkReceiver: BroadcastReceiver? = null
        set(value) {
            this.networkReceiver?.let {
                AppContextHolder.applicationContext
                        .unregisterReceiver(it)
            }
            field = value
        }

    private val eventLogHandler: EventLogHandler

    /**
     * One flag per full-sync step, all false at start; each step sets its flag only after its data
     * is stored, and no code here sets a flag back to false, so a retried full sync resumes at the
     * first step that has not finished.
     */
    val wholeSyncOperationDone = ConcurrentHashMap<String, Boolean>().apply {
        put(TYPE_PACKAGE_DATA, false)
        put(TYPE_CUSTOM_EMOJIS, false)
        put(TYPE_SYSTEM_STICKERS, false)
        put(TYPE_CUSTOM_STICKERS, false)
        put(TYPE_TEAM_PERMISSION, false)
        put(TYPE_ORGANIZATIONS, false)
        put(TYPE_STORAGE_INFO, false)
    }

    val status = NimbusStatus()

    /**
     * Starts true when a last event timestamp above zero is stored and the team context already
     * knows its own user; otherwise markEverSyncedIfNeed flips it after a sync.
     */
    private val didEverSynced = ObservableBoolean(teamContext.storage.getLastEventTs() > 0 && null != teamContext.self)

    val teamContextWeakReference: WeakReference<TeamContext> = WeakReference(teamContext)

    /**
     * Counts session fetches since the last completed updateAllImpl; forceReconnectImmediately and
     * lightSync read it.
     */
    private var triedTimesSinceLastConnected = 0

    init {
        eventLogHandler = EventLogHandler(team.domain, uid)
        Logger.info("init ConnectionManager for team: ${team.domain}")
        // The receiver and status observer are set up before the first fetch so a failure of that
        // fetch already drives a reconnect.
        registerNetwork()
        observeStatus()
        fetchSessionThenLoadData()
    }

    /**
     * Throws if the TeamContext has been garbage collected; the fetch steps that run later read
     * teamContextWeakReference directly and skip their writes in that case.
     */
    val teamContext: TeamContext
        get() = teamContextWeakReference.get()!!

    private fun observeStatus() {
        // distinctUntilChanged stops repeated DISCONNECTED values from scheduling more attempts,
        // and skip(1) ignores the first value that passes it, so only later changes trigger
        // reconnect.
        disposeBag.add(status.variable.asObservable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe {
                    // Only DISCONNECTED reacts; CONNECTING and other states leave any posted
                    // reconnect as it is.
                    when (it) {
                        NimbusStatus.Status.DISCONNECTED -> {
                            reconnect(reconnectGap)
                        }
                        else -> {
                        }
                    }
                })
    }

    /**
     * Tears down the previous client first, then builds a new one only when team, session and tcp
     * are all present, logging which one is missing otherwise and leaving the client null.
     */
    @MainThread
    private fun startNewClient() {
        bcNimbusClient = null
        teamContext.team?.let { team ->
            team.session?.let { session ->
                session.tcp?.let { tcp ->
                    val params = tcp.url.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // tcp.url is read as host:port, for example "host:9000" gives host "host" and
                    // port 9000.
                    val nimbusHost = params[0]
                    val nimbusPort = params[1].toInt()

                    val key = tcp.key
                    Logger.debug("start new client")
                    bcNimbusClient = BCNimbusClient(nimbusHost, nimbusPort, key, nimbusEventListener,
                            BCNimbusHandler(team.domain, uid))
                } ?: run {
                    Logger.error("tcp of session is null")
                }
            } ?: run {
                Logger.error("session of team is null")
            }
        } ?: run {
            Logger.error("team is null")
        }
    }

    private fun registerNetwork() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // On each connectivity broadcast, a lost network is ignored and a regained network
        // reconnects at once only while the status is DISCONNECTED.
        networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    return
                }
                if (status.get() == NimbusStatus.Status.DISCONNECTED) {
                    forceReconnectImmediately()
                }
            }
        }

        AppContextHolder.applicationContext.registerReceiver(networkReceiver, intentFilter)
    }

    /**
     * Doubling before the cap keeps the Int from growing past MAX_RECONNECT_GAP: 512000 doubles to
     * 1024000, which is cut to 600000.
     */
    private fun increaseReconnectGap() {
        reconnectGap = Math.min(reconnectGap * 2, MAX_RECONNECT_GAP)
    }

    private fun reconnect(gap: Int) {
        Logger.info("reconnect with delay: %d", gap)
        // Without a network the backoff is reset and nothing is posted; the connectivity receiver
        // starts the next attempt when the network returns.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.applicationContext)) {
            reconnectGap = BASE_RECONNECT_GAP
            status.set(NimbusStatus.Status.DISCONNECTED)
            return
        }
        // Removing the pending runnable first keeps just one scheduled attempt even when reconnect
        // is called again before the last delay ran out.
        runIfBothNotNull(reconnectRunnable, reconnectHandler) { runnable, handler ->
            handler.removeCallbacks(runnable)
        }

        if (reconnectHandler == null)
            reconnectHandler = Handler()
        if (reconnectRunnable == null)
            reconnectRunnable = ReconnectRunnable()

        // The attempt uses the current gap and the gap is doubled afterwards, so the next wait is
        // twice this one.
        reconnectHandler!!.postDelayed(reconnectRunnable, gap.toLong())
        increaseReconnectGap()
    }

    /**
     * Public entry point that only acts while disconnected, unlike forceReconnectImmediately,
     * which always schedules.
     */
    fun reconnectImmediatelyIfNeed() {
        if (status.variable.value == NimbusStatus.Status.DISCONNECTED) {
            forceReconnectImmediately()
        }
    }

    fun forceReconnectImmediately() {
        Logger.info("forceReconnectImmediately")
        // After more than five session fetches without a completed update, the team context is
        // told to sync again next time before this attempt starts.
        if (triedTimesSinceLastConnected > 5) {
            Logger.warn("reset to sync next time after failed $triedTimesSinceLastConnected times and trigger manually")
            teamContext.resetToNeedSyncNextTime("failed too many times")
        }
        // reconnect(0) doubles the gap as a side effect, so the reset must come after it; the next
        // failure then waits 1000 ms instead of a doubled value.
        reconnect(0)
        reconnectGap = BASE_RECONNECT_GAP
    }

    /**
     * Each call counts as one attempt, drops the current client and cancels earlier connection
     * work before fetching the session again.
     */
    private fun fetchSessionThenLoadData() {
        triedTimesSinceLastConnected++
        Logger.info("start fetchSessionThenLoadData")
        bcNimbusClient = null
        connectionDisposeBag.clear()
        connectionDisposeBag.add(fetchSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info("fetch and load finished")
                    startNewClient()
                }, { e ->
                    Logger.error("failed to fetchSessionThenLoadData")
                    ToastErrorHandler.reportError(e)
                    // Setting DISCONNECTED hands control back to the status observer, which
                    // schedules the next try with the backed-off delay.
                    status.set(NimbusStatus.Status.DISCONNECTED)
                }))
    }

    /**
     * Completes once the current user response has been passed to
     * ConnectionManagerFetchSessionConsumer; the status becomes CONNECTING when the stream is
     * subscribed, not when this method is called.
     */
    private fun fetchSession(): Completable {

        return teamContext.snitchClient.pensieve.fetchCurrentUser()
                .doOnNext(ConnectionManagerFetchSessionConsumer(this@ConnectionManager))
                .ignoreElements().doOnSubscribe {
                    status.set(NimbusStatus.Status.CONNECTING)
                }
    }

    // steps that already succeeded are skipped when syncing again
    private fun fetchSystemStickers(): Completable {
        // The skip check runs when the Completable is built, so a flag set during the same chain
        // does not affect it.
        if (wholeSyncOperationDone[TYPE_SYSTEM_STICKERS] == true) {
            return Completable.complete()
        }
        Logger.debug("fetchSystemStickers")
        return teamContext.snitchClient.pensieve.fetchStickers()
                .doOnNext { response ->
                    teamContextWeakReference.get()?.realmInstance()?.use { StickerHelper.setStickerPacks(it, response.result) }
                    wholeSyncOperationDone[TYPE_SYSTEM_STICKERS] = true
                }
                .ignoreElements()
    }


    /**
     * The server's custom stickers are wrapped in one pack named "custom" before being added.
     */
    private fun fetchCustomStickers(): Completable {
        if (wholeSyncOperationDone[TYPE_CUSTOM_STICKERS] == true) {
            return Completable.complete()
        }
        Logger.debug("fetchCustomStickers")
        return teamContext.snitchClient.pensieve.fetchCustomStickers()
                .doOnNext { response ->
                    val stickerPack = StickerPack().apply {
                        pack = "custom"
                        stickers = RealmList<Sticker>().apply { addAll(response.result) }
                    }
                    teamContextWeakReference.get()?.realmInstance()?.use {
                        StickerHelper.addStickerPack(it, stickerPack)
                    }

                    wholeSyncOperationDone[TYPE_CUSTOM_STICKERS] = true
                }
                .ignoreElements()
    }

    private fun fetchCustomEmojis(): Completable {
        if (wholeSyncOperationDone[TYPE_CUSTOM_EMOJIS] == true) {
            return Completable.complete()
        }
        Logger.debug("fetchCustomEmojis")
        return teamContext.snitchClient.pensieve.fetchEmojis()
                .doOnNext {
                    // A response with a nonzero code stores nothing and leaves the flag false, so
                    // the next full sync requests the emojis again.
                    if (it.code == 0) {
                        teamContextWeakReference.get()?.realmInstance()?.use { realm ->
                            EmojiHelper.setEmojis(realm, it.result)
                            EmojiPicker.loadCustomEmojis(realm)
                        }
                        wholeSyncOperationDone[TYPE_CUSTOM_EMOJIS] = true
                    }
                }
                .ignoreElements()
    }

    /**
     * Unlike the emoji step, the flag is set whatever the response code, so a nonzero code is not
     * retried.
     */
    private fun fetchTeamPermission(): Completable {
        if (wholeSyncOperationDone[TYPE_TEAM_PERMISSION] == true) {
            return Completable.complete()
        }
        Logger.debug("fetchTeamPermission")
        return teamContext.snitchClient.pensieve.fetchPermission()
                .doOnNext {
                    if (it.code == 0) {
                        teamContextWeakReference.get()?.realmInstance()?.use { realm ->
                            EventHelper.handleUpdatePermission(realm, it.result)
                        }
                    }
                    wholeSyncOperationDone[TYPE_TEAM_PERMISSION] = true
                }.ignoreElements()
    }

    /**
     * Used by lightSync's onErrorResumeNext; returning null for any error other than an HTTP 404
     * makes the stream fail instead of resuming.
     */
    private fun resumeFetchEventLogs(error: Throwable, isLightSync: Boolean): CompletableSource? {
        Logger.info("fetch events error: %s", error.toString())
        if (error !is HttpException) {
            return null
        }
        if (error.code() != 404) {
            return null
        }
        // A 404 clears the stored event timestamp so the next request starts from zero.
        teamContext.storage.setLastEventTs(0)
        // A light sync that already ran inside a full sync just completes; an incremental one
        // turns into a forced full sync through updateAllImpl(true).
        return if (isLightSync) {
            Completable.complete()
        } else {
            updateAllImpl(true)
        }
    }

    /**
     * Called by LightSyncConsumer with the caller's realm; the timestamp of the last list element
     * becomes the stored last event timestamp, and an empty or null list leaves it as it was.
     */
    internal fun handleEvents(realm: Realm, events: List<SnitchResponseModel.Event>?) {
        if (events.isNullOrEmpty()) {
            return
        }
        Logger.info("received %d events", events!!.size)

        if (events.isEmpty()) {
            return
        }

        eventLogHandler.handle(realm, events)

        val ts = events[events.size - 1].ts
        teamContext.storage.setLastEventTs(ts)
    }



    /**
     * Nonzero codes, a result that is not a map, or a missing departments or department_members
     * list all return without storing and keep the flag false so the step is retried.
     */
    private fun fetchOrganizations(): Completable {
        if (wholeSyncOperationDone[TYPE_ORGANIZATIONS] == true) {
            return Completable.complete()
        }
        return teamContext.snitchClient.pensieve.fetchDepartments()
                .doOnNext { response ->
                    if (response.code != 0) {
                        Logger.error("fetch organizations failed with code: ${response.code}")
                        return@doOnNext
                    }

                    val result = response.result as? Map<String, Any?>
                    if (result == null) {
                        Logger.error("unexpected organizations result: ${response.result}")
                        return@doOnNext
                    }

                    Logger.info("get result is :$result")

                    val departmentList = result["departments"] as? List<*>
                    val departmentMemberList = result["department_members"] as? List<*>

                    if (departmentList == null || departmentMemberList == null) {
                        return@doOnNext
                    }

                    teamContextWeakReference.get()?.realmInstance()?.use { realm ->
                        // replaces all departments and their members; must run inside a transaction
                        fun saveOrganizations() {
                            // Both tables are emptied before inserting, so departments or members
                            // no longer sent by the server are removed.
                            realm.delete(Department::class.java)
                            realm.delete(DepartmentMember::class.java)

                            // Entries that are not maps are skipped; each map is turned into a
                            // JSONObject for the mapper.
                            departmentList.filterIsInstance(Map::class.java)
                                    .forEach { DepartmentMapper.create(realm, JSONObject(it), true, null) }


                            departmentMemberList.filterIsInstance(Map::class.java)
                                    .forEach { DepartmentMemberStore.createFromJson(realm, JSONObject(it), true, null) }
                        }

                        // Runs directly when the caller already holds a transaction, since Realm
                        // does not allow nested executeTransaction calls.
                        if (realm.isInTransaction) {
                            saveOrganizations()
                        } else {
                            realm.executeTransaction { saveOrganizations() }
                        }
                    }

                    wholeSyncOperationDone[TYPE_ORGANIZATIONS] = true
                }
                .ignoreElements()
    }

    /**
     * Marking this step done is left to ConnectionManagerFetchStorageInfoConsumer.
     */
    private fun fetchStorageInfo(): Completable {
        if (wholeSyncOperationDone[TYPE_STORAGE_INFO] == true) {
            return Completable.complete()
        }
        return teamContext.snitchClient.pensieve.fetchServiceInfo()
                .doOnNext(ConnectionManagerFetchStorageInfoConsumer(this@ConnectionManager))
                .ignoreElements()
    }


    /**
     * Writes team and account to the global realm, then members, robots, channels and session
     * channels to the team's realm.
     */
    private fun sync(): Completable {
        if (wholeSyncOperationDone[TYPE_PACKAGE_DATA] == true) {
            return Completable.complete()
        }
        return teamContext.snitchClient.pensieve.fetchPackagedData()
                .doOnNext { response ->
                    val globalRealm = TeamManager.globalRealmInstance()
                    val team = teamContextWeakReference.get()?.team(globalRealm)

                    // Both the early return and the normal path close the global realm opened
                    // above.
                    if (team == null) {
                        globalRealm.close()
                        return@doOnNext
                    }

                    if (globalRealm.isInTransaction) {
                        team.updateTeam(globalRealm, JSONObject(response.result.team), true)
                        team.session?.account?.let { account ->
                            account.updateAccount(globalRealm, JSONObject(response.result.account), true)
                        }
                    } else {
                        globalRealm.executeTransaction {
                            team.updateTeam(globalRealm, JSONObject(response.result.team), true)
                            team.session?.account?.let { account ->
                                account.updateAccount(globalRealm, JSONObject(response.result.account), true)
                            }
                        }
                    }
                    globalRealm.close()

                    // These writes are skipped if the team context has been collected, yet the
                    // flag below is still set.
                    teamContextWeakReference.get()?.realmInstance()?.use {
                        MemberHelper.setMembers(it, response.result.members)
                        RobotHelper.setRobots(it, response.result.robots)
                        ChannelHelper.setChannelsWithMapDatas(it, response.result.channels)
                        SessionChannelHelper.setSessionChannelsWithMapDatas(it,
                                response.result.sessionChannels)
                    }

                    wholeSyncOperationDone[TYPE_PACKAGE_DATA] = true
                }
                .doOnComplete {
                    // The stored event timestamp is copied from the per-user storage; onSynced
                    // runs only when the fetch ran, not when the step was skipped.
                    teamContextWeakReference.get()?.storage?.setLastEventTs(UserStorage.forUser(uid).getLastEventTs())
                    onSynced()
                }
                .ignoreElements()

    }

    /**
     * Marks the team as synced at least once after a package data sync.
     */
    private fun onSynced() {
        Logger.debug("onSynced")
        markEverSyncedIfNeed()
    }

    private fun markEverSyncedIfNeed() {
        // Runs on the main dispatcher so the ObservableBoolean changes on that thread whichever
        // thread calls this; the check sends at most one notification.
        GlobalScope.launch(Dispatchers.Main) {
            if (!didEverSynced.get()) {
                didEverSynced.set(true)
                didEverSynced.notifyChange()
            }
        }
    }

    /**
     * The work joins connectionDisposeBag, so the next reconnect attempt cancels a force sync that
     * is still running.
     */
    fun forceSync() {
        connectionDisposeBag.add(updateAllImpl(false).subscribe({
        }, {
            Logger.error("forceSync failed: %s", it.toString())
        }))
    }

    /**
     * Deletions happen when this method is called, before the returned Completable is subscribed.
     */
    internal fun updateAllImpl(force: Boolean): Completable {
        // A forced call or a last synced version at or below 386 requires a full sync; a missing
        // own user also makes it full.
        val needSync = force || checkNeedSyncForSpecialVersion()
        val realm = teamContext.realmInstance()
        var needFullSync = needSync || teamContext.getSelf(realm) == null
        if (needFullSync) {
            // A full sync drops every stored message first, while inactive channels are deleted on
            // both paths.
            MsgHelper.deleteAllMsgs(realm)
        }
        ChannelHelper.deleteAllInactiveChannels(realm)
        realm.close()

        val updateObs: Completable
        // Steps run strictly in this order and any error stops the chain; a later retry skips the
        // steps whose flags are already true.
        if (needFullSync) {
            updateObs = sync()
                    .andThen(fetchOrganizations())
                    .andThen(fetchCustomEmojis())
                    .andThen(fetchSystemStickers())
                    .andThen(fetchCustomStickers())
                    .andThen(fetchTeamPermission())
                    .andThen(fetchStorageInfo())
                    .andThen(lightSync(true))
        } else {
            // The incremental path marks ever-synced right away instead of after sync.
            markEverSyncedIfNeed()
            updateObs = lightSync(false)
        }

        // The video chat step swallows its own errors, so it never fails the update.
        return updateObs
                .andThen(fetchVideochatAccessibility())
                .doOnComplete {
                    // Only a completed update resets the attempt count, which sets the 20 versus
                    // 100 message choice in lightSync and the five-failure check.
                    TeamManager.pushClient.fetchTokenThenUpdateIfNeed()
                    triedTimesSinceLastConnected = 0
                }
    }

    /**
     * Asks for users and vchannels, plus events since the stored timestamp when called outside a
     * full sync.
     */
    private fun lightSync(withSync: Boolean): Completable {
        val entities = arrayListOf("user", "vchannel")
        var eventRevision: LightSyncRequestBody.Event? = null
        if (!withSync) {
            entities.add("event")
            eventRevision = LightSyncRequestBody.Event(teamContext.storage.getLastEventTs(), null)
        }
        val realm = teamContext.realmInstance()
        val ts = DBQueryHelper.largestMessageTsInDB(realm)
        realm.close()
        // An empty message store asks for 1 message per channel; otherwise the first attempt since
        // the last update asks for 100 and any later attempt for 20, so with
        // triedTimesSinceLastConnected at 2 the count is 20.
        val messageCount = when {
            ts == 0L -> 1
            triedTimesSinceLastConnected > 1 -> 20
            else -> 100
        }
        val latestMessage = LightSyncRequestBody.LatestMessage(ts, messageCount)
        val lightSyncRB = LightSyncRequestBody(entities, eventRevision, latestMessage)

        Logger.debug("query latest message with count: $messageCount")

        // messageCount is passed on to LightSyncConsumer, which can hand it to
        // handleVChannelsForLightSync as count.
        return teamContext.snitchClient.pensieve.lightSync(lightSyncRB)
                .doOnNext(LightSyncConsumer<Any>(this@ConnectionManager, messageCount))
                .ignoreElements()
                .onErrorResumeNext { this@ConnectionManager.resumeFetchEventLogs(it, withSync) }
    }

    private fun fetchVideochatAccessibility(): Completable {
        return teamContext.snitchClient.pensieve.videoChatAccessibility()
                .doOnNext(fetchVideochatAccessibilityConsumer)
                .ignoreElements()
                .onErrorComplete()
    }

    /**
     * The stored last synced version is compared with 386; this alone can force a full sync.
     */
    private fun checkNeedSyncForSpecialVersion(): Boolean {
        return teamContext.storage.getLastSyncedVersion() <= 386
    }

    /**
     * Each member map is updated or created, reusing the caller's transaction when one is open.
     */
    internal fun handleMembersUpdateForLightSync(realm: Realm, members: List<Map<String, Any>>?) {
        if (members.isNullOrEmpty()) {
            return
        }

        if (realm.isInTransaction) {
            members!!.forEach {
                MemberHelper.updateOrCreateMember(realm, it)
            }
        } else {
            realm.executeTransaction {
                members!!.forEach {
                    MemberHelper.updateOrCreateMember(realm, it)
                }
            }
        }
    }

    /**
     * count is the number of latest messages requested per vchannel.
     */
    internal fun handleVChannelsForLightSync(realm: Realm, vchannels: List<Map<String, Any>>?, count: Int) {
        if (vchannels.isNullOrEmpty()) {
            return
        }

        // applies read state and latest messages of each vchannel; must run inside a transaction
        fun applyVChannels() {
            // Entries missing id, read_ts or latest_messages are logged and skipped; read_ts is
            // read as a Double and truncated to a Long.
            vchannels!!.forEach {
                val vid = it["id"] as? String ?: run {
                    Logger.warn("vchannel id is missing")
                    return@forEach
                }
                val readTs = (it["read_ts"] as? Double)?.toLong() ?: run {
                    Logger.warn("vchannel read_ts is missing")
                    return@forEach
                }
                val latestMessages = it["latest_messages"] as? List<*> ?: run {
                    Logger.warn("vchannel latest_messages is missing")
                    return@forEach
                }
                val oldestUnreadMsgKey = it["oldest_unread_message_key"] as? String
                // Vchannels unknown to the local database are skipped.
                val vchannel = VChannelHelper.fetch(realm, vid)
                vchannel?.let {
                    it.markRead(realm, readTs)
                    vchannel.oldestMessageKey = oldestUnreadMsgKey
                    // Fewer messages than requested, such as 7 of 20, go to addOrUpdateMapMsgs; a
                    // full page goes to replaceMsgsIfNotExistInDB.
                    if (latestMessages.size < count) {
                        MsgHelper.addOrUpdateMapMsgs(realm, latestMessages as List<Map<String, Any?>>, true, false)
                    } else {
                        MsgHelper.replaceMsgsIfNotExistInDB(realm, vid, latestMessages as List<Map<String, Any>>)
                    }
                }
            }

            // Pending messages are refreshed once after every vchannel has been applied.
            MsgHelper.refreshPendingMsgs(realm)
        }

        if (realm.isInTransaction) {
            applyVChannels()
        } else {
            realm.executeTransaction { applyVChannels() }
        }

    }

    /**
     * Disposes all subscriptions, cancels a pending reconnect, unregisters the receiver and
     * destroys status and client; the instance is not meant to be reused afterwards.
     */
    fun destroy() {
        Logger.info("destroy")
        disposeBag.dispose()
        reconnectRunnable?.let { reconnectHandler?.removeCallbacks(it) }
        networkReceiver = null
        status.destroy()
        bcNimbusClient = null
        AppInitializer.refWatcher?.watch(this)
    }

    /**
     * Inner class so it can call fetchSessionThenLoadData on this manager; reconnect posts it on
     * reconnectHandler after the backoff delay.
     */
    private inner class ReconnectRunnable : Runnable {

        override fun run() {
            Logger.debug("ReconnectRunnable run")
            fetchSessionThenLoadData()
        }
    }
}
