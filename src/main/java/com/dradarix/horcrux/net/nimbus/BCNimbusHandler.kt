/*
 * Takes real-time event maps through the MessageHandler interface, holds them in a queue until
 * released, then applies each one to the local Realm database. Every call runs on one
 * single-thread dispatcher, so events are processed one at a time and in arrival order. While
 * cachedEvents is non-null, handle only queues the raw maps. handleCachedEventsIfNeed then sets
 * the cache to null and replays the queue, and from then on events are applied directly. The
 * private handle turns the type string into a MessageType, dispatches to a local handler or
 * EventHelper, and then, for most types, stores the event's ts as the last event timestamp.
 */
package com.dradarix.horcrux.net.nimbus

import dradarix.com.korealm_lib.mapJsonArray
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.toRealmList

import util.log.Logger

import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.data.utility.markRead
import com.dradarix.horcrux.net.EventHelper
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.EnumUtils
import com.dradarix.horcrux.utility.Notifier
import com.dradarix.nimbus.MessageHandler

import io.realm.Realm
import io.realm.RealmList

import org.json.JSONObject

import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Executors

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import unnamed.AttachmentRealmHelper
import unnamed.MessageWireKeys

/**
 * domain is passed only to the user preference handler. uid is passed to message creation and to
 * both channel-member handlers.
 */
class BCNimbusHandler(
        private val domain: String, private val uid: String) : MessageHandler {

    /**
     * Starts as an empty list, so events that arrive before handleCachedEventsIfNeed runs are
     * queued rather than applied. Null means queuing has ended. It is only read or written inside
     * blocks running on nimbusThreadContext, so that one thread orders every access.
     */
    private var cachedEvents: LinkedList<Map<String, Any?>>? = LinkedList()
    /**
     * One thread backs both the runBlocking in handleImpl and the async in
     * handleCachedEventsIfNeed, so live events cannot interleave with a replay in progress.
     */
    private val nimbusThreadContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * For MESSAGE and CHANNEL_MESSAGE, an event with a non-empty refer key is ignored. Only the
     * matching UPDATE_ATTACHMENTS event, whose message sits under data, gets stored.
     */
    private fun handleMsg(realm: Realm, eventMap: Map<String, Any?>, type: MessageType) {
        if (type != MessageType.UPDATE_ATTACHMENTS) {
            val keyRef = eventMap[MessageWireKeys.referKey] as? String
            if (!keyRef.isNullOrEmpty()) {
                Logger.info("skip because of refer_key, wait for update_attachments")
                return
            }
        }
        // update_attachments carries the message in its data field
        val map = if (type == MessageType.UPDATE_ATTACHMENTS)
            // If data is missing or is not a map, the event is dropped without a log entry.
            eventMap["data"] as? Map<String, Any?> ?: return
        else
            eventMap
        val vChannelId = map["vchannel_id"] as? String ?: run {
            Logger.error("can't find vchannel id")
            return
        }
        val vChannel = VChannelHelper.fetch(realm, vChannelId)?:run{
            Logger.error("can't find vchannel with id: $vChannelId")
            return
        }
        // A channel flagged dirty gets no message stored and no notification.
        if (vChannel.isDirty) return
        // Stores the key of the first message seen for a channel that has no oldest key yet. Realm
        // writes need a transaction, so the code reuses the caller's open transaction or opens its
        // own. For example, with no transaction open and key "k1", a new transaction sets
        // oldestMessageKey to "k1".
        if (vChannel.oldestMessageKey == null) {
            if (realm.isInTransaction) vChannel.oldestMessageKey = map["key"] as? String
            else realm.executeTransaction {
                vChannel.oldestMessageKey = map["key"] as? String
            }
        }
        (MsgHelper.updateOrCreateWithRelationship(uid, realm, map) { newRealm, message, created ->
            if (!created && type == MessageType.UPDATE_ATTACHMENTS) {
                // create new attachments
                message.attachments = JSONObject(map).optJsonArray(MessageWireKeys.attachments)
                        ?.mapJsonArray { obj -> AttachmentRealmHelper.buildAttachment(newRealm, obj as? JSONObject) }
                        ?.filterNotNull()
                        ?.toRealmList()
                        ?: RealmList()
            }
        })?.let {
            // Inside the callback above, when the message already existed and the event is
            // UPDATE_ATTACHMENTS, its attachments are replaced with ones built from the event.
            // Entries that fail to build are dropped, and a missing array gives an empty list. A
            // notification is sent only when updateOrCreateWithRelationship returns a non-null
            // value.
            Notifier.notifyMessage(AppContextHolder.applicationContext, realm, it, true)
        }
    }

    /**
     * Does nothing if vchannel_id is missing, the channel is not found, or ts is not a Long. An
     * integer ts stored as Int fails the safe cast and returns.
     */
    private fun handleMarkRead(realm: Realm, eventMap: Map<String, Any?>) {
        val vChannelId = eventMap["vchannel_id"] as? String
        vChannelId?.let {
            val vChannel = VChannelHelper.fetch(realm, vChannelId)?:return
            vChannel.markRead(realm, eventMap["ts"] as? Long?:return)
        }
    }

    /**
     * uid and connection are cast with as, so a missing or non-string value throws. An unknown
     * member is ignored. The connection write follows the same transaction-reuse pattern as
     * oldestMessageKey in handleMsg.
     */
    private fun handleUpdateConnection(realm: Realm, eventMap: Map<String, Any?>) {
        val id = eventMap["uid"] as String
        val conn = eventMap["connection"] as String
        var member = MemberHelper.getMemberById(realm, id)
        member?.let {
            if (realm.isInTransaction) {
                it.conn = conn
            } else {
                realm.executeTransaction { _ ->
                    it.conn = conn
                }
            }
        }
    }

    /**
     * Converts the event to a file comment and adds it through FileHelper.
     */
    private fun handleAddFileComment(realm: Realm, eventMap: Map<String, Any?>) {
        val fileComment = NimbusConverter.toFileComment(eventMap)
        FileHelper.addFileComment(realm, fileComment)
    }

    /**
     * Only the id of the converted comment is used to delete it.
     */
    private fun handleDeleteFileComment(realm: Realm, eventMap: Map<String, Any?>) {
        val fileComment = NimbusConverter.toFileComment(eventMap)
        FileHelper.deleteFileCommentById(realm, fileComment.id)
    }

    /**
     * Locale.ROOT keeps upper-casing independent of the device locale, so "channel_message" always
     * maps to CHANNEL_MESSAGE. An unknown type logs a warning and returns before any ts is saved.
     */
    private fun handle(realm: Realm, type: String, eventMap: Map<String, Any?>) {
        val messageType = EnumUtils.valueOf(MessageType::class.java, type.toUpperCase(Locale.ROOT))
        if (messageType == null) {
            Logger.warn("can't find message type: %s", type)
            return
        } else {
            when (messageType) {
                // Message events go to handleMsg with the whole event map, not its data field.
                MessageType.MESSAGE,
                MessageType.CHANNEL_MESSAGE,
                MessageType.UPDATE_ATTACHMENTS -> handleMsg(realm, eventMap, messageType)

                // Typing events are handled but never update the last event ts (see
                // saveTSForEventsIfCould).
                MessageType.TYPING -> {
                    EventHelper.handleTyping(eventMap)
                }

                MessageType.CHANNEL_TYPING -> {
                    EventHelper.handleChannelTyping(realm, eventMap)
                }

                // Receipts expect data to be a list. Anything else returns early, so no ts is
                // saved.
                MessageType.UPDATE_MESSAGES_RECEIPTS -> {
                    val data = eventMap["data"] as? List<Map<String, Any?>> ?: return
                    EventHelper.handleMessageReceipt(realm, data)
                }
                else -> eventMap["data"].let { data ->
                    when (data) {
                        is Map<*, *> -> {
                            // Every type reaching this branch needs data to be a map. Otherwise
                            // the outer else returns and skips saving the ts. Fields read with a
                            // hard as String cast, such as key, id, uid and vchannel_id, must be
                            // present strings, or the cast throws.
                            @Suppress("UNCHECKED_CAST")
                            val eventData = data as Map<String, Any?>
                            when (messageType) {
                                MessageType.DELETE_MESSAGE,
                                MessageType.DELETE_CHANNEL_MESSAGE -> EventHelper.handleDeleteMsg(realm, eventData["key"] as String)

                                MessageType.UPDATE_MESSAGE,
                                MessageType.UPDATE_CHANNEL_MESSAGE -> EventHelper.handleUpdateMsg(realm, eventData)

                                MessageType.MARK_READ -> handleMarkRead(realm, eventData)

                                MessageType.CHANNEL_VISIBLE,
                                MessageType.JOIN_CHANNEL,
                                MessageType.UPDATE_CHANNEL -> EventHelper.handleChannelUpdateOrCreate(realm, eventData)

                                MessageType.CHANNEL_INVISIBLE,
                                MessageType.DELETE_CHANNEL -> EventHelper.handleDeleteChannel(realm, eventData["id"] as String)

                                MessageType.ARCHIVE_CHANNEL -> EventHelper.handleArchiveChannel(realm, eventData)

                                MessageType.UNARCHIVE_CHANNEL -> EventHelper.handleUnarchiveChannel(realm, eventData)

                                MessageType.JOIN_SESSION_CHANNEL,
                                MessageType.UPDATE_SESSION_CHANNEL,
                                MessageType.SESSION_CHANNEL_VISIBLE -> EventHelper.handleCreateOrUpdateSessionChannel(realm, eventData)

                                MessageType.MIGRATE_SESSION_CHANNEL_TO_CHANNEL -> EventHelper.handleMigrateSessionChannelToChannel(realm, eventData)

                                MessageType.ARCHIVE_SESSION_CHANNEL -> EventHelper.handleDeleteSessionChannel(realm, eventData)

                                // The final flag is true for deletion and false for a new member.
                                // The current uid is passed along with the affected member's uid.
                                MessageType.NEW_CHANNEL_MEMBER,
                                MessageType.DELETE_CHANNEL_MEMBER ->
                                    EventHelper.handleRemoveOrAddChannelMember(realm, uid, eventData["uid"] as String,
                                            eventData["vchannel_id"] as String,
                                            messageType == MessageType.DELETE_CHANNEL_MEMBER)

                                // Same shape as channel membership, but for session channels. The
                                // flag is true only for DELETE_SESSION_CHANNEL_MEMBER.
                                MessageType.NEW_SESSION_CHANNEL_MEMBER,
                                MessageType.DELETE_SESSION_CHANNEL_MEMBER ->
                                    EventHelper.handleRemoveOrAddSessionChannelMember(realm, uid, eventData["uid"] as String,
                                            eventData["vchannel_id"] as String,
                                            messageType == MessageType.DELETE_SESSION_CHANNEL_MEMBER)

                                MessageType.NEW_ROBOT,
                                MessageType.UPDATE_ROBOT -> EventHelper.handleCreateOrUpdateRobot(realm, eventData)

                                MessageType.DELETE_ROBOT -> EventHelper.handleDeleteRobot(realm, eventData["id"] as String)

                                MessageType.UPDATE_USER_PRESENCE ->
                                    EventHelper.handleUpdatePresence(realm, eventData["uid"] as String, eventData["presence"] as String)

                                MessageType.UPDATE_USER_CONNECTION -> handleUpdateConnection(realm, eventData)

                                // This is the only branch that uses domain and not the Realm
                                // instance.
                                MessageType.UPDATE_USER_PREFERENCE -> EventHelper.handleUpdateUserPreference(domain, eventData)

                                MessageType.ADD_STAR -> EventHelper.handleUpdateOrCreateStar(realm, eventData)

                                MessageType.DELETE_STAR -> EventHelper.handleDeleteStar(realm, eventData)

                                MessageType.UPDATE_USER, MessageType.NEW_TEAM_MEMBER -> EventHelper.handleCreateOrUpdateUser(realm, eventData)

                                MessageType.DELETE_FILE -> EventHelper.handleDeleteFile(realm, eventData)

                                MessageType.ADD_EMOJI -> EventHelper.handleAddEmoji(realm, eventData)
                                MessageType.DELETE_EMOJI -> EventHelper.handleDeleteEmoji(realm, eventData["id"] as String)

                                MessageType.ADD_FILE_COMMENT -> handleAddFileComment(realm, eventData)

                                MessageType.DELETE_FILE_COMMENT -> handleDeleteFileComment(realm, eventData)

                                MessageType.UPDATE_DND -> EventHelper.handleUpdateDnd(realm, eventData)

                                MessageType.ADD_STICKER -> EventHelper.handleAddSticker(realm, eventData)

                                MessageType.DELETE_STICKER -> EventHelper.handleDeleteSticker(realm, eventData["id"] as String)

                                // id uses a safe cast here, so a missing id is passed as null and
                                // does not throw.
                                MessageType.MEMBER_VISIBLE, MessageType.MEMBER_INVISIBLE ->
                                    EventHelper.handleMemberVisibility(realm, eventData["id"] as? String,
                                            messageType == MessageType.MEMBER_VISIBLE)

                                // Team and meeting updates receive only the data map, not the
                                // Realm instance.
                                MessageType.UPDATE_TEAM -> EventHelper.handleUpdateTeam(eventData)

                                MessageType.UPDATE_CHANNEL_PREFERENCE -> EventHelper.handleUpdateChannelPreference(realm, eventData)

                                MessageType.DELETE_CHANNEL_PREFERENCE -> EventHelper.handleDeleteChannelPreference(realm, eventData)

                                MessageType.UPDATE_SESSION_CHANNEL_PREFERENCE -> EventHelper.handleUpdateSessionChannelPreference(realm, eventData)

                                MessageType.DELETE_SESSION_CHANNEL_PREFERENCE -> EventHelper.handleDeleteSessionChannelPreference(realm, eventData)

                                MessageType.NEW_DEPARTMENT -> EventHelper.handleCreateDepartment(realm, eventData)

                                MessageType.UPDATE_DEPARTMENT -> EventHelper.handleUpdateDepartment(realm, eventData)

                                MessageType.DELETE_DEPARTMENT -> EventHelper.handleDeleteDepartment(realm, eventData)

                                MessageType.NEW_DEPARTMENT_MEMBER -> EventHelper.handleCreateDepartmentMember(realm, eventData)

                                MessageType.UPDATE_DEPARTMENT_MEMBER -> EventHelper.handleUpdateDepartmentMember(realm, eventData)

                                MessageType.DELETE_DEPARTMENT_MEMBER -> EventHelper.handleDeleteDepartmentMember(realm, eventData)

                                MessageType.ADD_MESSAGE_REACTION -> EventHelper.handleAddReaction(realm, eventData)

                                MessageType.DELETE_MESSAGE_REACTION -> EventHelper.handleDeleteReaction(realm, eventData)

                                MessageType.NEW_MESSAGE_PIN -> EventHelper.handlePinMessage(realm, eventData)

                                MessageType.DELETE_MESSAGE_PIN -> EventHelper.handleUnPinMessage(realm, eventData)

                                MessageType.UPDATE_CHANNEL_ANNOUNCEMENT,
                                MessageType.READ_CHANNEL_ANNOUNCEMENT,
                                MessageType.CREATE_CHANNEL_ANNOUNCEMENT -> EventHelper.handleUpdateAnnouncement(realm, eventData)

                                MessageType.DELETE_CHANNEL_ANNOUNCEMENT -> EventHelper.handleDeleteAnnouncement(realm, eventData)

                                MessageType.SET_USER_REMARK -> EventHelper.handleSetUserRemark(realm, eventData)

                                MessageType.UPDATE_HIDE_TS -> EventHelper.updateIVChannelHideTs(realm, eventData)

                                MessageType.INVITED_TO_MEETING -> EventHelper.handleInvitedToMeeting(eventData)

                                MessageType.MEETING_UPDATED -> EventHelper.handleMeetingUpdated(eventData)

                                MessageType.MEETING_MEMBER_INVITED, MessageType.MEETING_MEMBER_UPDATED -> EventHelper.handleMeetingMemberUpdated(eventData)

                                MessageType.MEETING_MEMBER_JOINED -> EventHelper.handleMeetingMemberJoined(eventData)

                                MessageType.MEETING_ENDED -> EventHelper.handleMeetingEnded(eventData)

                                MessageType.UPDATE_PERMISSIONS -> EventHelper.handleUpdatePermission(realm, eventData)

                                MessageType.UPDATE_TEAM_SSO -> EventHelper.handleUpdateTeamSso(realm, eventData)

                                else -> Logger.warn("didn't handle nimbus for %s", eventMap.toString())
                            }
                        }
                        else -> return
                    }
                }
            }
            // Runs for every type that reaches this point, including types that were only logged
            // as unhandled.
            saveTSForEventsIfCould(messageType, eventMap)
        }
    }

    /**
     * Skips both typing types. Otherwise ts must be a Long at the top level of the event map, not
     * inside data. For example, ts 1500 leads to setLastEventTs(1500), but only when a current
     * team with storage exists.
     */
    private fun saveTSForEventsIfCould(messageType: MessageType, eventMap: Map<String, Any?>) {
        if (messageType == MessageType.TYPING
                || messageType == MessageType.CHANNEL_TYPING) return
        val ts = eventMap["ts"] as? Long ?: run {
            Logger.warn("can't find ts for: $eventMap")
            return
        }
        TeamContext.current()?.storage?.setLastEventTs(ts)
    }

    /**
     * Entry point called by the nimbus side for each incoming event.
     */
    override fun handle(type: String, message: Map<String, Any?>) {
        handleImpl(type, message)
    }

    /**
     * runBlocking blocks the calling thread until the single dispatcher thread has queued or
     * applied the event, so handle returns only after that work is done.
     */
    private fun handleImpl(type: String, message: Map<String, Any?>) {
        runBlocking<Unit>(nimbusThreadContext) {
            cachedEvents?.let { cache ->
                Logger.debug("cache message: [$type]\n$message")
                // Only the map is queued, not the type argument. Replay later reads the type from
                // the map's own type field.
                cache.add(message)
                return@runBlocking
            }
            // A new Realm instance is opened per event and closed by use. If there is no current
            // team or Realm, the event is dropped and not queued.
            TeamContext.current()?.realmInstance()?.use { realm ->
                handle(realm, type, message)
            }
        }
    }

    /**
     * Returns a Deferred that callers can await for the replay to finish. It runs on the same
     * single thread, so handleImpl calls made meanwhile wait until it completes.
     */
    fun handleCachedEventsIfNeed(): Deferred<Unit> = GlobalScope.async(nimbusThreadContext) {
        // A second call finds the cache already null, logs, and returns without doing anything.
        val events = cachedEvents ?: run {
            Logger.wtf("at least should have empty cached events")
            return@async
        }
        // Cleared before replaying, so events queued behind this block on the dispatcher are
        // applied directly rather than cached again.
        cachedEvents = null
        // An empty queue ends the replay here, without opening a Realm instance.
        if (events.isEmpty()) return@async
        Logger.info("start handle ${events.size} cached events")
        // All queued events share one Realm instance. If no team is current, the queued events are
        // discarded, because the cache is already null.
        TeamContext.current()?.realmInstance()?.use { realm ->
            events.forEach { message ->
                (message["type"] as? String)?.let {
                    // Events whose type field is missing or not a string are skipped during
                    // replay.
                    handle(realm, it, message)
                }
            }
        }
    }
}
