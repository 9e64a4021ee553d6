/*
 * Realm transaction that runs AttachmentRealmHelper.buildAttachment with a transaction already
 * open, so parsing, image saving and the config hook all share one transaction; the hook always
 * gets true as its third argument.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Attachment
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AttachmentCreateWithConfigTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<Attachment?>, private val json: JSONObject, private val needSaveToRealm: Boolean, private val config: ((Realm, Attachment, Boolean) -> Unit)?) : Realm.Transaction {

    override fun execute(realm: Realm?) {
        ref.element = AttachmentRealmHelper.buildAttachment(this.realm, json, needSaveToRealm) { realm, it -> config?.invoke(realm, it, true) }
    }
}
