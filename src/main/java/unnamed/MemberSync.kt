/*
 * Turns a member's JSON into a stored or detached Member. saveOrUpdateMember looks the id up and
 * hands new ids to createMember and known ones to updateMember, and findMember is a plain id
 * lookup. Every write runs inside the caller's open transaction when there is one, and otherwise
 * inside a fresh executeTransaction, so these methods can be called from either context.
 * createMember copies the whole payload and rejects input lacking id, vchannelId or avatarUrl,
 * while updateMember touches only the keys present in the JSON. An optional config callback lets
 * the caller adjust the Member in the same transaction before it is returned.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optBoolean
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optLong
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Member
import io.realm.Realm
import org.json.JSONObject

/**
 * Creates, updates and looks up [Member] objects from their JSON form.
 */
@Suppress("LongMethod", "TooManyFunctions")
object MemberSync {

    /**
     * Save or update a Member.
     */
    fun saveOrUpdateMember(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((Realm, Member, Boolean) -> Unit)? = null
    ): Member? {
        // A null json yields null with no transaction opened and nothing logged.
        if (json == null) return null

        // The id must come back as a String; any other value fails the as? cast and is treated as
        // missing, so the call logs and returns null.
        val id = optObject(json, UserWireKeys.id) as? String
        if (id == null) {
            Logger.d("can't find primary key '${UserWireKeys.id}' for $json")
            return null
        }

        // when not saving to realm, always build a fresh unmanaged Member
        if (!needSaveToRealm) {
            // This skips the lookup, so a stored Member with the same id is neither read nor
            // changed. The result is a new copy built by createMember, and config receives true
            // just as it does for a freshly created row.
            return createMember(realm, json, needSaveToRealm) { localRealm, member ->
                config?.invoke(localRealm, member, true)
            }
        }

        // This local helper must run inside a write transaction. It queries by id and then either
        // creates or updates, and the Boolean passed to config tells whether the Member was new
        // (true) or already stored (false).
        fun findOrCreate(localRealm: Realm): Member? {
            // The query uses the model field name UserFieldKeys.id with the id read from the JSON
            // key. Because createObject below uses id as the primary key, at most one row can
            // match.
            val member = localRealm.where(Member::class.java)
                .equalTo(UserFieldKeys.id, id)
                .findFirst()
            return if (member == null) {
                // Creation goes through createMember so the same required-key checks apply. If
                // vchannelId or avatarUrl is missing it returns null and config is never called.
                createMember(localRealm, json, needSaveToRealm) { innerRealm, innerMember ->
                    config?.invoke(innerRealm, innerMember, true)
                }
            } else {
                // The existing row is patched with only the keys present in json. Sub-objects are
                // left alone because syncSubObjects is false, and the call happens while the
                // transaction is open, so updateMember writes directly.
                updateMember(realm, member, json, needSaveToRealm, false)
                config?.invoke(localRealm, member, false)
                // The managed instance is returned, so later writes to that row show through it.
                member
            }
        }

        // Realm rejects beginning a transaction on an instance that already has one open, so the
        // caller's transaction is reused when present.
        return if (realm.isInTransaction) {
            findOrCreate(realm)
        } else {
            // executeTransaction returns nothing, so the lambda stores its outcome here. If the
            // block throws, Realm cancels the transaction and the exception propagates instead of
            // a result.
            var result: Member? = null
            realm.executeTransaction { localRealm -> result = findOrCreate(localRealm) }
            result
        }
    }

    /**
     * Create a Member object with optional config callback.
     */
    fun createMember(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        config: ((Realm, Member) -> Unit)?
    ): Member? {
        // Unlike saveOrUpdateMember, a null json is logged before null is returned.
        if (json == null) {
            Logger.d("create Member with null json")
            return null
        }

        // id, vchannelId and avatarUrl are required and must each be a String. The first one that
        // is not causes a logged early return, before any sub-object is built or any transaction
        // is opened.
        val id = optObject(json, UserWireKeys.id) as? String
            ?: run {
                Logger.d("missing key '${UserWireKeys.id}'")
                return null
            }
        val vchannelId = optObject(json, UserWireKeys.vchannelId) as? String
            ?: run {
                Logger.d("missing key '${UserWireKeys.vchannelId}'")
                return null
            }
        // Every value is read up front, outside any transaction, and captured by createMemberObj
        // below. The results of optBoolean, optLong and optInteger are nullable and are checked
        // before they are assigned.
        val inactive = optBoolean(json, UserWireKeys.inactive)
        val readTs = optLong(json, UserWireKeys.readTs)
        val name = optObject(json, UserWireKeys.name) as? String
        val avatarUrl = optObject(json, UserWireKeys.avatarUrl) as? String
            ?: run {
                Logger.d("missing key '${UserWireKeys.avatarUrl}'")
                return null
            }
        val oldestUnreadMessageKey = optObject(
            json, UserWireKeys.oldestUnreadMessageKey
        ) as? String
        val role = optObject(json, UserWireKeys.role) as? String
        val email = optObject(json, UserWireKeys.email) as? String
        val presence = optObject(json, UserWireKeys.presence) as? String
        val updated = DateParser.parse(optObject(json, UserWireKeys.updated))
        val type = optObject(json, UserWireKeys.type) as? String
        val description = optObject(json, UserWireKeys.description) as? String
        val created = DateParser.parse(optObject(json, UserWireKeys.created))
        val fullName = optObject(json, UserWireKeys.fullName) as? String
        val bio = optObject(json, UserWireKeys.bio) as? String
        val ownerId = optObject(json, UserWireKeys.ownerId) as? String
        val remark = optObject(json, UserWireKeys.remark) as? String
        val metBefore = optBoolean(json, UserWireKeys.metBefore)
        val emailVerified = optBoolean(json, UserWireKeys.emailVerified)
        val mobileVerified = optBoolean(json, UserWireKeys.mobileVerified)
        // hidden is read as a nullable Boolean through a cast, unlike the other flags, and it is
        // assigned even when null.
        val hidden = optObject(json, UserWireKeys.hidden) as? Boolean
        val unreadCount = optInteger(json, UserWireKeys.unreadCount)
        val conn = optObject(json, UserWireKeys.conn) as? String
        val connState = optInteger(json, UserWireKeys.connState)
        val pinyins = optObject(json, UserWireKeys.pinyins) as? String
        val position = optObject(json, UserWireKeys.position) as? String
        val skype = optObject(json, UserWireKeys.skype) as? String
        val mobile = optObject(json, UserWireKeys.mobile) as? String
        val indexSymbol = optObject(json, UserWireKeys.indexSymbol) as? String
        val starId = optObject(json, UserWireKeys.starId) as? String
        val draftText = optObject(json, UserWireKeys.draftText) as? String

        // bind preference
        val preferenceJson = optJsonObject(json, UserWireKeys.preference)
        // The three related objects are built with the outer realm before createMemberObj runs,
        // each receiving needSaveToRealm. When this call is not already inside a transaction, they
        // are therefore created before the Member's own transaction begins.
        val preference = ChannelPreferenceSaver.createPreference(
            realm, preferenceJson, needSaveToRealm
        )

        // bind dnd
        val dndJson = optJsonObject(json, UserWireKeys.dnd)
        val dndObj = RealmDndSync.save(realm, dndJson, needSaveToRealm)

        // bind desktop away
        val desktopAwayJson = optJsonObject(json, UserWireKeys.desktopAway)
        val desktopAway = DesktopAwayStore.createWithConfig(
            realm, desktopAwayJson, needSaveToRealm
        )

        val isDirty = optBoolean(json, UserWireKeys.isDirty)
        val hideTs = optLong(json, UserWireKeys.hideTs)

        // Managed rows are created with the primary key given up front, because Realm needs the
        // key at creation and rejects a second object with the same key. The unmanaged path
        // instead sets id on a new instance.
        fun createMemberObj(localRealm: Realm): Member {
            val member = if (needSaveToRealm) {
                localRealm.createObject(Member::class.java, id)
            } else {
                Member().apply { this.id = id }
            }

            // vchannelId is known to be non-null here. The nullable String fields further down are
            // written even when null, so absent keys leave them null.
            member.vchannelId = vchannelId

            // These values are written only when present; otherwise the field keeps the new
            // Member's default. For example, json without readTs leaves readTs at whatever a fresh
            // Member starts with.
            if (inactive != null) {
                member.isInactive = inactive
            }
            if (readTs != null) {
                member.readTs = readTs
            }

            member.name = name
            member.avatarUrl = avatarUrl
            member.oldestMessageKey = oldestUnreadMessageKey
            member.role = role
            member.email = email
            member.presence = presence

            member.updated = updated
            member.type = type
            member.description = description
            member.created = created
            member.fullName = fullName
            member.bio = bio
            member.ownerId = ownerId
            member.remark = remark
            if (metBefore != null) {
                member.metBefore = metBefore
            }
            if (emailVerified != null) {
                member.emailVerified = emailVerified
            }
            if (mobileVerified != null) {
                member.mobileVerified = mobileVerified
            }
            member.hidden = hidden
            if (unreadCount != null) {
                member.unreadCount = unreadCount
            }
            // Unlike the other String fields, conn is set only when non-null.
            if (conn != null) {
                member.conn = conn
            }
            if (connState != null) {
                member.connState = connState
            }
            member.pinyins = pinyins
            member.position = position
            member.skype = skype
            member.mobile = mobile
            member.indexSymbol = indexSymbol
            member.starId = starId
            member.draftText = draftText

            // relationship
            member.preference = preference
            member.dnd = dndObj
            member.desktopAway = desktopAway

            if (isDirty != null) {
                member.isDirty = isDirty
            }
            if (hideTs != null) {
                member.hideTs = hideTs
            }

            // config runs last, inside the same transaction, so it sees a fully populated Member
            // and can still write to it.
            config?.invoke(localRealm, member)
            return member
        }

        // The same transaction rule applies as in saveOrUpdateMember. When none is open, one is
        // opened here even if needSaveToRealm is false and the Member is unmanaged.
        return if (realm.isInTransaction) {
            createMemberObj(realm)
        } else {
            var result: Member? = null
            realm.executeTransaction { localRealm -> result = createMemberObj(localRealm) }
            result
        }
    }

    /**
     * Update an existing Member object from json.
     */
    @Suppress("LongMethod")
    fun updateMember(
        realm: Realm,
        member: Member,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        syncSubObjects: Boolean = false
    ): Boolean {
        // A null json returns false without touching the member. Any non-null json returns true,
        // whether or not any field changed.
        if (json == null) return false

        // Every field is guarded by json.has, so absent keys leave the stored value untouched and
        // a partial payload can patch a Member.
        fun updateMemberObj(localRealm: Realm) {
            // When the member is not a valid Realm model, every assignment below is skipped, and
            // the method still returns true.
            if (isValidRealmModel(member)) {
                // vchannelId and avatarUrl are never cleared. A present key whose value is not a
                // String leaves the old value, in line with createMember treating both as
                // required.
                if (json.has(UserWireKeys.vchannelId)) {
                    val vchannelId = optObject(json, UserWireKeys.vchannelId) as? String
                    if (vchannelId != null) {
                        member.vchannelId = vchannelId
                    }
                }
                if (json.has(UserWireKeys.inactive)) {
                    val inactive = optBoolean(json, UserWireKeys.inactive)
                    if (inactive != null) {
                        member.isInactive = inactive
                    }
                }
                if (json.has(UserWireKeys.readTs)) {
                    val readTs = optLong(json, UserWireKeys.readTs)
                    if (readTs != null) {
                        member.readTs = readTs
                    }
                }
                // Most String fields are overwritten whenever their key is present. A value that
                // optObject does not hand back as a String fails the as? cast and sets the field
                // to null.
                if (json.has(UserWireKeys.name)) {
                    member.name = optObject(json, UserWireKeys.name) as? String
                }
                if (json.has(UserWireKeys.avatarUrl)) {
                    val avatarUrl = optObject(json, UserWireKeys.avatarUrl) as? String
                    if (avatarUrl != null) {
                        member.avatarUrl = avatarUrl
                    }
                }
                if (json.has(UserWireKeys.oldestUnreadMessageKey)) {
                    member.oldestMessageKey = optObject(
                        json, UserWireKeys.oldestUnreadMessageKey
                    ) as? String
                }
                if (json.has(UserWireKeys.role)) {
                    member.role = optObject(json, UserWireKeys.role) as? String
                }
                if (json.has(UserWireKeys.email)) {
                    member.email = optObject(json, UserWireKeys.email) as? String
                }
                if (json.has(UserWireKeys.presence)) {
                    member.presence = optObject(json, UserWireKeys.presence) as? String
                }
                // A present updated key always reassigns the date to whatever DateParser.parse
                // returns for it. The same applies to created below.
                if (json.has(UserWireKeys.updated)) {
                    member.updated = DateParser.parse(optObject(json, UserWireKeys.updated))
                }
                if (json.has(UserWireKeys.type)) {
                    member.type = optObject(json, UserWireKeys.type) as? String
                }
                if (json.has(UserWireKeys.description)) {
                    member.description = optObject(json, UserWireKeys.description) as? String
                }
                if (json.has(UserWireKeys.created)) {
                    member.created = DateParser.parse(optObject(json, UserWireKeys.created))
                }
                if (json.has(UserWireKeys.fullName)) {
                    member.fullName = optObject(json, UserWireKeys.fullName) as? String
                }
                if (json.has(UserWireKeys.bio)) {
                    member.bio = optObject(json, UserWireKeys.bio) as? String
                }
                if (json.has(UserWireKeys.ownerId)) {
                    member.ownerId = optObject(json, UserWireKeys.ownerId) as? String
                }
                if (json.has(UserWireKeys.remark)) {
                    member.remark = optObject(json, UserWireKeys.remark) as? String
                }
                if (json.has(UserWireKeys.metBefore)) {
                    val metBefore = optBoolean(json, UserWireKeys.metBefore)
                    if (metBefore != null) {
                        member.metBefore = metBefore
                    }
                }
                if (json.has(UserWireKeys.emailVerified)) {
                    val emailVerified = optBoolean(json, UserWireKeys.emailVerified)
                    if (emailVerified != null) {
                        member.emailVerified = emailVerified
                    }
                }
                if (json.has(UserWireKeys.mobileVerified)) {
                    val mobileVerified = optBoolean(json, UserWireKeys.mobileVerified)
                    if (mobileVerified != null) {
                        member.mobileVerified = mobileVerified
                    }
                }
                // hidden can be set to null here, unlike the Boolean flags above, which change
                // only when a value is actually read.
                if (json.has(UserWireKeys.hidden)) {
                    member.hidden = optObject(json, UserWireKeys.hidden) as? Boolean
                }
                if (json.has(UserWireKeys.unreadCount)) {
                    val unreadCount = optInteger(json, UserWireKeys.unreadCount)
                    if (unreadCount != null) {
                        member.unreadCount = unreadCount
                    }
                }
                // conn may be set to null here, whereas createMember assigns it only when
                // non-null.
                if (json.has(UserWireKeys.conn)) {
                    member.conn = optObject(json, UserWireKeys.conn) as? String
                }
                if (json.has(UserWireKeys.connState)) {
                    val connState = optInteger(json, UserWireKeys.connState)
                    if (connState != null) {
                        member.connState = connState
                    }
                }
                if (json.has(UserWireKeys.pinyins)) {
                    member.pinyins = optObject(json, UserWireKeys.pinyins) as? String
                }
                if (json.has(UserWireKeys.position)) {
                    member.position = optObject(json, UserWireKeys.position) as? String
                }
                if (json.has(UserWireKeys.skype)) {
                    member.skype = optObject(json, UserWireKeys.skype) as? String
                }
                if (json.has(UserWireKeys.mobile)) {
                    member.mobile = optObject(json, UserWireKeys.mobile) as? String
                }
                if (json.has(UserWireKeys.indexSymbol)) {
                    member.indexSymbol = optObject(json, UserWireKeys.indexSymbol) as? String
                }
                if (json.has(UserWireKeys.starId)) {
                    member.starId = optObject(json, UserWireKeys.starId) as? String
                }
                if (json.has(UserWireKeys.draftText)) {
                    member.draftText = optObject(json, UserWireKeys.draftText) as? String
                }

                // Sub-objects are refreshed only when syncSubObjects is set and the member already
                // holds one, so a member without a preference, dnd or desktopAway does not gain
                // one here. optJsonObject is called without a has check, so the sub-object
                // receives its result even when the key is absent.
                if (syncSubObjects) {
                    member.preference?.let { preference ->
                        preference.update(
                            localRealm, optJsonObject(json, UserWireKeys.preference),
                            needSaveToRealm, syncSubObjects
                        )
                    }
                }
                if (syncSubObjects) {
                    member.dnd?.let { dnd ->
                        dnd.sync(
                            localRealm, optJsonObject(json, UserWireKeys.dnd),
                            needSaveToRealm, syncSubObjects
                        )
                    }
                }
                if (syncSubObjects) {
                    member.desktopAway?.let { desktopAway ->
                        desktopAway.update(
                            localRealm,
                            optJsonObject(json, UserWireKeys.desktopAway),
                            needSaveToRealm, syncSubObjects
                        )
                    }
                }

                // isDirty and hideTs follow the same rule as the other flags: the key must be
                // present and a value must be read.
                if (json.has(UserWireKeys.isDirty)) {
                    val dirty = optBoolean(json, UserWireKeys.isDirty)
                    if (dirty != null) {
                        member.isDirty = dirty
                    }
                }
                if (json.has(UserWireKeys.hideTs)) {
                    val hideTs = optLong(json, UserWireKeys.hideTs)
                    if (hideTs != null) {
                        member.hideTs = hideTs
                    }
                }
            }
        }

        // An open transaction is reused; otherwise one is opened and committed before the method
        // returns true.
        if (realm.isInTransaction) {
            updateMemberObj(realm)
        } else {
            realm.executeTransaction { localRealm -> updateMemberObj(localRealm) }
        }

        return true
    }

    /**
     * Find a Member by id.
     */
    fun findMember(realm: Realm, id: String): Member? {
        // This queries by the model field name (UserFieldKeys) rather than the JSON key
        // (UserWireKeys). findFirst returns null when nothing matches, and since it only reads, it
        // needs no write transaction.
        return realm.where(Member::class.java)
            .equalTo(UserFieldKeys.id, id)
            .findFirst()
    }
}
