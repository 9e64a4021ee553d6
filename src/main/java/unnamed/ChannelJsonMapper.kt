/*
 * Maps channel JSON onto the Realm Channel model, either inserting a new row, patching an existing
 * one, or building a detached Channel that is never stored. upsertChannel is the entry point: it
 * reads the id, looks the channel up by primary key, and passes the JSON to updateChannel when a
 * row exists or to createChannel when none does. It then hands the result to an optional callback
 * that is told which path ran. Each write method checks realm.isInTransaction and either works
 * inside the caller's transaction or opens its own with executeTransaction, so callers may use
 * them either way.
 */
package unnamed

import util.log.Logger
import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.mapJsonArray
import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optBooleanOrNull
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optLongOrNull
import dradarix.com.korealm_lib.optObject
import dradarix.com.korealm_lib.toRealmList
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.transformer.UidToMemberTransformer
import io.realm.Realm
import io.realm.RealmList
import org.json.JSONObject

/**
 * Holds no state of its own; every method works only on the Realm and JSON passed in, so calls
 * share nothing but the database.
 */
object ChannelJsonMapper {
    // Common function to create or update a Channel
    fun upsertChannel(
            realm: Realm,
            json: JSONObject?,
            needSaveToRealm: Boolean = true,
            config: ((realm: Realm, obj: Channel, isCreated: Boolean) -> Unit)? = null): Channel? {
        // A null body yields null without touching the Realm, and the config callback is not
        // called.
        if (json == null) return null

        // The id must be a JSON string: a number or any other value under that key fails the as?
        // String cast, and the whole call returns null after logging.
        val channelId = json.optObject(ChannelInfoKeys.id) as? String
        if (channelId == null) {
            Logger.d("can't find primary key '${ChannelInfoKeys.id}' for $json")
            return null
        }

        // When the result is not to be stored, no lookup is made, so an existing row with the same
        // id is neither read nor changed. A fresh detached Channel is built, and the callback
        // always gets isCreated = true.
        if (!needSaveToRealm) {
            return createChannel(realm, json, needSaveToRealm, { realm1, channel ->
                config?.invoke(realm1, channel, true)
            })
        }

        // Inside the caller's transaction the lookup and the write happen directly, and the
        // returned channel shares that transaction's commit or rollback.
        return if (realm.isInTransaction) {
            // The query uses ChannelFieldKeys.id while the JSON is read with ChannelInfoKeys.id;
            // the first is the field name on the model, the second is the key in the JSON.
            val channel = realm.where(Channel::class.java).equalTo(ChannelFieldKeys.id, channelId).findFirst()
            // An existing row is patched in place and config sees isCreated = false. updateChannel
            // runs with its updateNested default of false, so the announcement and preference of
            // an existing channel are not changed on this path. Looking up first is what keeps
            // createChannel's createObject from meeting an id that already exists.
            if (channel != null) {
                updateChannel(realm, channel, json, needSaveToRealm)
                config?.invoke(realm, channel, false)
                return channel
            } else {
                return createChannel(realm, json, needSaveToRealm, { realm1, channel ->
                    config?.invoke(realm1, channel, true)
                })
            }
        } else {
            // Holds the channel across the anonymous Transaction; executeTransaction runs the
            // block synchronously on this thread, so result is set by the time it is returned.
            var result: Channel? = null

            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // Same lookup-then-update-or-create as the branch above, now inside a
                    // transaction opened here, so the nested createChannel and updateChannel calls
                    // see isInTransaction true and do not open their own.
                    val channel = realm.where(Channel::class.java).equalTo(ChannelFieldKeys.id, channelId).findFirst()
                    if (channel != null) {
                        updateChannel(realm, channel, json, needSaveToRealm)
                        config?.invoke(realm, channel, false)
                        result = channel
                    } else {
                        result = createChannel(realm, json, needSaveToRealm, { realm1, channel ->
                            config?.invoke(realm1, channel, true)
                        })
                    }
                }
            })

            // Stays null if createChannel returned null inside the block, for example when
            // vchannelId is missing. If the block throws, executeTransaction cancels the
            // transaction and rethrows, so nothing is returned.
            result
        }
    }

    /**
     * Builds a Channel from JSON, either as a new managed Realm object when needSaveToRealm is
     * true or as a plain unmanaged instance otherwise, and passes it to m before returning it.
     * Both the id and vchannelId keys must hold strings, or the result is null. With
     * needSaveToRealm true it assumes no Channel with this id exists yet, because Realm's
     * createObject with a primary key throws when one does; upsertChannel checks for that first.
     */
    fun createChannel(
            realm: Realm, json: JSONObject?,
            needSaveToRealm: Boolean,
            m: ((Realm, Channel) -> Unit)?): Channel? {
        if (json == null) {
            Logger.d("create Channel with null json")
            return null
        }

        val id = json.optObject(ChannelInfoKeys.id) as? String
        if (id == null) {
            Logger.d("missing key '${ChannelInfoKeys.id}'")
            return null
        }

        // Unlike the other strings, vchannelId is mandatory: JSON with a valid id but no string
        // vchannelId yields null and creates nothing, even when called from upsertChannel.
        val vchannelId = json.optObject(ChannelInfoKeys.vchannelId) as? String
        if (vchannelId == null) {
            Logger.d("missing key '${ChannelInfoKeys.vchannelId}'")
            return null
        }

        // Scalars that the model stores as primitives are read into nullable locals so that an
        // absent or unreadable value can be told apart below and the model's default kept instead.
        val inactive = json.optBooleanOrNull(ChannelInfoKeys.inactive)
        val readTs = json.optLongOrNull(ChannelInfoKeys.readTs)
        val name = json.optObject(ChannelInfoKeys.name) as? String
        val oldestUnreadMessageKey = json.optObject(ChannelInfoKeys.oldestUnreadMessageKey) as? String
        val description = json.optObject(ChannelInfoKeys.description) as? String
        val isPrivate = json.optBooleanOrNull(ChannelInfoKeys.isPrivate)
        val general = json.optBooleanOrNull(ChannelInfoKeys.general)
        // Dates go through DateParser with whatever optObject returns for the key, and the parsed
        // value is assigned as is below, with no null check.
        val updated = DateParser.parse(json.optObject(ChannelInfoKeys.updated))
        val uid = json.optObject(ChannelInfoKeys.uid) as? String
        val isMember = json.optBooleanOrNull(ChannelInfoKeys.isMember)
        val created = DateParser.parse(json.optObject(ChannelInfoKeys.created))
        val topic = json.optObject(ChannelInfoKeys.topic) as? String
        val memberCount = json.optInteger(ChannelInfoKeys.memberCount)
        // Related objects are resolved before the Channel exists, and each helper receives
        // needSaveToRealm so that it decides whether to store what it builds.
        val members = UidToMemberTransformer.transform(
                realm,
                json.optObject(ChannelInfoKeys.members),
                needSaveToRealm)
        val mentionCount = json.optInteger(ChannelInfoKeys.mentionCount)
        val unreadCount = json.optInteger(ChannelInfoKeys.unreadCount)
        val pinyins = json.optObject(ChannelInfoKeys.pinyins) as? String
        val starId = json.optObject(ChannelInfoKeys.starId) as? String
        val indexSymbol = json.optObject(ChannelInfoKeys.indexSymbol) as? String
        val pinCount = json.optInteger(ChannelInfoKeys.pinCount)
        val draftText = json.optObject(ChannelInfoKeys.draftText) as? String
        val annReadTs = json.optLongOrNull(ChannelInfoKeys.annReadTs)
        // The announcement and the preference are built from their nested JSON objects here,
        // before any transaction branch below, and are then attached to the channel as they come
        // back.
        val announcement = AnnouncementStore.createOrUpdate(
                realm,
                json.optJsonObject(ChannelInfoKeys.announcement),
                needSaveToRealm)
        val preference = ChannelPreferenceSaver.createPreference(
                realm,
                json.optJsonObject(ChannelInfoKeys.preference),
                needSaveToRealm)
        val hideTs = json.optLongOrNull(ChannelInfoKeys.hideTs)
        val isDirty = json.optBooleanOrNull(ChannelInfoKeys.isDirty)
        // Each element of the normalMembers array goes through MemberSync.saveOrUpdateMember via
        // mapJsonArrayNotNull, and the mapped list is copied into a RealmList. A missing array
        // gives an empty RealmList, so normalMembers is never null below.
        val normalMembers = json.optJsonArray(ChannelInfoKeys.normalMembers)?.let { jArray ->
            jArray.mapJsonArrayNotNull<Member>() { obj ->
                MemberSync.saveOrUpdateMember(
                        realm, obj as? JSONObject, needSaveToRealm)
            }.toList().toRealmList()
        } ?: RealmList<Member>()
        // Built the same way as normalMembers, from the hubots array, and it is likewise an empty
        // RealmList when the key is absent.
        val hubots = json.optJsonArray(ChannelInfoKeys.hubots)?.let { jArray ->
            jArray.mapJsonArrayNotNull<Member>() { obj ->
                MemberSync.saveOrUpdateMember(
                        realm, obj as? JSONObject, needSaveToRealm)
            }.toList().toRealmList()
        } ?: RealmList<Member>()

        // The two branches below set the same fields in the same order; they differ only in where
        // the transaction comes from, so a field added to one must be added to the other.
        if (realm.isInTransaction) {
            val channel: Channel = if (needSaveToRealm) {
                // The primary key is given at creation because Realm does not allow it to be
                // changed on a managed object afterwards; the unmanaged copy instead has id set by
                // hand.
                realm.createObject<Channel>(Channel::class.java, id) as Channel
            } else {
                Channel().also { it.id = id }
            }
            channel.vchannelId = vchannelId
            // Nullable primitives are written only when the JSON produced a value, so a missing
            // inactive keeps the model default. Strings and dates are assigned unconditionally,
            // which on a new object leaves them null when they are absent.
            inactive?.let { channel.isInactive = it }
            readTs?.let { channel.readTs = it }
            channel.name = name
            channel.oldestMessageKey = oldestUnreadMessageKey
            channel.description = description
            isPrivate?.let { channel.isPrivate = it }
            general?.let { channel.isGeneral = it }
            channel.updated = updated
            channel.uid = uid
            isMember?.let { channel.isMemberOf = it }
            channel.created = created
            channel.topic = topic
            memberCount?.let { channel.memberCount = it }
            // members is whatever UidToMemberTransformer returned for the members key, assigned
            // without a null check.
            channel.members = members
            mentionCount?.let { channel.mentionCount = it }
            unreadCount?.let { channel.unreadCount = it }
            channel.pinyins = pinyins
            channel.starId = starId
            channel.indexSymbol = indexSymbol
            pinCount?.let { channel.pinCount = it }
            channel.draftText = draftText
            annReadTs?.let { channel.announcementReadTs = it }
            channel.announcement = announcement
            channel.preference = preference
            hideTs?.let { channel.hideTs = it }
            isDirty?.let { channel.isDirty = it }
            // normalMembers and hubots were defaulted to empty lists above, so these lets always
            // run, and an absent array stores an empty list.
            normalMembers?.let { channel.normalMembers = it }
            hubots?.let { channel.hubots = it }
            // m runs last, inside the same transaction, so any fields it sets on the channel are
            // committed together with the ones above.
            m?.invoke(realm, channel)
            return channel
        } else {
            var result: Channel? = null

            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // Same construction as the branch above, inside a transaction opened here.
                    // When needSaveToRealm is false, the unmanaged channel's fields are not
                    // written to the Realm by this block.
                    val channel: Channel = if (needSaveToRealm) {
                        realm.createObject<Channel>(Channel::class.java, id) as Channel
                    } else {
                        Channel().also { it.id = id }
                    }
                    channel.vchannelId = vchannelId
                    inactive?.let { channel.isInactive = it }
                    readTs?.let { channel.readTs = it }
                    channel.name = name
                    channel.oldestMessageKey = oldestUnreadMessageKey
                    channel.description = description
                    isPrivate?.let { channel.isPrivate = it }
                    general?.let { channel.isGeneral = it }
                    channel.updated = updated
                    channel.uid = uid
                    isMember?.let { channel.isMemberOf = it }
                    channel.created = created
                    channel.topic = topic
                    memberCount?.let { channel.memberCount = it }
                    channel.members = members
                    mentionCount?.let { channel.mentionCount = it }
                    unreadCount?.let { channel.unreadCount = it }
                    channel.pinyins = pinyins
                    channel.starId = starId
                    channel.indexSymbol = indexSymbol
                    pinCount?.let { channel.pinCount = it }
                    channel.draftText = draftText
                    annReadTs?.let { channel.announcementReadTs = it }
                    channel.announcement = announcement
                    channel.preference = preference
                    hideTs?.let { channel.hideTs = it }
                    isDirty?.let { channel.isDirty = it }
                    normalMembers?.let { channel.normalMembers = it }
                    hubots?.let { channel.hubots = it }
                    m?.invoke(realm, channel)
                    result = channel
                }
            })

            return result
        }
    }

    /**
     * Patches an existing Channel from partial JSON: a field changes only when its key is present,
     * so omitted keys leave stored values alone. members, normalMembers and hubots are not read
     * here; only createChannel sets them. Returns false only for null JSON and true otherwise,
     * including when obj fails the isValidRealmModel check and nothing is written.
     */
    fun updateChannel(
            realm: Realm,
            obj: Channel,
            json: JSONObject?,
            needSaveToRealm: Boolean = true,
            updateNested: Boolean = false): Boolean {
        if (json == null) {
            return false
        }

        // Uses the caller's transaction when one is open and otherwise opens one; both branches
        // apply the same field rules in the same order.
        if (realm.isInTransaction) {
            // Every write below depends on this check; when it fails, none of the keys is looked
            // at.
            if (obj.isValidRealmModel()) {
                // Both the has check and the null check are needed here: a vchannelId key holding
                // JSON null or the number 42 passes has but yields null from the cast, and the
                // stored vchannelId is kept.
                if (json.has(ChannelInfoKeys.vchannelId)) {
                    val vchannelId = json.optObject(ChannelInfoKeys.vchannelId) as? String
                    if (vchannelId != null) {
                        obj.vchannelId = vchannelId
                    }
                }

                if (json.has(ChannelInfoKeys.inactive)) {
                    val inactive = json.optBooleanOrNull(ChannelInfoKeys.inactive)
                    if (inactive != null) {
                        obj.isInactive = inactive
                    }
                }

                if (json.has(ChannelInfoKeys.readTs)) {
                    val readTs = json.optLongOrNull(ChannelInfoKeys.readTs)
                    if (readTs != null) {
                        obj.readTs = readTs
                    }
                }

                // Optional strings have no null check: a name key holding JSON null or a number
                // sets name to null, while a missing name key keeps the old name.
                if (json.has(ChannelInfoKeys.name)) {
                    obj.name = json.optObject(ChannelInfoKeys.name) as? String
                }

                if (json.has(ChannelInfoKeys.oldestUnreadMessageKey)) {
                    obj.oldestMessageKey = json.optObject(ChannelInfoKeys.oldestUnreadMessageKey) as? String
                }

                if (json.has(ChannelInfoKeys.description)) {
                    obj.description = json.optObject(ChannelInfoKeys.description) as? String
                }

                if (json.has(ChannelInfoKeys.isPrivate)) {
                    val isPrivate = json.optBooleanOrNull(ChannelInfoKeys.isPrivate)
                    if (isPrivate != null) {
                        obj.isPrivate = isPrivate
                    }
                }

                if (json.has(ChannelInfoKeys.general)) {
                    val general = json.optBooleanOrNull(ChannelInfoKeys.general)
                    if (general != null) {
                        obj.isGeneral = general
                    }
                }

                // A present date key always replaces the stored date with DateParser's result,
                // with no null check after parsing.
                if (json.has(ChannelInfoKeys.updated)) {
                    obj.updated = DateParser.parse(json.optObject(ChannelInfoKeys.updated))
                }

                if (json.has(ChannelInfoKeys.uid)) {
                    obj.uid = json.optObject(ChannelInfoKeys.uid) as? String
                }

                if (json.has(ChannelInfoKeys.isMember)) {
                    val isMember = json.optBooleanOrNull(ChannelInfoKeys.isMember)
                    if (isMember != null) {
                        obj.isMemberOf = isMember
                    }
                }

                if (json.has(ChannelInfoKeys.created)) {
                    obj.created = DateParser.parse(json.optObject(ChannelInfoKeys.created))
                }

                if (json.has(ChannelInfoKeys.topic)) {
                    obj.topic = json.optObject(ChannelInfoKeys.topic) as? String
                }

                // The counts follow the scalar rule: a memberCount key whose value optInteger
                // cannot read gives null, so the write is skipped and the old count stays.
                if (json.has(ChannelInfoKeys.memberCount)) {
                    val memberCount = json.optInteger(ChannelInfoKeys.memberCount)
                    if (memberCount != null) {
                        obj.memberCount = memberCount
                    }
                }

                if (json.has(ChannelInfoKeys.mentionCount)) {
                    val mentionCount = json.optInteger(ChannelInfoKeys.mentionCount)
                    if (mentionCount != null) {
                        obj.mentionCount = mentionCount
                    }
                }

                if (json.has(ChannelInfoKeys.unreadCount)) {
                    val unreadCount = json.optInteger(ChannelInfoKeys.unreadCount)
                    if (unreadCount != null) {
                        obj.unreadCount = unreadCount
                    }
                }

                if (json.has(ChannelInfoKeys.pinyins)) {
                    obj.pinyins = json.optObject(ChannelInfoKeys.pinyins) as? String
                }

                if (json.has(ChannelInfoKeys.starId)) {
                    obj.starId = json.optObject(ChannelInfoKeys.starId) as? String
                }

                if (json.has(ChannelInfoKeys.indexSymbol)) {
                    obj.indexSymbol = json.optObject(ChannelInfoKeys.indexSymbol) as? String
                }

                if (json.has(ChannelInfoKeys.pinCount)) {
                    val pinCount = json.optInteger(ChannelInfoKeys.pinCount)
                    if (pinCount != null) {
                        obj.pinCount = pinCount
                    }
                }

                if (json.has(ChannelInfoKeys.draftText)) {
                    obj.draftText = json.optObject(ChannelInfoKeys.draftText) as? String
                }

                if (json.has(ChannelInfoKeys.annReadTs)) {
                    val annReadTs = json.optLongOrNull(ChannelInfoKeys.annReadTs)
                    if (annReadTs != null) {
                        obj.announcementReadTs = annReadTs
                    }
                }

                // Nested objects are patched only when the caller asks for it and only if the
                // channel already has one, so a channel without an announcement does not get one
                // here. The nested JSON is passed even when the key is absent, so updateFromJson
                // receives whatever optJsonObject returns.
                if (updateNested) {
                    obj.announcement?.updateFromJson(
                            realm,
                            json.optJsonObject(ChannelInfoKeys.announcement),
                            needSaveToRealm,
                            updateNested)
                }

                // The preference follows the same rule as the announcement: it is patched only
                // with updateNested set and an existing preference.
                if (updateNested) {
                    obj.preference?.update(
                            realm,
                            json.optJsonObject(ChannelInfoKeys.preference),
                            needSaveToRealm,
                            updateNested)
                }

                // hideTs and isDirty follow the scalar rule above and are written after the nested
                // updates.
                if (json.has(ChannelInfoKeys.hideTs)) {
                    val hideTs = json.optLongOrNull(ChannelInfoKeys.hideTs)
                    if (hideTs != null) {
                        obj.hideTs = hideTs
                    }
                }

                if (json.has(ChannelInfoKeys.isDirty)) {
                    val isDirty = json.optBooleanOrNull(ChannelInfoKeys.isDirty)
                    if (isDirty != null) {
                        obj.isDirty = isDirty
                    }
                }
            }
        } else {
            // Mirrors the branch above inside a transaction opened here; a change to one branch
            // must be made to the other to keep both paths alike.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    if (obj.isValidRealmModel()) {
                        if (json.has(ChannelInfoKeys.vchannelId)) {
                            val vchannelId = json.optObject(ChannelInfoKeys.vchannelId) as? String
                            if (vchannelId != null) {
                                obj.vchannelId = vchannelId
                            }
                        }

                        if (json.has(ChannelInfoKeys.inactive)) {
                            val inactive = json.optBooleanOrNull(ChannelInfoKeys.inactive)
                            if (inactive != null) {
                                obj.isInactive = inactive
                            }
                        }

                        if (json.has(ChannelInfoKeys.readTs)) {
                            val readTs = json.optLongOrNull(ChannelInfoKeys.readTs)
                            if (readTs != null) {
                                obj.readTs = readTs
                            }
                        }

                        if (json.has(ChannelInfoKeys.name)) {
                            obj.name = json.optObject(ChannelInfoKeys.name) as? String
                        }

                        if (json.has(ChannelInfoKeys.oldestUnreadMessageKey)) {
                            obj.oldestMessageKey = json.optObject(ChannelInfoKeys.oldestUnreadMessageKey) as? String
                        }

                        if (json.has(ChannelInfoKeys.description)) {
                            obj.description = json.optObject(ChannelInfoKeys.description) as? String
                        }

                        if (json.has(ChannelInfoKeys.isPrivate)) {
                            val isPrivate = json.optBooleanOrNull(ChannelInfoKeys.isPrivate)
                            if (isPrivate != null) {
                                obj.isPrivate = isPrivate
                            }
                        }

                        if (json.has(ChannelInfoKeys.general)) {
                            val general = json.optBooleanOrNull(ChannelInfoKeys.general)
                            if (general != null) {
                                obj.isGeneral = general
                            }
                        }

                        if (json.has(ChannelInfoKeys.updated)) {
                            obj.updated = DateParser.parse(json.optObject(ChannelInfoKeys.updated))
                        }

                        if (json.has(ChannelInfoKeys.uid)) {
                            obj.uid = json.optObject(ChannelInfoKeys.uid) as? String
                        }

                        if (json.has(ChannelInfoKeys.isMember)) {
                            val isMember = json.optBooleanOrNull(ChannelInfoKeys.isMember)
                            if (isMember != null) {
                                obj.isMemberOf = isMember
                            }
                        }

                        if (json.has(ChannelInfoKeys.created)) {
                            obj.created = DateParser.parse(json.optObject(ChannelInfoKeys.created))
                        }

                        if (json.has(ChannelInfoKeys.topic)) {
                            obj.topic = json.optObject(ChannelInfoKeys.topic) as? String
                        }

                        if (json.has(ChannelInfoKeys.memberCount)) {
                            val memberCount = json.optInteger(ChannelInfoKeys.memberCount)
                            if (memberCount != null) {
                                obj.memberCount = memberCount
                            }
                        }

                        if (json.has(ChannelInfoKeys.mentionCount)) {
                            val mentionCount = json.optInteger(ChannelInfoKeys.mentionCount)
                            if (mentionCount != null) {
                                obj.mentionCount = mentionCount
                            }
                        }

                        if (json.has(ChannelInfoKeys.unreadCount)) {
                            val unreadCount = json.optInteger(ChannelInfoKeys.unreadCount)
                            if (unreadCount != null) {
                                obj.unreadCount = unreadCount
                            }
                        }

                        if (json.has(ChannelInfoKeys.pinyins)) {
                            obj.pinyins = json.optObject(ChannelInfoKeys.pinyins) as? String
                        }

                        if (json.has(ChannelInfoKeys.starId)) {
                            obj.starId = json.optObject(ChannelInfoKeys.starId) as? String
                        }

                        if (json.has(ChannelInfoKeys.indexSymbol)) {
                            obj.indexSymbol = json.optObject(ChannelInfoKeys.indexSymbol) as? String
                        }

                        if (json.has(ChannelInfoKeys.pinCount)) {
                            val pinCount = json.optInteger(ChannelInfoKeys.pinCount)
                            if (pinCount != null) {
                                obj.pinCount = pinCount
                            }
                        }

                        if (json.has(ChannelInfoKeys.draftText)) {
                            obj.draftText = json.optObject(ChannelInfoKeys.draftText) as? String
                        }

                        if (json.has(ChannelInfoKeys.annReadTs)) {
                            val annReadTs = json.optLongOrNull(ChannelInfoKeys.annReadTs)
                            if (annReadTs != null) {
                                obj.announcementReadTs = annReadTs
                            }
                        }

                        if (updateNested) {
                            obj.announcement?.updateFromJson(
                                    realm,
                                    json.optJsonObject(ChannelInfoKeys.announcement),
                                    needSaveToRealm,
                                    updateNested)
                        }

                        if (updateNested) {
                            obj.preference?.update(
                                    realm,
                                    json.optJsonObject(ChannelInfoKeys.preference),
                                    needSaveToRealm,
                                    updateNested)
                        }

                        if (json.has(ChannelInfoKeys.hideTs)) {
                            val hideTs = json.optLongOrNull(ChannelInfoKeys.hideTs)
                            if (hideTs != null) {
                                obj.hideTs = hideTs
                            }
                        }

                        if (json.has(ChannelInfoKeys.isDirty)) {
                            val isDirty = json.optBooleanOrNull(ChannelInfoKeys.isDirty)
                            if (isDirty != null) {
                                obj.isDirty = isDirty
                            }
                        }
                    }
                }
            })
        }

        return true
    }

    /**
     * Only reads, so no transaction is opened, and null comes back when no Channel has this id.
     * Like upsertChannel, it queries by the model field key, not by the JSON key.
     */
    fun findChannelById(realm: Realm, id: String): Channel? {
        return realm.where(Channel::class.java).equalTo(ChannelFieldKeys.id, id).findFirst()
    }
}
