/*
 * Turns message JSON from the server into Msg objects, either stored in the realm or left detached
 * when needSaveToRealm is false. createMsg requires key and vchannel_id, upsertMsg finds the key
 * and then updates or hands over to createMsg, and updateMsg only overwrites. All three end in
 * applyJson, which copies scalar fields and rebuilds nested lists and objects through other
 * helpers, passing needSaveToRealm on so nested objects are stored exactly when the message is.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optLong
import dradarix.com.korealm_lib.optObject
import dradarix.com.korealm_lib.safeExecuteTransaction
import dradarix.com.korealm_lib.toRealmList
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.BearyString
import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import org.json.JSONObject

/**
 * Builds, finds and updates Msg objects from JSON in the server's shape, joining the caller's
 * transaction when one is open.
 */
object MsgRealmMapper {

    val instance: MsgRealmMapper
        get() = this

    /**
     * Queries by the stored field name MessageFieldKeys.key, not the JSON key, so only stored
     * messages are found; the result is null when none matches.
     */
    fun findMsg(realm: Realm, key: String): Msg? {
        return realm.where(Msg::class.java).equalTo(MessageFieldKeys.key, key).findFirst()
    }

    /**
     * Returns null when json is null or lacks key or vchannel_id; config runs last, on the
     * finished message.
     */
    fun createMsg(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((Realm, Msg) -> Unit)? = null): Msg? {
        if (json == null) {
            Logger.d("create Msg with null json")
            return null
        }
        // The cast with as? treats a key whose value is not a string, such as a number, as
        // missing, so null is returned.
        val key = json.optObject(MessageWireKeys.key) as? String ?: run {
            Logger.d("missing key '${MessageWireKeys.key}'")
            return null
        }
        val vchannelId = json.optObject(MessageWireKeys.vchannelId) as? String ?: run {
            Logger.d("missing key '${MessageWireKeys.vchannelId}'")
            return null
        }
        return realm.safeExecuteTransaction { r ->
            val msg = if (needSaveToRealm) r.createObject(Msg::class.java, key) else Msg().also { it.key = key }
            msg.vchannelId = vchannelId
            applyJson(r, msg, json, needSaveToRealm)
            // config runs inside the transaction with its realm r, so writes it makes to a stored
            // msg are committed together with the message.
            config?.invoke(r, msg)
            msg
        }
    }

    /**
     * Updates the stored message with the json's key, or creates it; config's flag tells whether
     * it was created.
     */
    fun upsertMsg(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Msg, Boolean) -> Unit)? = null): Msg? {
        if (json == null) return null
        val key = json.optObject(MessageWireKeys.key) as? String ?: run {
            Logger.d("can't find primary key '${MessageWireKeys.key}' for $json")
            return null
        }
        // Without saving there is no lookup: the message is always built detached and config is
        // told it was created, even if a stored copy exists.
        if (!needSaveToRealm) {
            return createMsg(realm, json, needSaveToRealm) { r, m -> config?.invoke(r, m, true) }
        }
        return realm.safeExecuteTransaction { r ->
            val msg = findMsg(r, key)
            if (msg == null) {
                // createMsg can still return null here when vchannel_id is missing; upsertMsg then
                // returns null and config is never called.
                createMsg(r, json, needSaveToRealm) { r2, m -> config?.invoke(r2, m, true) }
            } else {
                // Keys absent from the JSON keep their stored values, so an event carrying only
                // text leaves attachments and reactions untouched.
                updateMsg(r, msg, json, needSaveToRealm)
                config?.invoke(r, msg, false)
                msg
            }
        }
    }

    /**
     * Only keys present in the json are applied. Returns false only for null json.
     */
    fun updateMsg(realm: Realm, obj: Msg, json: JSONObject?, needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
        if (json == null) return false
        realm.safeExecuteTransaction { r ->
            if (!obj.isManaged || isValidRealmModel(obj)) {
                applyJson(r, obj, json, needSaveToRealm)
            }
        }
        return true
    }

    private fun applyJson(realm: Realm, msg: Msg, json: JSONObject, needSaveToRealm: Boolean) {
        // vchannelId and subtype change only for a string value, so a present key holding a
        // non-string leaves the old value.
        if (json.has(MessageWireKeys.vchannelId)) (json.optObject(MessageWireKeys.vchannelId) as? String)?.let { msg.vchannelId = it }
        if (json.has(MessageWireKeys.subtype)) (json.optObject(MessageWireKeys.subtype) as? String)?.let { msg.subtype = it }
        // text and fallback become the empty string for a present non-string value; they are never
        // set to null here.
        if (json.has(MessageWireKeys.text)) msg.text = json.optObject(MessageWireKeys.text) as? String ?: ""
        if (json.has(MessageWireKeys.fallback)) msg.fallback = json.optObject(MessageWireKeys.fallback) as? String ?: ""
        if (json.has(MessageWireKeys.uid)) msg.uid = json.optObject(MessageWireKeys.uid) as? String
        if (json.has(MessageWireKeys.robotId)) msg.robotId = json.optObject(MessageWireKeys.robotId) as? String
        if (json.has(MessageWireKeys.id)) msg.id = json.optObject(MessageWireKeys.id) as? String
        if (json.has(MessageWireKeys.pinId)) msg.pinId = json.optObject(MessageWireKeys.pinId) as? String
        if (json.has(MessageWireKeys.starId)) msg.starId = json.optObject(MessageWireKeys.starId) as? String
        if (json.has(MessageWireKeys.referKey)) msg.referKey = json.optObject(MessageWireKeys.referKey) as? String
        if (json.has(MessageWireKeys.localId)) msg.localID = json.optObject(MessageWireKeys.localId) as? String
        if (json.has(MessageWireKeys.edited)) msg.edited = json.optObject(MessageWireKeys.edited) as? Boolean ?: false
        if (json.has(MessageWireKeys.mentioned)) msg.mentioned = json.optObject(MessageWireKeys.mentioned) as? Boolean ?: false
        if (json.has(MessageWireKeys.isChannel)) msg.isChannel = json.optObject(MessageWireKeys.isChannel) as? Boolean ?: false
        // The Long is narrowed with toInt, keeping only the low 32 bits for values beyond the Int
        // range; a null from optLong leaves the old value.
        if (json.has(MessageWireKeys.stateValue)) json.optLong(MessageWireKeys.stateValue)?.let { msg.stateValue = it.toInt() }
        if (json.has(MessageWireKeys.createdTs)) json.optLong(MessageWireKeys.createdTs)?.let { msg.createdTs = it }
        if (json.has(MessageWireKeys.created)) msg.created = DateParser.parse(json.optObject(MessageWireKeys.created))
        if (json.has(MessageWireKeys.updated)) msg.updated = DateParser.parse(json.optObject(MessageWireKeys.updated))

        if (json.has(MessageWireKeys.attachments)) {
            // Old attachments of a stored message are deleted from the realm before the new list
            // replaces them, so the replaced rows do not remain; a null array yields an empty list
            // and null attachments are dropped.
            if (msg.isManaged) msg.attachments.deleteAllFromRealm()
            msg.attachments = (json.optJsonArray(MessageWireKeys.attachments)?.mapJsonArrayNotNull {
                AttachmentRealmHelper.buildAttachment(realm, it as? JSONObject, needSaveToRealm, null)
            } ?: listOf()).toRealmList()
        }
        if (json.has(MessageWireKeys.reactions)) {
            // filled in place: a managed msg's list stays managed for later reads in this transaction
            if (msg.isManaged) msg.reactions.deleteAllFromRealm() else msg.reactions.clear()
            msg.reactions.addAll(json.optJsonArray(MessageWireKeys.reactions)?.mapJsonArrayNotNull { node ->
                val reactionJson = node as? JSONObject
                // Each reaction's uids are wrapped as BearyString, copied into the realm only when
                // saving, and replace the reaction's list only when the reaction JSON has a uids
                // array.
                ReactionCreator.createReaction(realm, reactionJson, needSaveToRealm) { r, reaction ->
                    reactionJson?.optJsonArray(ReactionWireKeys.uids)?.mapJsonArrayNotNull { uid ->
                        (uid as? String)?.let { if (needSaveToRealm) r.copyToRealm(BearyString(it)) else BearyString(it) }
                    }?.let { reaction.uids = it.toRealmList() }
                }
            } ?: listOf())
        }
        if (json.has(MessageWireKeys.receipts)) {
            // filled in place: a managed msg's list stays managed for later reads in this transaction
            if (msg.isManaged) msg.receipts.deleteAllFromRealm() else msg.receipts.clear()
            msg.receipts.addAll(json.optJsonArray(MessageWireKeys.receipts)?.mapJsonArrayNotNull {
                MsgReceiptFactory.create(realm, it as? JSONObject, needSaveToRealm)
            } ?: listOf())
        }
        // repost, image, file and meeting are each replaced by what their helper returns; the
        // previous nested object is not deleted here.
        if (json.has(MessageWireKeys.repost)) {
            msg.rePostMsgInfo = RePostMsgInfoStore.createOrUpdate(realm, json.optJsonObject(MessageWireKeys.repost), needSaveToRealm)
        }
        if (json.has(MessageWireKeys.image)) {
            msg.image = ImageRealmHelper.buildImage(realm, json.optJsonObject(MessageWireKeys.image), needSaveToRealm, null)
        }
        if (json.has(MessageWireKeys.file)) {
            msg.file = BearyFileConverter.createOrUpdate(realm, json.optJsonObject(MessageWireKeys.file), needSaveToRealm)
        }
        if (json.has(MessageWireKeys.meeting)) {
            msg.meeting = MsgMeetingJsonHelper.createMsgMeeting(realm, json.optJsonObject(MessageWireKeys.meeting), needSaveToRealm)
        }
    }
}
