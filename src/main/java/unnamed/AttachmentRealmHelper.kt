/*
 * Parses attachment JSON into Attachment objects, either stored in Realm or left unmanaged. Both
 * public functions check realm.isInTransaction. Inside a transaction they do the work directly;
 * otherwise they hand it to a Realm.Transaction class and read the result back through a Ref
 * holder. saveAttachment wraps the whole build in one transaction, while buildAttachment reads the
 * fields and images first and opens a transaction only to create the attachment.
 */
package unnamed

import dradarix.com.korealm_lib.mapJsonArray
import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.optObject
import dradarix.com.korealm_lib.toRealmList
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object AttachmentRealmHelper {

    /**
     * Returns null for null json; the config hook is always called with true as its third
     * argument.
     */
    fun saveAttachment(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Attachment, Boolean) -> Unit)? = null): Attachment? {
        if (json == null) {
            return null
        }

        return when {
            realm.isInTransaction -> buildAttachment(realm, json, needSaveToRealm) { realm, it -> config?.invoke(realm, it, true) }
            else -> {
                // Holds the attachment created inside the transaction
                val ref = Ref.ObjectRef<Attachment?>()
                ref.element = null
                // Inside this transaction buildAttachment sees isInTransaction as true, so the
                // images and the attachment are created in the same transaction.
                realm.executeTransaction(AttachmentCreateWithConfigTransaction(realm, ref, json, needSaveToRealm, config))
                ref.element
            }
        }
    }

    fun buildAttachment(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, block: ((Realm, Attachment) -> Unit)? = null): Attachment? {
        if (json == null) {
            Logger.d("create Attachment with null json")
            return null
        }

        // Any value under a key that is not a String becomes null, so a number under the title key
        // leaves title null.
        val title: String? = json.optObject(AttachmentKeys.title) as? String
        val text: String? = json.optObject(AttachmentKeys.text) as? String
        val color: String? = json.optObject(AttachmentKeys.color) as? String
        val favicon: String? = json.optObject(AttachmentKeys.favicon) as? String
        val url: String? = json.optObject(AttachmentKeys.url) as? String
        val type: String? = json.optObject(AttachmentKeys.type) as? String

        // Images are parsed before the transaction branch, so in the non-transaction case each
        // image opens its own transaction first. Null entries from non-object items are left out of
        // the list.
        val images: RealmList<BearyImage> = json.optJsonArray(AttachmentKeys.images)
            ?.mapJsonArrayNotNull { ImageRealmHelper.saveImage(realm, it as? JSONObject, needSaveToRealm) }
            ?.toList()?.toRealmList() ?: RealmList()

        return when {
            realm.isInTransaction -> {
                // Only needSaveToRealm true adds the object to Realm; otherwise the unmanaged
                // instance is returned without being stored.
                val obj: Attachment = if (needSaveToRealm) realm.createObject(Attachment::class.java) else Attachment()
                obj.title = title
                obj.text = text
                obj.color = color
                obj.favicon = favicon
                obj.url = url
                obj.type = type
                obj.images = images

                block?.invoke(realm, obj)

                obj
            }
            else -> {
                // Holds the attachment created inside the transaction
                val ref = Ref.ObjectRef<Attachment?>()
                ref.element = null
                // The fields are passed in already parsed, so the transaction only creates the
                // object and runs block.
                realm.executeTransaction(AttachmentCreateTransaction(realm, ref, needSaveToRealm, title, text, color, favicon, url, type, images, block))
                ref.element
            }
        }
    }
}
