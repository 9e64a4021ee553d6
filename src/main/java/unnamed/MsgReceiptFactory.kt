/*
 * Builds MsgReceipt objects from a JSONObject by copying its receiver uid and status strings into
 * either a Realm-managed record or a plain unmanaged instance. The three-argument create turns its
 * callback into the two-argument form, always passing true as isNewRecord. When no transaction is
 * active, it opens one so that the inner create runs inside it. The inner create sets both fields
 * first and then calls the callback on that same object, still inside the transaction.
 */
package unnamed

import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import io.realm.Realm
import org.json.JSONObject

object MsgReceiptFactory {

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((realm: Realm, msgReceipt: MsgReceipt, isNewRecord: Boolean) -> Unit)? = null
    ): MsgReceipt? {
        if (json == null)
            return null

        if (realm.isInTransaction)
            // The callback here takes two parameters, so this call goes to the overload below.
            // Being inside a transaction already, it writes directly.
            return create(realm, json, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }

        var result: MsgReceipt? = null

        realm.executeTransaction {
            result = create(realm, json, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }
        }
        return result
    }

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((realm: Realm, msgReceipt: MsgReceipt) -> Unit)?
    ): MsgReceipt? {
        if (json == null) {
            Logger.d("create MsgReceipt with null json")
            return null
        }

        // A key that is missing, or a value that is not a String, gives null here instead of an
        // error.
        val receiver_uid: String? = json.optObject(ReceiptKeys.receiverUid) as? String
        val status: String? = json.optObject(ReceiptKeys.status) as? String

        if (realm.isInTransaction) {
            // createObject adds a managed row and needs the active transaction. With
            // needSaveToRealm false, a detached MsgReceipt is filled instead.
            return (if (needSaveToRealm) realm.createObject(MsgReceipt::class.java) else MsgReceipt())
                .apply {
                    receiverUid = receiver_uid
                    this.status = status

                    config?.invoke(realm, this)
                }
        }

        var result: MsgReceipt? = null

        realm.executeTransaction {
            result = (if (needSaveToRealm) realm.createObject(MsgReceipt::class.java) else MsgReceipt()).apply {
                receiverUid = receiver_uid
                this.status = status

                config?.invoke(realm, this)
            }
        }

        return result
    }
}
