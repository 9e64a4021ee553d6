/*
 * Turns a JSON object into a FileComment keyed by its id, either stored in the realm or left
 * unmanaged. create checks the two required keys, createdTs and id, and reads the optional ones.
 * It then fills the object directly inside an open transaction, or hands the parsed values to
 * CreateCommentTransaction, which does the same work inside executeTransaction.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.longOrNull
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.FileComment
import io.realm.Realm
import java.util.Date
import org.json.JSONObject

object FileCommentStore {

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        onCreated: ((realm: Realm, obj: FileComment) -> Unit)? = null
    ): FileComment? {
        if (json == null) {
            Logger.d("create FileComment with null json")
            return null
        }

        // created goes through DateParser and may end up null; it is not a required key.
        val created = DateParser.parse(json.optObject(FileCommentKeys.created))

        // createdTs and id are the only required values; a missing one aborts with null before any
        // object exists.
        val createdTs = json.longOrNull(FileCommentKeys.createdTs) ?: run {
            Logger.d("missing key '${FileCommentKeys.createdTs}'")
            return null
        }

        // Optional fields use as? String, so a missing key or a value of another type becomes null
        // rather than failing.
        val fileId = json.optObject(FileCommentKeys.fileId) as? String

        val id = json.optObject(FileCommentKeys.id) as? String ?: run {
            Logger.d("missing key '${FileCommentKeys.id}'")
            return null
        }

        val teamId = json.optObject(FileCommentKeys.teamId) as? String

        val text = json.optObject(FileCommentKeys.text) as? String

        val uid = json.optObject(FileCommentKeys.uid) as? String

        // updated is kept as the raw string, unlike created, which is parsed into a Date.
        val updated = json.optObject(FileCommentKeys.updated) as? String

        return if (realm.isInTransaction) {
            // The id is passed to createObject as the primary key value. For an unmanaged object
            // it is assigned by hand, so both kinds carry the same id.
            val obj = if (needSaveToRealm) realm.createObject(FileComment::class.java, id) else FileComment().apply { this.id = id }

            obj.created = created

            obj.createdTs = createdTs

            obj.fileId = fileId

            obj.teamId = teamId

            obj.text = text

            obj.uid = uid

            obj.updated = updated

            onCreated?.let { it(realm, obj) }

            obj
        } else {
            val transaction = CreateCommentTransaction(realm,
                needSaveToRealm, id, created, createdTs, fileId, teamId, text, uid, updated, onCreated)
            realm.executeTransaction(transaction)
            transaction.result
        }
    }

    private class CreateCommentTransaction(
        val outerRealm: Realm,
        val needSaveToRealm: Boolean,
        val id: String,
        val created: Date?,
        val createdTs: Long,
        val fileId: String?,
        val teamId: String?,
        val text: String?,
        val uid: String?,
        val updated: String?,
        val onCreated: ((realm: Realm, obj: FileComment) -> Unit)? = null
    ) : Realm.Transaction {
        var result: FileComment? = null

        override fun execute(realm: Realm) {
            val obj = if (needSaveToRealm) outerRealm.createObject(FileComment::class.java, id) else FileComment().apply { this.id = this@CreateCommentTransaction.id }

            obj.created = created

            obj.createdTs = createdTs

            obj.fileId = fileId

            obj.teamId = teamId

            obj.text = text

            obj.uid = uid

            obj.updated = updated

            onCreated?.let { it(outerRealm, obj) }

            result = obj
        }
    }
}
