/*
 * Stores, updates, queries and deletes Realm Msg records built from JSON-like maps, together with
 * their reactions, receipts and attachments. Map input goes through addOrUpdateMapMsgs. There
 * MsgRealmMapper.upsertMsg builds or finds each Msg, and a callback refreshes reactions, receipts
 * and repost content. The resulting list then goes to the private addOrUpdate. It parses each
 * message against the current team uid, removes a row that shares its localID, writes the message
 * and can recalculate channel counts. Most writers check realm.isInTransaction and either join the
 * caller's transaction or open their own, so they can run inside other writes.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.mapJsonArray
import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optStringOrNull
import dradarix.com.korealm_lib.toRealmList
import timber.log.Timber
import com.dradarix.horcrux.data.getPrimaryKey
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.BearyString
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.Reaction
import io.realm.Case
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.kotlin.where
import org.json.JSONException
import org.json.JSONObject
import unnamed.MessageFieldKeys
import unnamed.MessageWireKeys
import unnamed.MsgRealmMapper
import unnamed.MsgReceiptFactory
import unnamed.ReactionCreator
import unnamed.ReactionWireKeys
import unnamed.AttachmentRealmHelper
import unnamed.BearyFileConverter
import unnamed.ImageRealmHelper
import unnamed.updateMsg

object MsgHelper {

    /**
     * Stores a starred message without recalculating channel counts or raising read counts, and
     * discards the returned list.
     */
    fun addMsgForStar(realm: Realm, map: Map<String, Any?>) {
        addOrUpdateMapMsgs(realm, listOf(map), recalculateCount = false, increaseReadCountIfNeed = false)
    }

    /**
     * Returns null when there is no current team uid or when msg.parse returned null for this
     * message.
     */
    fun addOrUpdate(realm: Realm, msg: Msg): Msg? {
        return addOrUpdate(realm, listOf(msg), recalculateCount = false, increaseReadCountIfNeed = true)?.firstOrNull()
    }

    /**
     * Passes false as createMsg's third argument, the slot where addOrUpdateMapMsgs passes
     * needToSaveRealm, then applies any repost content to the built message.
     */
    fun addMsgNoNeedToSave(realm: Realm, msgData: Map<String, Any?>): Msg? {
        return MsgRealmMapper.createMsg(realm, JSONObject(msgData), false) { innerRealm: Realm, msg: Msg ->
            updateMsgContentByRePostInfoIfNeed(innerRealm, JSONObject(msgData), msg)
        }
    }

    /**
     * Maps for which upsertMsg returns null are dropped by mapNotNull. Reactions and receipts are
     * rebuilt only when created is false, that is, for a message that was already stored. Repost
     * content is applied in both cases. The result is null when no team uid is set.
     */
    fun addOrUpdateMapMsgs(realm: Realm, msgMaps: List<Map<String, Any?>>, recalculateCount: Boolean, increaseReadCountIfNeed: Boolean, needToSaveRealm: Boolean = true): List<Msg?>? {
        val msgs = msgMaps.mapNotNull {
            val msgJsonData = JSONObject(it)
            MsgRealmMapper.upsertMsg(realm, msgJsonData, needToSaveRealm) { innerRealm: Realm, msg: Msg, created: Boolean ->
                if (!created) {
                    handleMsgReaction(msg, it, realm)
                    handleMsgReceipts(msg, it, realm)
                }
                updateMsgContentByRePostInfoIfNeed(innerRealm, msgJsonData, msg)
            }
        }

        return addOrUpdate(realm, msgs, recalculateCount, increaseReadCountIfNeed)
    }

    /**
     * Receipts are replaced only when the payload carries a receipts array; without one, the
     * stored receipts are kept. The old rows are deleted before the new list is assigned, so they
     * are not left behind unlinked. Entries that are not JSON objects, or for which the factory
     * returns null, are skipped.
     */
    private fun handleMsgReceipts(msg: Msg, payload: Map<String, Any?>, realm: Realm) {
        JSONObject(payload).optJsonArray(MessageWireKeys.`receipts`)?.let { jsonArray ->
            msg.receipts.deleteAllFromRealm()
            msg.receipts = jsonArray.mapJsonArrayNotNull { jsonObj ->
                MsgReceiptFactory.create(realm, jsonObj as? JSONObject, true)
            }.toRealmList()
        }
    }

    /**
     * Reactions are always deleted first, unlike receipts, so a payload without a reactions array
     * leaves the message with an empty list. Each element is cast to JSONObject without a check.
     */
    private fun handleMsgReaction(msg: Msg, payload: Map<String, Any?>, realm: Realm) {
        msg.reactions.deleteAllFromRealm()
        val reactions = JSONObject(payload).optJsonArray(MessageWireKeys.`reactions`)
            ?.mapJsonArrayNotNull { json ->
                val jsonReaction = json as JSONObject
                // The callback fills reaction.uids by wrapping each uid string in a managed
                // BearyString. When the uids array is absent, uids keeps whatever the creator set.
                ReactionCreator.createOrExecute(realm, jsonReaction) { realm, reaction, _ ->
                    jsonReaction.optJsonArray(ReactionWireKeys.uids)?.let { jsonArray ->
                        jsonArray.mapJsonArray { realm.copyToRealm(BearyString(it as String)) }?.toRealmList()?.let {
                            reaction.uids = it
                        }
                    }
                }
            }
        msg.reactions = reactions?.toRealmList() ?: RealmList<Reaction>()
    }

    /**
     * Info messages are left untouched. getJSONObject throws JSONException when the repost key is
     * missing or is not an object, and the empty catch turns that into a no-op, so ordinary
     * messages keep their content. A JSONException raised partway through keeps the assignments
     * already made and skips the rest.
     */
    private fun updateMsgContentByRePostInfoIfNeed(realm: Realm, payload: JSONObject, msg: Msg) {
        if (msg.isInfoMsg()) { return }
        try {
            val rePostJson = payload.getJSONObject(MessageWireKeys.repost)

            // Fallback, attachments and text overwrite the stored value only when the repost
            // carries them. Image and file, further down, are assigned whatever the helpers
            // return, with no fallback to the old value.
            msg.fallback = rePostJson.optStringOrNull(MessageFieldKeys.fallback) ?: msg.fallback

            val attachments = rePostJson.optJsonArray(MessageWireKeys.`attachments`)
                ?.mapJsonArray { node ->
                    AttachmentRealmHelper.buildAttachment(realm, node as? JSONObject)
                }?.filterNotNull()?.toRealmList()
            msg.attachments = attachments ?: msg.attachments

            msg.text = rePostJson.optStringOrNull(MessageWireKeys.`text`) ?: msg.text

            val image = ImageRealmHelper.buildImage(realm, rePostJson.optJsonObject(MessageWireKeys.`image`))
            msg.image = image

            val file = BearyFileConverter.create(realm, rePostJson.optJsonObject(MessageWireKeys.`file`))
            msg.file = file
        } catch (e: JSONException) { }
    }

    /**
     * Returns null without writing when TeamContext has no current uid. A message whose parse
     * returns null is skipped, and its slot in the result is null, so the result keeps the input's
     * size and order. Both branches do the same work, one in the caller's transaction and one in a
     * new one.
     */
    private fun addOrUpdate(realm: Realm, msgs: List<Msg>, recalculateCount: Boolean, increaseReadCountIfNeed: Boolean): List<Msg?>? {
        TeamContext.current()?.uid?.also { uid ->
            var createdMsgs: List<Msg?> = listOf()
            if (realm.isInTransaction) {
                // A set, so each channel is recalculated once, after all messages are written. For
                // example, 50 messages spread over 2 channels cause 2 recalculations.
                val vChannelsToRecalculate = hashSetOf<IVChannel>()
                createdMsgs = msgs.map { msg ->
                    var newMsg: Msg? = null
                    msg.parse(realm, uid, increaseReadCountIfNeed)?.also { vChannel ->
                        vChannelsToRecalculate.add(vChannel)

                        Timber.v("handling key: ${msg.key}, isManaged: ${msg.isManaged}")
                        // The first other stored Msg that has the same localID but a different key
                        // is deleted before the insert.
                        msg.localID?.let {
                            realm.where<Msg>().equalTo(MessageFieldKeys.localId, it)
                                .notEqualTo(MessageFieldKeys.key, msg.key).findFirst()
                                ?.also {
                                    Timber.i("deleting duplicated msg: %s", it)
                                    it.deleteFromRealm()
                                }
                        }

                        // copyToRealmOrUpdate returns the managed instance. That instance, not the
                        // input msg, goes to ConversationHelper and into the result.
                        val insertedM = realm.copyToRealmOrUpdate(msg)
                        ConversationHelper.createFromMsgIfNeed(realm, insertedM)
                        newMsg = insertedM
                    }
                    newMsg
                }
                if (recalculateCount) {
                    vChannelsToRecalculate.forEach {
                        it.recalculteCount(realm, true)
                    }
                }
            } else {
                // executeTransaction runs the block synchronously, so createdMsgs is assigned
                // before the return below reads it.
                realm.executeTransaction { r ->
                    val vChannelsToRecalculate = hashSetOf<IVChannel>()
                    createdMsgs = msgs.map { msg ->
                        var newMsg: Msg? = null
                        msg.parse(r, uid, increaseReadCountIfNeed)?.also { vChannel ->
                            vChannelsToRecalculate.add(vChannel)

                            Timber.v("handling key: ${msg.key}, isManaged: ${msg.isManaged}")
                            msg.localID?.let {
                                r.where<Msg>().equalTo(MessageFieldKeys.localId, it)
                                    .notEqualTo(MessageFieldKeys.key, msg.key).findFirst()
                                    ?.also {
                                        Timber.i("deleting duplicated msg: %s", it)
                                        it.deleteFromRealm()
                                    }
                            }

                            val insertedM = r.copyToRealmOrUpdate(msg)
                            ConversationHelper.createFromMsgIfNeed(r, insertedM)
                            newMsg = insertedM
                        }
                        newMsg
                    }
                    if (recalculateCount) {
                        vChannelsToRecalculate.forEach {
                            it.recalculteCount(r, true)
                        }
                    }
                }
            }
            return createdMsgs
        }
        return null
    }

    /**
     * Returns null for an empty list. Only the first map's key is checked. If that message is not
     * stored, every stored message of channel vid is deleted before inserting, so the page
     * replaces the local history. If it is stored, existing messages stay and the maps are
     * upserted over them. Channel counts are then recalculated.
     */
    fun replaceMsgsIfNotExistInDB(realm: Realm, vid: String, msgs: List<Map<String, Any>>): List<Msg?>? {
        if (msgs.isEmpty()) {
            return null
        }
        var addedMsgs: List<Msg?>? = null
        if (realm.isInTransaction) {
            (msgs[0]["key"] as? String)?.also { key ->
                if (getMsgByKey(realm, key) == null) {
                    realm.where(Msg::class.java).equalTo(MessageFieldKeys.vchannelId, vid).findAll().deleteAllFromRealm()
                }
            }
            addedMsgs = addOrUpdateMapMsgs(realm, msgs, recalculateCount = true, increaseReadCountIfNeed = false)
        } else {
            realm.executeTransaction {
                (msgs[0]["key"] as? String)?.also { key ->
                    if (getMsgByKey(it, key) == null) {
                        it.where(Msg::class.java).equalTo(MessageFieldKeys.vchannelId, vid).findAll().deleteAllFromRealm()
                    }
                }
                addedMsgs = addOrUpdateMapMsgs(it, msgs, recalculateCount = true, increaseReadCountIfNeed = false)
            }
        }
        return addedMsgs
    }

    /**
     * Matches resource_key against localId. On a hit, the stored message is updated in place by
     * updateMsg and returned without parse, conversation or repost handling. Otherwise upsertMsg
     * creates or updates the message and the callback below does all of that.
     */
    fun updateOrCreateWithRelationship(
            uid: String,
            realm: Realm,
            data: Map<String, Any?>,
            config: ((realm: Realm, msg: Msg, isValid: Boolean) -> Unit)? = null
    ): Msg? {
        val localId = data["resource_key"] as? String
        val msg = localId?.let {
            realm.where(Msg::class.java).equalTo(MessageFieldKeys.localId, it).findFirst()
        }
        if (msg != null) {
            msg.updateMsg(realm, JSONObject(data))
            return msg
        } else {
            return MsgRealmMapper.upsertMsg(realm, JSONObject(data)) { r: Realm, m: Msg, created: Boolean ->
                m.parse(r, uid, true)
                ConversationHelper.createFromMsgIfNeed(r, m)
                // Runs only when the message was just created, so a re-delivered message does not
                // call markRead again.
                if (created) {
                    if (m.uid == uid) { // the current user's own new message marks its channel as read
                        m.fetchOwner(r)?.let {
                            it.markRead(r, m.createdTs)
                        }
                    }
                }
                updateMsgContentByRePostInfoIfNeed(r, JSONObject(data), m)
                // config receives the created flag in the parameter named isValid.
                config?.invoke(r, m, created)
            }
        }
    }

    /**
     * Matches the key against Msg's Realm primary-key field, case-sensitively. An unknown key
     * gives null, and the cascade then does nothing.
     */
    fun deleteMsg(realm: Realm, key: String) {
        deleteMsgCascade(realm, realm.where<Msg>().equalTo(realm.getPrimaryKey(Msg::class.java), key, Case.SENSITIVE).findFirst())
    }

    /**
     * Child lists are deleted before the message itself, because a deleted Realm object is invalid
     * and its lists can no longer be read.
     */
    private fun deleteMsgCascade(realm: Realm, msg: Msg?) {
        if (realm.isInTransaction) {
            msg?.let {
                it.reactions.deleteAllFromRealm()
                it.receipts.deleteAllFromRealm()
                it.attachments.deleteAllFromRealm()
                it.deleteFromRealm()
            }
        } else {
            realm.executeTransaction {
                msg?.let {
                    it.reactions.deleteAllFromRealm()
                    it.receipts.deleteAllFromRealm()
                    it.attachments.deleteAllFromRealm()
                    it.deleteFromRealm()
                }
            }
        }
    }

    /**
     * Clears all MsgReceipt, Reaction and Attachment rows, including any not linked to a message,
     * not only those owned by messages.
     */
    fun deleteAllMsgs(realm: Realm) {
        if (realm.isInTransaction) {
            realm.where<Msg>().findAll().deleteAllFromRealm()
            realm.where<MsgReceipt>().findAll().deleteAllFromRealm()
            realm.where<Reaction>().findAll().deleteAllFromRealm()
            realm.where<Attachment>().findAll().deleteAllFromRealm()
        } else {
            realm.executeTransaction {
                it.where<Msg>().findAll().deleteAllFromRealm()
                it.where<MsgReceipt>().findAll().deleteAllFromRealm()
                it.where<Reaction>().findAll().deleteAllFromRealm()
                it.where<Attachment>().findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * Each message goes through deleteMsgCascade so its children go too. The realm is already in a
     * transaction here, so the cascade takes its direct branch.
     */
    fun deleteAllChatMsgs(realm: Realm, vid: String) {
        if (realm.isInTransaction) {
            realm.where<Msg>().equalTo(MessageFieldKeys.vchannelId, vid).findAll().forEach { deleteMsgCascade(realm, it) }
        } else {
            realm.executeTransaction { r ->
                r.where<Msg>().equalTo(MessageFieldKeys.vchannelId, vid).findAll().forEach { deleteMsgCascade(realm, it) }
            }
        }
    }

    /**
     * Live results in ascending createdTs order, so the last element is the newest.
     */
    fun getMsgs(realm: Realm, vid: String): RealmResults<Msg> {
        return realm.where<Msg>().equalTo(MessageFieldKeys.vchannelId, vid)
                .sort(MessageFieldKeys.createdTs).findAll()
    }

    /**
     * With committed true, any valid message counts, local ones included. With false, local
     * messages are excluded. The filter copies the results into an in-memory list, and the last
     * entry is the newest match.
     */
    fun getLatestMsg(realm: Realm, vid: String, committed: Boolean): Msg? {
        return getMsgs(realm, vid).filter {
            if (committed) {
                it.isValid
            } else {
                !it.isLocalMessage()
            }
        }.lastOrNull()
    }

    /**
     * Oldest message of the channel that is not a local message, or null when there is none.
     */
    fun getEarliestMsg(realm: Realm, vid: String): Msg? {
        return getMsgs(realm, vid).filter { !it.isLocalMessage() }.firstOrNull()
    }

    /**
     * count() runs the query once and findFirst() runs it again; the result is null when nothing
     * matches.
     */
    fun getMsgByKey(realm: Realm, key: String): Msg? {
        realm.where<Msg>().equalTo(MessageFieldKeys.key, key).run {
            return if (count() > 0) findFirst() else null
        }
    }

    fun getMsgById(realm: Realm, msgId: String): Msg? {
        realm.where<Msg>().equalTo(MessageFieldKeys.id, msgId).run {
            return if (count() > 0) findFirst() else null
        }
    }

    /**
     * Every message still in the SENDING state is switched to SEND_FAILED. The method returns
     * early, without opening a transaction, when there are none.
     */
    fun refreshPendingMsgs(realm: Realm) {
        val pendingMsgs = realm.where<Msg>().equalTo(MessageFieldKeys.stateValue, MsgState.SENDING.value).findAll()
        if (pendingMsgs.isEmpty()) {
            return
        }
        if (realm.isInTransaction) {
            pendingMsgs.forEach {
                it.state = MsgState.SEND_FAILED
            }
        } else {
            realm.executeTransaction {
                pendingMsgs.forEach {
                    it.state = MsgState.SEND_FAILED
                }
            }
        }
    }

    /**
     * Messages of the channel whose subtype is file or share_file, oldest first. The group keeps
     * the or inside the vchannelId condition.
     */
    fun getFileMsgs(realm: Realm, vchannelId: String): RealmResults<Msg> {
        return realm.where<Msg>().equalTo(MessageFieldKeys.vchannelId, vchannelId)
                .beginGroup().equalTo(MessageFieldKeys.subtype, "file")
                .or().equalTo(MessageFieldKeys.subtype, "share_file")
                .endGroup().sort(MessageFieldKeys.createdTs).findAll()

    }

}
