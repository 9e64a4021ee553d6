/*
 * Builds and patches MsgMeeting records from JSON inside a Realm write transaction, which is
 * opened only when the realm is not already in one. createMsgMeeting wraps
 * createMsgMeetingWithCallback and adapts its config. Creation requires string id and uri values.
 * If either is missing or is not a string, it logs a debug message and returns null. The member
 * uid list goes through BearyStringListTransformer with the same needSaveToRealm flag.
 * updateMsgMeeting overwrites only id and uri, and only with string values.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.MsgMeeting
import com.dradarix.horcrux.data.transformer.BearyStringListTransformer
import io.realm.Realm
import org.json.JSONObject

object MsgMeetingJsonHelper {

    /**
     * Opening the transaction here makes the inner call take its isInTransaction branch. config
     * then runs after id, uri and memberUids are set, inside the same transaction, and always gets
     * true as its flag.
     */
    fun createMsgMeeting(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, MsgMeeting, Boolean) -> Unit)? = null): MsgMeeting? {
        if (json == null) {
            return null
        }

        var meeting: MsgMeeting? = null

        if (realm.isInTransaction) {
            meeting = createMsgMeetingWithCallback(realm, json, needSaveToRealm) { r, m ->
                if (config != null) {
                    config(r, m, true)
                }
            }
        }
        else {
            realm.executeTransaction {
                meeting = createMsgMeetingWithCallback(realm, json, needSaveToRealm) { r, m ->
                    if (config != null) {
                        config(r, m, true)
                    }
                }
            }
        }
        return meeting
    }

    fun createMsgMeetingWithCallback(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, callback: ((Realm, MsgMeeting) -> Unit)?): MsgMeeting? {
        if (json == null) {
            Logger.d("create MsgMeeting with null json")
            return null
        }

        // Validation comes before any object is created, so a missing id or uri returns before the
        // realm is written by this method.
        val id = optObject(json, FileWireKeys.id) as? String
        if (id == null) {
            Logger.d("missing key '${FileWireKeys.id}'")
            return null
        }
        val uri = optObject(json, FileWireKeys.uri) as? String
        if (uri == null) {
            Logger.d("missing key '${FileWireKeys.uri}'")
            return null
        }
        // The transformer runs before the transaction branch below. So when this method opens its
        // own transaction, the list is built outside that transaction.
        val memberUids = BearyStringListTransformer.transform(realm, optObject(json, FileWireKeys.memberUids), needSaveToRealm)

        var meeting: MsgMeeting? = null

        if (realm.isInTransaction) {
            // When needSaveToRealm is false the meeting is unmanaged and is not written to the
            // realm, though the callback still receives it.
            val m = if (needSaveToRealm) realm.createObject(MsgMeeting::class.java) else MsgMeeting()

            m.id = id
            m.uri = uri
            m.memberUids = memberUids

            if (callback != null) {
                callback(realm, m)
            }
            meeting = m
        }
        else {
            // The block runs synchronously, so meeting is set before the return below reads it.
            realm.executeTransaction {
                val m = if (needSaveToRealm) realm.createObject(MsgMeeting::class.java) else MsgMeeting()

                m.id = id
                m.uri = uri
                m.memberUids = memberUids

                if (callback != null) {
                    callback(realm, m)
                }
                meeting = m
            }
        }

        return meeting
    }

    /**
     * A present key whose value is null or not a string leaves the field as it was, so id and uri
     * never become null here. memberUids is not read from the JSON. Returns true for any non-null
     * json, including when the meeting fails isValidRealmModel and nothing changes.
     */
    fun updateMsgMeeting(realm: Realm, meeting: MsgMeeting, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
        if (json == null) {
            return false
        }

        if (realm.isInTransaction) {
            if (isValidRealmModel(meeting)) {
                if (json.has(FileWireKeys.id)) {
                    val s = optObject(json, FileWireKeys.id) as? String
                    if (s != null) {
                        meeting.id = s
                    }
                }
                if (json.has(FileWireKeys.uri)) {
                    val s = optObject(json, FileWireKeys.uri) as? String
                    if (s != null) {
                        meeting.uri = s
                    }
                }
            }
        }
        else {
            realm.executeTransaction {
                if (isValidRealmModel(meeting)) {
                    if (json.has(FileWireKeys.id)) {
                        val s = optObject(json, FileWireKeys.id) as? String
                        if (s != null) {
                            meeting.id = s
                        }
                    }
                    if (json.has(FileWireKeys.uri)) {
                        val s = optObject(json, FileWireKeys.uri) as? String
                        if (s != null) {
                            meeting.uri = s
                        }
                    }
                }
            }
        }

        return true
    }
}
