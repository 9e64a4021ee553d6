/*
 * Realm transaction that creates one BearyImage from the height, width and url parsed by
 * ImageRealmHelper.buildImage. It then stores the image in the caller's Ref holder, where it can
 * be read after executeTransaction.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import kotlin.jvm.internal.Ref

class ImageCreateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<BearyImage?>, private val needSaveToRealm: Boolean, private val height: Int?, private val width: Int?, private val url: String?, private val block: ((Realm, BearyImage) -> Unit)?) : Realm.Transaction {

    override fun execute(realm: Realm?) {
        val obj: BearyImage = if (needSaveToRealm) this.realm.createObject(BearyImage::class.java) else BearyImage()
        // A null height or width skips the assignment, so the model's default value stays.
        if (height != null) obj.height = height
        if (width != null) obj.width = width
        obj.url = url

        block?.invoke(this.realm, obj)

        ref.element = obj
    }
}
