/*
 * Applies server push events, already parsed into maps, to the local Realm store and to in-app
 * listeners. Each public handler reads its fields from the event map and returns quietly when a
 * required id or lookup is missing. It then creates, updates or deletes the matching Realm
 * objects. Most writes check realm.isInTransaction, so a handler can join a transaction its caller
 * already opened or open its own through executeTransaction, because Realm does not allow nested
 * transactions. Team-wide records such as team settings, account preferences and SSO live in a
 * global Realm that is opened and closed per call. Some handlers only forward the map to
 * NimbusEventBus or start a network fetch through SnitchClient.
 */
package com.dradarix.horcrux.net

import dradarix.com.korealm_lib.toRealmList
import dradarix.com.korealm_lib.date.DateParser

import timber.log.Timber

import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.getPrimaryKey
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.BearyString
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.personal.model.TeamPermission
import com.dradarix.horcrux.data.utility.AnnouncementHelper
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.EmojiHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.data.utility.SsoHelper
import com.dradarix.horcrux.data.utility.StarHelper
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.net.nimbus.NimbusConverter
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.EmojiPicker

import io.realm.Case
import io.realm.Realm

import org.json.JSONException
import org.json.JSONObject

import unnamed.ConversationFinder
import unnamed.RealmDndSync
import unnamed.DepartmentMapper
import unnamed.findDepartmentById
import unnamed.DepartmentMemberStore
import unnamed.findDepartmentMemberById
import unnamed.MsgRealmMapper
import unnamed.RobotRealmStore
import unnamed.SsoMapper
import unnamed.updateTeam
import unnamed.TeamPermissionMapper
import unnamed.ReactionKeys
import unnamed.DepartmentKeys
import unnamed.MemberKeys
import unnamed.MessageEventKeys
import unnamed.saveToRealm
import unnamed.AnnouncementStore
import unnamed.findChannelById
import unnamed.ChannelPreferenceSaver

/**
 * Holds no fields: every handler takes its Realm from the caller, so the caller decides which team
 * Realm is written and on which thread.
 */
object EventHelper {
    /**
     * Marks a member inactive when hidden and active again when shown. Hiding also deletes the
     * member's direct conversation by its vchannelId, while showing does not recreate it. A null
     * id or an unknown member only logs and returns.
     */
    fun handleMemberVisibility(realm: Realm, id: String?, visible: Boolean) {
        Timber.v("handle member visible %s, %b", id, visible)
        if (id == null) return
        val member = MemberHelper.getMemberById(realm, id)
        if (member == null) {
            Timber.w("can't find member: %s, visible: %b", id, visible)
            return
        }
        // Realm rejects nested transactions, so when the caller already holds one the writes run
        // directly; otherwise they are wrapped in executeTransaction. The same split repeats in
        // most handlers below.
        if (realm.isInTransaction) {
            member.isInactive = !visible
            if (!visible) {
                ConversationHelper.deleteWithRelationshipFromRealm(realm, member.vchannelId)
            }
        } else {
            realm.executeTransaction {
                member.isInactive = !visible

                if (!visible) {
                    ConversationHelper.deleteWithRelationshipFromRealm(realm, member.vchannelId)
                }
            }
        }
    }

    /**
     * Creates or refreshes the member from the raw map, then calls updateTsIfNotEarlier on the
     * member's conversation, passing that conversation's own updatedTs. Returns early when the
     * helper yields no member or when no conversation exists for the member's vchannelId.
     */
    fun handleCreateOrUpdateUser(realm: Realm, data: Map<String, Any?>) {
        val member = MemberHelper.updateOrCreateMember(realm, data as Map<String, Any>) ?: return

        val conversation = ConversationFinder.findConversation(realm, member.vchannelId) ?: return

        if (realm.isInTransaction) {
            conversation.updateTsIfNotEarlier(conversation.updatedTs)
        } else {
            realm.executeTransaction {
                conversation.updateTsIfNotEarlier(conversation.updatedTs)
            }
        }
    }

    /**
     * Null ids are ignored; otherwise the deletion is left to MsgHelper by message id.
     */
    fun handleDeleteMsg(realm: Realm, id: String?) {
        if (id == null) return
        MsgHelper.deleteMsg(realm, id)
    }

    /**
     * Wraps the single edited message in a one-element list and reuses the batch upsert in
     * MsgHelper.
     */
    fun handleUpdateMsg(realm: Realm, data: Map<String, Any?>) {
        MsgHelper.addOrUpdateMapMsgs(realm, listOf(data), false, false)
    }

    /**
     * Upserts the channel from the map. When a conversation exists for its vchannelId, the
     * conversation receives the current wall-clock time and the refreshed channel object. Both
     * steps run inside one transaction, so the conversation is linked to the channel just written.
     */
    fun handleChannelUpdateOrCreate(realm: Realm, data: Map<String, Any?>) {
        if (realm.isInTransaction) {
            val channel = ChannelHelper.addOrUpdateChannelWithMapData(realm, data as Map<String, Any>)
            if (channel != null) {
                val conversation = ConversationFinder.findConversation(realm, channel.vchannelId)
                if (conversation != null) {
                    conversation.updateTsIfNotEarlier(System.currentTimeMillis())
                    conversation.setVChannel(channel)
                }
            }
        } else {
            realm.executeTransaction {
                val channel = ChannelHelper.addOrUpdateChannelWithMapData(realm, data as Map<String, Any>)
                if (channel != null) {
                    val conversation = ConversationFinder.findConversation(realm, channel.vchannelId)
                    if (conversation != null) {
                        conversation.updateTsIfNotEarlier(System.currentTimeMillis())
                        conversation.setVChannel(channel)
                    }
                }
            }
        }
    }

    /**
     * The session channel with the event's vchannel_id is removed first, and then the same map is
     * stored as a channel. A missing vchannel_id skips both steps.
     */
    fun handleMigrateSessionChannelToChannel(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: return
        SessionChannelHelper.deleteSessionChannelByVid(realm, vid, false)
        handleChannelUpdateOrCreate(realm, data)
    }

    /**
     * Upserts session channels from the map. The callback it passes receives a session channel and
     * starts a background fetch of messages keyed by its vchannelId.
     */
    fun handleCreateOrUpdateSessionChannel(realm: Realm, data: Map<String, Any?>) {
        SessionChannelHelper.addOrUpdateSessionChannelWithMapDatas(realm, data as Map<String, Any>
        ) { sessionChannel, _ -> fetchMessage(sessionChannel.vchannelId) }
    }

    /**
     * Archiving flags the channel inactive and deletes its conversation by vchannelId, but the
     * channel row itself stays in Realm. A missing id or an unknown channel returns without
     * changes.
     */
    fun handleArchiveChannel(realm: Realm, msg: Map<String, Any?>) {
        val id = msg["id"] as? String ?: return
        val channel = ChannelHelper.getChannelById(realm, id) ?: return
        if (realm.isInTransaction) {
            channel.isInactive = true
            ConversationHelper.deleteWithRelationshipFromRealm(realm, channel.vchannelId)
        } else {
            realm.executeTransaction {
                channel.isInactive = true
                ConversationHelper.deleteWithRelationshipFromRealm(it, channel.vchannelId)
            }
        }
    }

    /**
     * Unarchiving only upserts the channel from the event map; no conversation is recreated here.
     */
    fun handleUnarchiveChannel(realm: Realm, msg: Map<String, Any?>) {
        ChannelHelper.addOrUpdateChannelWithMapData(realm, msg as Map<String, Any>)
    }

    /**
     * The session channel id is read from the map's id key and passed to the delete-by-id helper;
     * an absent id is ignored.
     */
    fun handleDeleteSessionChannel(realm: Realm, msg: Map<String, Any?>) {
        val vid = msg["id"] as? String ?: return
        SessionChannelHelper.deleteSessionChannelById(realm, vid)
    }

    /**
     * Finds the channel by id through the Realm extension and removes it together with its related
     * records via VChannel; nothing happens when no channel matches.
     */
    fun handleDeleteChannel(realm: Realm, id: String?) {
        if (id == null) {
            Timber.w("no id to delete channel")
            return
        }
        realm.findChannelById(id)?.let {
            VChannel.deleteWithRelationshipFromRealm(it, realm)
        }
    }

    /**
     * Shared by the channel and session-channel paths through the IChannel interface. It adds or
     * removes one member and then rebuilds the derived normalMembers and hubots lists from the
     * full members list. When the target is the current user, it also updates the membership flag.
     */
    private fun handleRemoveOrAddIVChannelMember(realm: Realm, channel: IChannel, targetUid: String,
                                                 vid: String, isSelf: Boolean, isRemove: Boolean) {
        // Without an open transaction the method calls itself inside executeTransaction and
        // returns. The inner call then sees isInTransaction as true and runs the body once.
        if (!realm.isInTransaction) {
            realm.executeTransaction {
                handleRemoveOrAddIVChannelMember(it, channel, targetUid, vid, isSelf, isRemove)
            }
            return
        }

        if (isRemove) {
            // Removal rebuilds the list without every entry whose id matches, so repeated copies
            // of the target are dropped too; an unknown uid leaves the list unchanged.
            channel.members = channel.members.filter { it.id != targetUid }.toRealmList()
        } else {
            // Adding needs the member to exist locally. An unknown uid, or one already in the
            // list, adds nothing, but the derived lists below are still rebuilt.
            MemberHelper.getMemberById(realm, targetUid)?.let {
                if (channel.members.contains(it)) { return@let }

                channel.members.add(it)
            }
        }

        // The ordering uid comes from a Channel with a non-null uid or from any SessionChannel;
        // otherwise the empty string is used. sortedByDescending on a Boolean is stable: with
        // members a, b, c and uid c, normalMembers becomes c, a, b.
        val uid = when {
            channel is Channel && channel.uid != null -> channel.uid
            channel is SessionChannel -> channel.uid
            else -> ""
        } ?: ""

        // the member whose id is the channel's uid comes first
        channel.normalMembers = channel.members
                .filter { it.isNormalMember }
                .sortedByDescending { it.id == uid }
                .toRealmList()

        // Every member that is not a normal member goes to hubots, so the two derived lists split
        // members between them.
        channel.hubots = channel.members
                .filterNot { it.isNormalMember }
                .toRealmList()

        // Only when the event targets the current user does membership change. isMemberOf follows
        // the action, and leaving also deletes the conversation for vid.
        if (isSelf) {
            channel.isMemberOf = !isRemove
            if (isRemove) {
                ConversationHelper.deleteWithRelationshipFromRealm(realm, vid)
            }
        }
    }

    /**
     * Requires all three ids. The channel is found by vchannel id, and isSelf compares the target
     * with the uid passed as self.
     */
    fun handleRemoveOrAddChannelMember(realm: Realm, self: String?, targetUid: String?,
                                       vid: String?, isRemove: Boolean) {
        if (targetUid == null || vid == null || self == null) return
        val channel = ChannelHelper.getChannelByVid(realm, vid)

        if (channel == null) {
            Timber.w("can't find channel for vid: %s", vid)
            return
        }

        val isSelf = targetUid == self

        handleRemoveOrAddIVChannelMember(realm, channel, targetUid, vid, isSelf, isRemove)
    }

    /**
     * Same as the channel variant but looks up a SessionChannel by vid; both end in the shared
     * IChannel helper.
     */
    fun handleRemoveOrAddSessionChannelMember(realm: Realm, self: String?, targetUid: String?,
                                              vid: String?, isRemove: Boolean) {
        if (targetUid == null || vid == null || self == null) return
        val channel = SessionChannelHelper.getSessionChannelByVid(realm, vid)

        if (channel == null) {
            Timber.w("can't find session channel for vid: %s", vid)
            return
        }

        val isSelf = targetUid == self

        handleRemoveOrAddIVChannelMember(realm, channel, targetUid, vid, isSelf, isRemove)

    }

    /**
     * Fire-and-forget fetch. Success is only logged, an error is logged at debug level and not
     * rethrown, and the returned subscription is not stored.
     */
    private fun fetchMessage(messageKey: String) {
        SnitchClient.current().fetchMessages(messageKey, null).subscribe({
            Timber.v("fetch message: %s succeeded", messageKey)
        }, {
            Timber.d(it)
        })
    }

    /**
     * Converts the event map into a JSONObject for RobotRealmStore.insert.
     */
    fun handleCreateOrUpdateRobot(realm: Realm, map: Map<String, Any?>) {
        RobotRealmStore.insert(realm, JSONObject(map), true, null)
    }

    /**
     * Deletes the robot whose primary-key field, resolved at runtime through getPrimaryKey, equals
     * the id under case-sensitive matching. No match is a no-op.
     */
    fun handleDeleteRobot(realm: Realm, id: String?) {
        if (id == null) return
        if (realm.isInTransaction) {
            realm.where(Robot::class.java)
                    .equalTo(realm.getPrimaryKey(Robot::class.java), id, Case.SENSITIVE)
                    .findFirst()?.deleteFromRealm()
        } else {
            realm.executeTransaction {
                it.where(Robot::class.java)
                        .equalTo(it.getPrimaryKey(Robot::class.java), id, Case.SENSITIVE)
                        .findFirst()?.deleteFromRealm()
            }
        }
    }

    /**
     * Both id and presence must be present and the member must exist; the presence string is
     * stored as given.
     */
    fun handleUpdatePresence(realm: Realm, id: String?, presence: String?) {
        if (id == null) return
        if (presence == null) return
        val member = MemberHelper.getMemberById(realm, id) ?: return
        if (realm.isInTransaction) {
            member.presence = presence
        } else {
            realm.executeTransaction {
                member.presence = presence
            }
        }

    }

    /**
     * Works on the global Realm rather than the team Realm, and use closes it when the block ends.
     * A missing team logs through Timber.wtf and returns from the whole function. A team without a
     * session, account or accountPreference is skipped by the safe calls.
     */
    fun handleUpdateUserPreference(domain: String, map: Map<String, Any?>) {
        TeamManager.globalRealmInstance().use {
            val team = TeamHelper.getTeam(it, domain) ?: return Timber.wtf("can't find team: %s", domain)
            team.session?.account?.accountPreference?.saveToRealm(it, JSONObject(map), true)
        }
    }

    /**
     * Needs id, target_id, target_type and a nested data map; any missing one returns silently. A
     * JSONException raised while storing is logged at debug level instead of propagating.
     */
    fun handleUpdateOrCreateStar(realm: Realm, msgMap: Map<String, Any?>) {
        try {
            val messageId = msgMap["id"] as? String ?: return
            val targetId = msgMap["target_id"] as? String ?: return
            val targetType = msgMap["target_type"] as? String ?: return
            @Suppress("UNCHECKED_CAST")
            val map = msgMap["data"] as? Map<String, Any?> ?: return
            StarHelper.updateOrCreateStar(realm, targetId, targetType, messageId, map)
        } catch (e: JSONException) {
            Timber.d(e)
        }
    }

    /**
     * target_type is optional here and is passed on as null when absent; only the message id is
     * required.
     */
    fun handleDeleteStar(realm: Realm, data: Map<String, Any?>) {
        val messageId = data["id"] as? String ?: return
        val targetType = data["target_type"] as? String
        StarHelper.deleteStar(realm, targetType, messageId)
    }

    /**
     * Converts the map into a sticker through NimbusConverter and stores it as a custom sticker.
     */
    fun handleAddSticker(realm: Realm, data: Map<String, Any?>) {
        val sticker = NimbusConverter.toSticker(data)
        StickerHelper.addCustomSticker(realm, sticker)
    }

    fun handleDeleteSticker(realm: Realm, id: String?) {
        if (id == null) return
        StickerHelper.deleteCustomStickerById(realm, id)
    }

    /**
     * Looks up the member by the payload's uid and replaces its dnd link with the object that
     * RealmDndSync saves from the whole payload. A missing uid or an unknown member returns.
     */
    fun handleUpdateDnd(realm: Realm, data: Map<String, Any?>) {

        val uid = data["uid"] as? String ?: return

        val member = MemberHelper.getMemberById(realm, uid) ?: return

        if (realm.isInTransaction) {
            member.dnd = RealmDndSync.save(realm, JSONObject(data))
        } else {
            realm.executeTransaction {
                member.dnd = RealmDndSync.save(it, JSONObject(data))
            }
        }
    }

    /**
     * Deletes every BearyFile row with the id (findAll, so more than one match is removed too),
     * then upserts the comment messages sent with the event. A null or empty comment_messages list
     * skips the message step.
     */
    fun handleDeleteFile(realm: Realm, data: Map<String, Any?>) {
        val id = data["id"] as? String ?: return

        @Suppress("UNCHECKED_CAST")
        val comments = data["comment_messages"] as? List<Map<String, Any?>>

        if (realm.isInTransaction) {
            realm.where(BearyFile::class.java).equalTo("id", id).findAll()
                    .deleteAllFromRealm()
            if (comments != null) {
                if (comments.isNotEmpty()) {
                    MsgHelper.addOrUpdateMapMsgs(realm, comments, false, false)
                }
            }
        } else {
            realm.executeTransaction {

                it.where(BearyFile::class.java).equalTo("id", id).findAll()
                        .deleteAllFromRealm()

                if (comments != null) {
                    if (comments.isNotEmpty()) {
                        MsgHelper.addOrUpdateMapMsgs(it, comments, false, false)
                    }
                }
            }
        }

    }

    /**
     * Stores the emoji in Realm first, then registers it with the picker by name. An emoji without
     * a name is stored but not added to the picker.
     */
    fun handleAddEmoji(realm: Realm, data: Map<String, Any?>) {

        val emoji = NimbusConverter.toEmoji(data)
        EmojiHelper.setEmoji(realm, emoji)
        emoji.name?.let { EmojiPicker.addCustomEmoji(it) }
    }

    /**
     * Removal from Realm and from the picker happens only when the stored emoji has a name; a
     * nameless emoji stays in Realm.
     */
    fun handleDeleteEmoji(realm: Realm, id: String?) {

        if (id == null) return
        val em = EmojiHelper.getEmojiById(realm, id) ?: return
        em.name?.let {
            EmojiHelper.removeEmojiById(realm, id)
            EmojiPicker.deleteCustomEmoji(it)
        }
    }

    /**
     * Finds the team by subdomain in the global Realm, which use closes afterwards; an unknown
     * team or a missing subdomain is ignored.
     */
    fun handleUpdateTeam(data: Map<String, Any?>) {
        val domain = data["subdomain"] as? String ?: return
        TeamManager.globalRealmInstance().use {
            val team = TeamHelper.getTeam(it, domain)
            if (team != null) {
                team.updateTeam(it, JSONObject(data), true)
            }
        }
    }

    /**
     * Writes the department, then posts the raw map on NimbusEventBus, so listeners are notified
     * after the store call has returned.
     */
    fun handleCreateDepartment(realm: Realm, data: Map<String, Any?>) {
        DepartmentMapper.create(realm, JSONObject(data), true, null)
        NimbusEventBus.post(MessageType.NEW_DEPARTMENT, data)
    }

    /**
     * Uses the same mapper call as creation, so an update is an upsert; only the posted event type
     * differs.
     */
    fun handleUpdateDepartment(realm: Realm, data: Map<String, Any?>) {
        DepartmentMapper.create(realm, JSONObject(data), true, null)
        NimbusEventBus.post(MessageType.UPDATE_DEPARTMENT, data)
    }

    /**
     * The delete event is posted whenever the id key is present, even when no department with that
     * id exists locally.
     */
    fun handleDeleteDepartment(realm: Realm, data: Map<String, Any?>) {
        val id = data[DepartmentKeys.id] as? String ?: return

        if (realm.isInTransaction) {
            findDepartmentById(realm, id)?.deleteFromRealm()
        } else {
            realm.executeTransaction {
                findDepartmentById(it, id)?.deleteFromRealm()
            }
        }

        NimbusEventBus.post(MessageType.DELETE_DEPARTMENT, data)
    }

    /**
     * Department members are upserted from JSON and announced on the bus, the same way as
     * departments.
     */
    fun handleCreateDepartmentMember(realm: Realm, data: Map<String, Any?>) {
        DepartmentMemberStore.createFromJson(realm, JSONObject(data), true, null)
        NimbusEventBus.post(MessageType.NEW_DEPARTMENT_MEMBER, data)
    }

    fun handleUpdateDepartmentMember(realm: Realm, data: Map<String, Any?>) {
        DepartmentMemberStore.createFromJson(realm, JSONObject(data), true, null)
        NimbusEventBus.post(MessageType.UPDATE_DEPARTMENT_MEMBER, data)
    }

    /**
     * The member's uid is read before deleteFromRealm, because a deleted Realm object can no
     * longer be accessed. The bus event carries that uid under the MemberKeys.id key and is posted
     * only when a local member was found.
     */
    fun handleDeleteDepartmentMember(realm: Realm, data: Map<String, Any?>) {
        val id = data[MemberKeys.id] as? String ?: return

        var uid: String? = null
        if (realm.isInTransaction) {
            val member = findDepartmentMemberById(realm, id)
            uid = member?.uid
            member?.deleteFromRealm()
        } else {
            realm.executeTransaction {
                val member = findDepartmentMemberById(it, id)
                uid = member?.uid
                member?.deleteFromRealm()
            }
        }

        uid?.let { NimbusEventBus.post(MessageType.DELETE_DEPARTMENT_MEMBER, mapOf(MemberKeys.id to it)) }
    }

    /**
     * Channel typing needs no storage; the map is forwarded unchanged.
     */
    fun handleChannelTyping(realm: Realm, data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.CHANNEL_TYPING, data)
    }

    /**
     * Forwards a typing event only when its to_uid equals the current user's uid; with no current
     * TeamContext nothing is posted.
     */
    fun handleTyping(data: Map<String, Any?>) {
        TeamContext.current()?.apply {
            if (uid == data["to_uid"]) {
                NimbusEventBus.post(MessageType.TYPING, data)
            }
        }
    }

    /**
     * Unlike most handlers, a missing message_key, reaction or uid throws instead of returning. If
     * the message is found, the uid joins the existing reaction of that name, skipping a uid
     * already listed so a repeated event does not count twice. Otherwise a new Reaction holding
     * only this uid is attached. An unknown message is ignored.
     */
    fun handleAddReaction(realm: Realm, data: Map<String, Any?>) {
        val messageId = data["message_key"] as? String ?: throw Exception("can not find message_key in $data")
        val reactionsName = data[ReactionKeys.reaction] as? String ?: throw Exception("can not find reaction in $data")
        val uid = data["uid"] as? String ?: throw Exception("can not find uid in $data")

        MsgRealmMapper.instance.findMsg(realm, messageId)?.apply {
            val reaction = reactions.firstOrNull { it.reaction == reactionsName }

            if (reaction != null) {
                if (realm.isInTransaction) {
                    val uuid = reaction.uids.firstOrNull { it.string == uid }

                    if (uuid == null) {
                        reaction.uids.add(BearyString(uid))
                    }
                } else {
                    realm.executeTransaction {
                        val uuid = reaction.uids.firstOrNull { it.string == uid }

                        if (uuid == null) {
                            reaction.uids.add(BearyString(uid))
                        }
                    }
                }
            } else {
                // createObject yields a managed Reaction, so its uids can be filled before it is
                // linked to the message.
                if (realm.isInTransaction) {
                    val newReaction = realm.createObject(Reaction::class.java).apply {
                        this.reaction = reactionsName
                        uids.add(BearyString(uid))
                    }

                    reactions.add(newReaction)
                } else {
                    realm.executeTransaction {
                        val newReaction = it.createObject(Reaction::class.java).apply {
                            this.reaction = reactionsName
                            uids.add(BearyString(uid))
                        }

                        reactions.add(newReaction)
                    }
                }
            }
        }

    }

    /**
     * Removes the uid from the named reaction and deletes the reaction once no uids remain; for
     * example, uids [u1] minus u1 leaves none, so the reaction is deleted. Because run is inline,
     * the return in the elvis leaves the whole function when the reaction is absent.
     */
    fun handleDeleteReaction(realm: Realm, data: Map<String, Any?>) {
        val messageId = data["message_key"] as? String ?: throw Exception("can not find message_key in data:$data")
        val reactionsName = data[ReactionKeys.reaction] as? String ?: throw Exception(
                "can not find reaction in data:$data")
        val uid = data["uid"] as? String ?: throw Exception("can not find uid in data:$data")

        MsgRealmMapper.instance.findMsg(realm, messageId)?.run {
            val reaction = reactions.firstOrNull { it.reaction == reactionsName } ?: return

            if (realm.isInTransaction) {
                reaction.uids.removeAll { it.string == uid }
                if (reaction.uids.isEmpty()) {
                    reaction.deleteFromRealm()
                }
            } else {
                realm.executeTransaction {
                    reaction.uids.removeAll { it.string == uid }
                    if (reaction.uids.isEmpty()) {
                        reaction.deleteFromRealm()
                    }
                }
            }

        }

    }

    /**
     * Replaces a message's reactions as a whole. Existing Reaction objects are deleted, then each
     * entry is re-added through handleAddReaction, which sees the open transaction and writes
     * directly. Each entry must carry message_key, reaction and uid, or handleAddReaction throws.
     * Inside executeTransaction that exception cancels the transaction and also undoes the
     * deletion.
     */
    fun handleUpdateReaction(realm: Realm, data: Map<String, Any?>) {
        val messageId = data["message_key"] as? String ?: throw Exception("can not find message_key in data:$data")
        @Suppress("UNCHECKED_CAST")
        val reactions = data["reactions"] as? List<Map<String, Any?>> ?: throw Exception(
                "can not find reactions in data:$data")

        if (realm.isInTransaction) {
            // deleteAllFromRealm removes the Reaction objects themselves, not only their links
            // from the message.
            MsgRealmMapper.instance.findMsg(realm, messageId)?.reactions?.deleteAllFromRealm()
            for (reactionMap in reactions) {
                handleAddReaction(realm, reactionMap)
            }
        } else {
            realm.executeTransaction {
                MsgRealmMapper.instance.findMsg(realm, messageId)?.reactions?.deleteAllFromRealm()
                for (reactionMap in reactions) {
                    handleAddReaction(realm, reactionMap)
                }
            }
        }
    }

    private inline fun <reified T : IVChannel> handleVChannelPreference(realm: Realm, data: Map<String, Any?>, isDelete: Boolean) {
        val vid = data["vchannel_id"] as? String ?: run {
            Timber.w("no vid to for handle preference: %d, data: %s", isDelete, data)
            return
        }

        val channel: IVChannel = realm.where(T::class.java).equalTo("vchannelId", vid).findFirst() ?: run {
            Timber.w("can't find %s for %s", T::class.java, vid)
            return
        }

        if (realm.isInTransaction) {
            val preference = channel.preference
            if (isDelete) {
                preference?.deleteFromRealm()
                channel.preference = null
            } else {
                if (preference == null) {
                    channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
                } else {
                    ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
                }
            }
        } else {
            realm.executeTransaction {
                val preference = channel.preference
                if (isDelete) {
                    preference?.deleteFromRealm()
                    channel.preference = null
                } else {
                    if (preference == null) {
                        channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
                    } else {
                        ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
                    }
                }
            }
        }
    }

    /**
     * Records the pin id on the message found by message_key. Both keys are required, and an
     * unknown message is ignored.
     */
    fun handlePinMessage(realm: Realm, data: Map<String, Any?>) {
        val messageKey = data["message_key"] as? String ?: return
        val pinId = data["id"] as? String ?: return

        MsgRealmMapper.instance.findMsg(realm, messageKey)?.let {
            if (realm.isInTransaction) {
                it.pinId = pinId
            } else {
                realm.executeTransaction { _ ->
                    it.pinId = pinId
                }
            }
        }
    }

    /**
     * Clears the pin id; a message that carries none only logs an error and is left as it is.
     */
    fun handleUnPinMessage(realm: Realm, data: Map<String, Any?>) {
        val messageKey = data["message_key"] as? String ?: return

        MsgRealmMapper.instance.findMsg(realm, messageKey)?.let {
            if (realm.isInTransaction) {

                if (it.pinId != null) {
                    it.pinId = null
                } else {
                    Timber.e("can't find the pin_id for msg:$data")
                }

            } else {
                realm.executeTransaction { _ ->
                    if (it.pinId != null) {
                        it.pinId = null
                    } else {
                        Timber.e("can't find the pin_id for msg:$data")
                    }
                }
            }
        }
    }

    /**
     * Stores the announcement from the full payload and links it to the channel named by
     * channel_id; unknown channels are skipped.
     */
    fun handleUpdateAnnouncement(realm: Realm, data: Map<String, Any?>) {
        val channelId = data["channel_id"] as? String ?: return

        ChannelHelper.getChannelById(realm, channelId)?.let {
            if (realm.isInTransaction) {
                it.announcement = AnnouncementStore.createOrUpdate(realm, JSONObject(data))
            } else {
                realm.executeTransaction { _ ->
                    it.announcement = AnnouncementStore.createOrUpdate(realm, JSONObject(data))
                }
            }
        }
    }

    /**
     * Deletes the stored announcements for the channel through the helper, then clears the
     * channel's link to them.
     */
    fun handleDeleteAnnouncement(realm: Realm, data: Map<String, Any?>) {
        val channelId = data["channel_id"] as? String ?: return

        ChannelHelper.getChannelById(realm, channelId)?.let {
            if (realm.isInTransaction) {
                AnnouncementHelper.deleteAnnByChannelId(realm, channelId)
                it.announcement = null
            } else {
                realm.executeTransaction { _ ->
                    AnnouncementHelper.deleteAnnByChannelId(realm, channelId)
                    it.announcement = null
                }
            }
        }
    }

    /**
     * Overwrites pinyins, remark, index symbol and update time from the payload. Any of these keys
     * that is absent or not a string sets its field to null.
     */
    fun handleSetUserRemark(realm: Realm, data: Map<String, Any?>) {
        val targetUid = data["target_uid"] as? String ?: return

        MemberHelper.getMemberById(realm, targetUid)?.let {
            if (realm.isInTransaction) {
                it.pinyins = data["pinyins"] as? String
                it.remark = data["remark"] as? String
                it.indexSymbol = data["index_symbol"] as? String
                it.updated = DateParser.parse(data["updated_at"] as? String)
            } else {
                realm.executeTransaction { _ ->
                    it.pinyins = data["pinyins"] as? String
                    it.remark = data["remark"] as? String
                    it.indexSymbol = data["index_symbol"] as? String
                    it.updated = DateParser.parse(data["updated_at"] as? String)
                }
            }
        }
    }

    /**
     * Only moves hideTs forward: an incoming value less than or equal to the stored one returns
     * early, so a stored 200 and an incoming 150 change nothing. hide_ts must arrive as a Long;
     * any other type fails the safe cast and the call returns.
     */
    fun updateIVChannelHideTs(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: return
        val hideTs = data["hide_ts"] as? Long ?: return

        val channel = VChannelHelper.fetch(realm, vid) ?: return

        if (hideTs <= channel.hideTs) return

        if (realm.isInTransaction) {
            channel.hideTs = hideTs
        } else {
            realm.executeTransaction {
                channel.hideTs = hideTs
            }
        }

        // Runs only after the hide timestamp has advanced, and removes the conversation for the
        // vchannel.
        ConversationHelper.deleteWithRelationshipFromRealm(realm, vid, false)
    }

    /**
     * Meeting events are not stored; each of these five handlers forwards the map to
     * NimbusEventBus under its own type.
     */
    fun handleInvitedToMeeting(data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.INVITED_TO_MEETING, data)
    }

    fun handleMeetingUpdated(data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.MEETING_UPDATED, data)
    }

    fun handleMeetingMemberUpdated(data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.MEETING_MEMBER_UPDATED, data)
    }

    fun handleMeetingMemberJoined(data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.MEETING_MEMBER_JOINED, data)
    }

    fun handleMeetingEnded(data: Map<String, Any?>) {
        NimbusEventBus.post(MessageType.MEETING_ENDED, data)
    }

    /**
     * Team permissions are kept as one row whose local id is 0. If that row exists, it is updated
     * in place from the payload; otherwise a new row is created. apply returns the non-null row,
     * so create runs only when findFirst returns null.
     */
    fun handleUpdatePermission(realm: Realm, data: Map<String, Any?>) {

        realm.where(TeamPermission::class.java).equalTo(MessageEventKeys.localId, 0).findFirst()
                ?.apply {

                    TeamPermissionMapper.update(realm, this, JSONObject(data), true, true)

                } ?: TeamPermissionMapper.create(realm, JSONObject(data))

    }

    /**
     * Groups receipts by message_key so each message is looked up once; three receipts for m1 and
     * one for m2 give two lookups. A missing or non-string message_key throws during the cast, and
     * receipts for messages not stored locally are dropped.
     */
    fun handleMessageReceipt(realm: Realm, receiptsArray: List<Map<String, Any?>>) {

        val msgMap = mutableMapOf<String, MutableList<Map<String, Any?>>>()
        for (item in receiptsArray) {
            val messageKey = item["message_key"] as String
            msgMap.getOrPut(messageKey) {
                mutableListOf()
            }.add(item)
        }

        msgMap.forEach {

            val key = it.key
            val msg = MsgHelper.getMsgByKey(realm, key) ?: return@forEach
            handleSingleMsgReceipts(realm, msg, it.value)
        }

    }

    /**
     * Keeps at most one update per receiver in a call: an existing receipt for receiver_uid gets
     * the new status, otherwise a new MsgReceipt is created. receiver_uid and status are cast with
     * as, so a missing one throws.
     */
    fun handleSingleMsgReceipts(realm: Realm, msg: Msg, receipts: List<Map<String,
            Any?>>) {

        if (realm.isInTransaction) {
            receipts.forEach {

                val receiverUid = it["receiver_uid"] as String
                val status = it["status"] as String

                val originReceipt = msg.receipts.firstOrNull { it.receiverUid == receiverUid }

                if (originReceipt != null) {
                    originReceipt.status = status
                } else {
                    val newReceipt = MsgReceipt()
                    newReceipt.status = status
                    newReceipt.receiverUid = receiverUid
                    realm.copyToRealm(newReceipt)

                    msg.receipts.add(newReceipt)
                }
            }
        } else {
            realm.executeTransaction { _ ->
                receipts.forEach {

                    val receiverUid = it["receiver_uid"] as String
                    val status = it["status"] as String

                    val originReceipt = msg.receipts.firstOrNull { it.receiverUid == receiverUid }

                    if (originReceipt != null) {
                        originReceipt.status = status
                    } else {
                        val newReceipt = MsgReceipt()
                        newReceipt.status = status
                        newReceipt.receiverUid = receiverUid
                        realm.copyToRealm(newReceipt)

                        msg.receipts.add(newReceipt)
                    }
                }
            }
        }

    }

    /**
     * Updates the team's SSO settings in the global Realm from a team event. The current team
     * context supplies domain and uid, and the visitor flag is read from the team Realm before the
     * global Realm is opened. Nothing changes when the team, its sso or either sso type is
     * missing.
     */
    fun handleUpdateTeamSso(realm: Realm, data: Map<String, Any?>, isDelete: Boolean = false) {
        val context = TeamContext.current() ?: return
        val domain = context.domain
        val type = data["type"] as? String ?: return
        val isVisitor: Boolean = MemberHelper.getMemberById(realm, context.uid)?.isVisitor ?: false

        TeamManager.globalRealmInstance().use ssoUse@ {

            val team = TeamHelper.getTeam(it, domain) ?: return@ssoUse
            val originalSsoType = team.sso?.orignalType ?: return@ssoUse
            val currentSsoType = team.sso?.type ?: return@ssoUse

            // The comparison uses the current type rather than the original one, so an event that
            // repeats the current type stops here without writing or alarming.
            if (type == currentSsoType) {
                Timber.w("no need to update sso!")
                return@ssoUse
            }

            // With isDelete, the sso object is replaced by a new one built from the payload, and
            // its orignalType is set to the incoming type. Otherwise only type changes and
            // orignalType is kept.
            if (it.isInTransaction) {
                if (isDelete) {
                    team.sso?.deleteFromRealm()
                    val sso = SsoMapper.createSso(it, JSONObject(data))
                    if (sso != null) {
                        sso.orignalType = type
                    }
                    team.sso = sso
                } else {
                    team.sso?.type = type
                }
            } else {
                it.executeTransaction { globalRealm ->
                    if (isDelete) {
                        team.sso?.deleteFromRealm()
                        val sso = SsoMapper.createSso(globalRealm, JSONObject(data))
                        if (sso != null) {
                            sso.orignalType = type
                        }
                        team.sso = sso
                    } else {
                        team.sso?.type = type
                    }
                }
            }

            // originalSsoType was captured before the write, so the alarm check compares the value
            // held before this event with the new type.
            SsoHelper.alarmUserIfNeed(originalSsoType, type, isVisitor)
        }
    }

    /**
     * Upserts the channel preference: a new one is built when the channel has none, otherwise the
     * existing object is updated in place. A missing vchannel_id or an unknown Channel logs and
     * returns.
     */
    fun handleUpdateChannelPreference(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: run {
            Timber.w("no vid to for handle preference: %d, data: %s", false, data)
            return
        }

        val channel = realm.where(Channel::class.java).equalTo("vchannelId", vid).findFirst() ?: run {
            Timber.w("can't find %s for %s", Channel::class.java, vid)
            return
        }

        if (realm.isInTransaction) {
            val preference = channel.preference
            if (preference == null) {
                channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
            } else {
                ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
            }
        } else {
            realm.executeTransaction {
                val preference = channel.preference
                if (preference == null) {
                    channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
                } else {
                    ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
                }
            }
        }
    }

    /**
     * Deletes the preference object and clears the link; a channel without a preference just has
     * null set again.
     */
    fun handleDeleteChannelPreference(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: run {
            Timber.w("no vid to for handle preference: %d, data: %s", true, data)
            return
        }

        val channel = realm.where(Channel::class.java).equalTo("vchannelId", vid).findFirst() ?: run {
            Timber.w("can't find %s for %s", Channel::class.java, vid)
            return
        }

        if (realm.isInTransaction) {
            val preference = channel.preference

            preference?.deleteFromRealm()
            channel.preference = null

        } else {
            realm.executeTransaction {
                val preference = channel.preference

                preference?.deleteFromRealm()
                channel.preference = null
            }
        }
    }

    /**
     * Follows the same flow as the channel preference upsert, but looks up the vchannel id among
     * SessionChannel rows.
     */
    fun handleUpdateSessionChannelPreference(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: run {
            Timber.w("no vid to for handle preference: %d, data: %s", false, data)
            return
        }

        val channel = realm.where(SessionChannel::class.java).equalTo("vchannelId", vid).findFirst() ?: run {
            Timber.w("can't find %s for %s", SessionChannel::class.java, vid)
            return
        }

        if (realm.isInTransaction) {
            val preference = channel.preference
            if (preference == null) {
                channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
            } else {
                ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
            }
        } else {
            realm.executeTransaction {
                val preference = channel.preference
                if (preference == null) {
                    channel.preference = ChannelPreferenceSaver.buildPreference(realm, JSONObject(data))
                } else {
                    ChannelPreferenceSaver.updatePreference(realm, preference, JSONObject(data))
                }
            }
        }
    }

    /**
     * Session-channel form of the preference delete: the preference object is removed and the link
     * cleared, and a missing vchannel_id or unknown session channel logs and returns.
     */
    fun handleDeleteSessionChannelPreference(realm: Realm, data: Map<String, Any?>) {
        val vid = data["vchannel_id"] as? String ?: run {
            Timber.w("no vid to for handle preference: %d, data: %s", true, data)
            return
        }

        val channel = realm.where(SessionChannel::class.java).equalTo("vchannelId", vid).findFirst() ?: run {
            Timber.w("can't find %s for %s", SessionChannel::class.java, vid)
            return
        }

        if (realm.isInTransaction) {
            val preference = channel.preference

            preference?.deleteFromRealm()
            channel.preference = null

        } else {
            realm.executeTransaction {
                val preference = channel.preference

                preference?.deleteFromRealm()
                channel.preference = null
            }
        }
    }
}
