/*
 * Turns channel JSON into SessionChannel models, either Realm-managed or detached. saveChannel
 * looks up a stored channel by id: if none exists it calls createChannel, otherwise it calls
 * updateChannel and then the optional config callback. createChannel reads and checks every field
 * before it builds the object. updateChannel changes only the keys the JSON contains. Each write
 * method runs inside the caller's Realm transaction when one is already open, and otherwise opens
 * its own through executeTransaction.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.mapJsonArray
import dradarix.com.korealm_lib.optBooleanOrNull
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optLongOrNull
import dradarix.com.korealm_lib.optObject
import dradarix.com.korealm_lib.toRealmList
import util.log.Logger
import com.dradarix.horcrux.data.transformer.UidToMemberTransformer
import io.realm.Realm
import io.realm.RealmList
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import org.json.JSONObject

object SessionChannelSaver {
  /**
   * Returns null for null JSON or a missing id. config gets isNewInstance = true when a channel
   * was built and false when an existing channel was updated.
   */
  fun saveChannel(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, SessionChannel, isNewInstance: Boolean) -> Unit)? = null): SessionChannel? {
    if (json == null) {
      return null
    }
    val id = json.optObject<String>(ChannelColumns.id)
    if (id == null) {
      Logger.d("can't find primary key '${ChannelColumns.id}' for $json")
      return null
    }

    // A detached channel skips the database lookup, so the caller always gets a new instance and
    // config is told it is new.
    if (!needSaveToRealm) {
      return createChannel(realm, json, needSaveToRealm, { r, obj -> config?.invoke(r, obj, true)})
    }

    // Local function so the lookup, the create-or-update choice and the callback all run in one
    // transaction, with id, json and config captured from the outer call.
    fun createOrUpdate(realm: Realm): SessionChannel? {
      val existedChannel = realm.where(SessionChannel::class.java).equalTo(ChannelJsonKeys.id, id).findFirst()
      if (existedChannel == null) {
        return createChannel(realm, json, needSaveToRealm, { r, obj -> config?.invoke(r, obj, true)})
      } else {
        // updateChannel is called with its default updatePreference = false, so an existing
        // channel's preference is never changed through saveChannel.
        updateChannel(realm, existedChannel, json, needSaveToRealm)
        // config runs after the update, inside the same transaction, so it sees the new field
        // values.
        config?.invoke(realm, existedChannel, false)
        return existedChannel
      }
    }

    return if (realm.isInTransaction) {
      createOrUpdate(realm)
    } else {
      // executeTransaction's block returns nothing, so the result is passed out through this
      // captured var.
      var savedChannel: SessionChannel? = null
      realm.executeTransaction {
        savedChannel = createOrUpdate(realm)
      }
      savedChannel
    }
  }

  /**
   * Returns null for null JSON or when any of id, vchannelId or inactive is missing. All other
   * keys are optional.
   */
  fun createChannel(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, onCreated: ((Realm, SessionChannel) -> Unit)?): SessionChannel? {
    if (json == null) {
      Logger.d("create SessionChannel with null json")
      return null
    }

    val id = json.optObject<String>(ChannelColumns.id)
    if (id == null) {
      Logger.d("missing key '${ChannelColumns.id}'")
      return null
    }

    val vchannelId = json.optObject<String>(ChannelColumns.vchannelId)
    if (vchannelId == null) {
      Logger.d("missing key '${ChannelColumns.vchannelId}'")
      return null
    }

    val created = DateParser.parse(json.optObject<Any?>(ChannelColumns.created))
    val channelId = json.optObject<String>(ChannelColumns.channelId)
    val inactive = json.optBooleanOrNull(ChannelColumns.inactive)
    // inactive is required, while the other boolean flags further down may be absent.
    if (inactive == null) {
      Logger.d("missing key '${ChannelColumns.inactive}'")
      return null
    }

    val indexSymbol = json.optObject<String>(ChannelColumns.indexSymbol)
    val isMember = json.optBooleanOrNull(ChannelColumns.isMember)
    val oldestUnreadKey = json.optObject<String>(ChannelColumns.oldestUnread)
    val memberCount = json.optInteger(ChannelColumns.memberCount)
    val mentionCount = json.optInteger(ChannelColumns.mentionCount)
    val unreadCount = json.optInteger(ChannelColumns.unreadCount)
    val name = json.optObject<String>(ChannelColumns.name)
    val isDirty = json.optBooleanOrNull(ChannelColumns.isDirty)
    val pinyins = json.optObject<String>(ChannelColumns.pinyins)
    val readTs = json.optLongOrNull(ChannelColumns.readTs)
    val starId = json.optObject<String>(ChannelColumns.starId)
    val uid = json.optObject<String>(ChannelColumns.uid)
    val updated = DateParser.parse(json.optObject<Any?>(ChannelColumns.updated))
    val draftText = json.optObject<String>(ChannelColumns.draftText)
    val hideTs = json.optLongOrNull(ChannelColumns.hideTs)

    // Members, preference, normal members and hubots are built before create runs, so they happen
    // outside the transaction that create may open. needSaveToRealm is passed on to decide whether
    // they are stored too.
    val newMembers = UidToMemberTransformer.transform(realm, json.optObject<Any?>(ChannelColumns.members), needSaveToRealm)
    val newPreference = json.optJsonObject(ChannelColumns.preference).let { prefJson ->
      ChannelPreferenceSaver.createPreference(realm, prefJson, needSaveToRealm)
    }
    // Array items that are not JSONObjects reach saveOrUpdateMember as null, and any null result
    // is filtered out. For example, a three-item array where one item gives null yields two
    // members. A missing array gives an empty RealmList rather than null.
    val newNormalMembers = json.optJsonArray(ChannelColumns.normalMembers)?.let { array ->
      array.mapJsonArray<Member?> { jsonValue ->
        MemberSync.saveOrUpdateMember(realm, jsonValue as? JSONObject, needSaveToRealm)
      }?.filterNotNull()
    }?.toRealmList() ?: RealmList<Member>()

    val newHubots = json.optJsonArray(ChannelColumns.hubots)?.let { array ->
      array.mapJsonArray<Member?> { jsonValue ->
        MemberSync.saveOrUpdateMember(realm, jsonValue as? JSONObject, needSaveToRealm)
      }?.filterNotNull()
    }?.toRealmList() ?: RealmList<Member>()

    fun create(realm: Realm): SessionChannel {
      // When stored, the object is created with id as its primary key. Otherwise a plain unmanaged
      // instance gets the id.
      val sessionChannel = if (needSaveToRealm) realm.createObject(SessionChannel::class.java, id) else SessionChannel().apply { this.id = id }
      sessionChannel.vchannelId = vchannelId
      sessionChannel.created = created
      sessionChannel.channelId = channelId
      sessionChannel.isInactive = inactive

      sessionChannel.indexSymbol = indexSymbol
      // Nullable optional values are assigned only when present, so an absent key leaves the
      // model's default in place.
      isMember?.let { sessionChannel.isMemberOf = it }
      sessionChannel.oldestMessageKey = oldestUnreadKey
      memberCount?.let { sessionChannel.memberCount = it }
      mentionCount?.let { sessionChannel.mentionCount = it }
      unreadCount?.let { sessionChannel.unreadCount = it }
      sessionChannel.name = name
      isDirty?.let { sessionChannel.isDirty = it }
      sessionChannel.pinyins = pinyins
      readTs?.let { sessionChannel.readTs = it }
      sessionChannel.starId = starId
      sessionChannel.uid = uid
      sessionChannel.updated = updated
      sessionChannel.members = newMembers
      sessionChannel.preference = newPreference
      sessionChannel.normalMembers = newNormalMembers
      sessionChannel.hubots = newHubots
      sessionChannel.draftText = draftText
      hideTs?.let { sessionChannel.hideTs = it }

      // onCreated runs before the transaction ends, so any changes it makes to the new channel are
      // committed together with it.
      onCreated?.invoke(realm, sessionChannel)
      return sessionChannel
    }

    // A transaction is opened here even when needSaveToRealm is false and the object is detached.
    return if (realm.isInTransaction) {
      create(realm)
    } else {
      var savedChannel: SessionChannel? = null
      realm.executeTransaction {
        savedChannel = create(realm)
      }
      savedChannel
    }
  }

  /**
   * Returns false only for null JSON. It returns true even when obj is no longer valid and nothing
   * was written. Members, normal members and hubots are never changed here.
   */
  fun updateChannel(realm: Realm, obj: SessionChannel, json: JSONObject?, needSaveToRealm: Boolean = true, updatePreference: Boolean = false): Boolean {
    if (json == null) {
      return false
    }

    fun update(realm: Realm) {
      // A deleted or otherwise invalid managed object is skipped without error, so the caller gets
      // no sign of this.
      if (!obj.isValidRealmModel()) {
        return
      }

      // The has checks mean absent keys leave fields untouched. vchannelId, like the boolean and
      // number fields, is assigned only when its parsed value is non-null, so a present key cannot
      // clear it.
      if (json.has(ChannelColumns.vchannelId)) {
        json.optObject<String>(ChannelColumns.vchannelId)?.let { obj.vchannelId = it }
      }
      if (json.has(ChannelColumns.created)) {
        obj.created = DateParser.parse(json.optObject<Any?>(ChannelColumns.created))
      }
      if (json.has(ChannelColumns.channelId)) {
        // String and date fields take the parsed result directly whenever the key is present, so
        // unlike the fields guarded with let they can be overwritten with null.
        obj.channelId = json.optObject<String>(ChannelColumns.channelId)
      }
      if (json.has(ChannelColumns.inactive)) {
        json.optBooleanOrNull(ChannelColumns.inactive)?.let { obj.isInactive = it }
      }
      if (json.has(ChannelColumns.indexSymbol)) {
        obj.indexSymbol = json.optObject<String>(ChannelColumns.indexSymbol)
      }
      if (json.has(ChannelColumns.isMember)) {
        json.optBooleanOrNull(ChannelColumns.isMember)?.let { obj.isMemberOf = it }
      }
      if (json.has(ChannelColumns.oldestUnread)) {
        obj.oldestMessageKey = json.optObject<String>(ChannelColumns.oldestUnread)
      }
      if (json.has(ChannelColumns.memberCount)) {
        json.optInteger(ChannelColumns.memberCount)?.let { obj.memberCount = it }

      }
      if (json.has(ChannelColumns.mentionCount)) {
        json.optInteger(ChannelColumns.mentionCount)?.let { obj.mentionCount = it }
      }
      if (json.has(ChannelColumns.unreadCount)) {
        json.optInteger(ChannelColumns.unreadCount)?.let { obj.unreadCount = it }
      }
      if (json.has(ChannelColumns.name)) {
        obj.name = json.optObject<String>(ChannelColumns.name)
      }
      if (json.has(ChannelColumns.isDirty)) {
        json.optBooleanOrNull(ChannelColumns.isDirty)?.let { obj.isDirty = it }
      }
      if (json.has(ChannelColumns.pinyins)) {
        obj.pinyins = json.optObject<String>(ChannelColumns.pinyins)
      }
      if (json.has(ChannelColumns.readTs)) {
        json.optLongOrNull(ChannelColumns.readTs)?.let { obj.readTs = it }
      }
      if (json.has(ChannelColumns.starId)) {
        obj.starId = json.optObject<String>(ChannelColumns.starId)
      }
      if (json.has(ChannelColumns.uid)) {
        obj.uid = json.optObject<String>(ChannelColumns.uid)
      }
      if (json.has(ChannelColumns.updated)) {
        obj.updated = DateParser.parse(json.optObject<Any?>(ChannelColumns.updated))
      }
      // The preference changes only when the caller opts in and the channel already has one. A
      // missing preference is not created here.
      if (updatePreference) {
        obj.preference?.let { it.update(realm, json.optJsonObject(ChannelColumns.preference), needSaveToRealm, updatePreference) }
      }
      if (json.has(ChannelColumns.draftText)) {
        obj.draftText = json.optObject<String>(ChannelColumns.draftText)
      }
      if (json.has(ChannelColumns.hideTs)) {
        json.optLongOrNull(ChannelColumns.hideTs)?.let { obj.hideTs = it }
      }
    }

    // Same transaction reuse as saveChannel, so a call nested inside another save does not try to
    // open a second transaction.
    if (realm.isInTransaction) {
      update(realm)
    } else {
      realm.executeTransaction {
        update(realm)
      }
    }

    return true
  }
}
