/*
 * Realm transaction that builds one Attachment from values that
 * AttachmentRealmHelper.buildAttachment has already parsed. The caller passes a Ref holder, runs
 * executeTransaction, then reads the new object from that holder.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref

class AttachmentCreateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<Attachment?>, private val needSaveToRealm: Boolean, private val title: String?, private val text: String?, private val color: String?, private val favicon: String?, private val url: String?, private val type: String?, private val images: RealmList<BearyImage>, private val block: ((Realm, Attachment) -> Unit)?) : Realm.Transaction {

    override fun execute(realm: Realm?) {
        val obj: Attachment = if (needSaveToRealm) this.realm.createObject(Attachment::class.java) else Attachment()
        obj.title = title
        obj.text = text
        obj.color = color
        obj.favicon = favicon
        obj.url = url
        obj.type = type
        obj.images = images

        // The hook runs on the captured realm, not on the execute parameter, after all fields are
        // set and before the result goes into the holder.
        block?.invoke(this.realm, obj)

        ref.element = obj
    }
}
