/*
 * Realm transaction that runs ImageRealmHelper.buildImage with a transaction already open, so it
 * takes the direct branch; the config hook always receives true as its third argument.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ImageCreateWithConfigTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<BearyImage?>, private val json: JSONObject, private val needSaveToRealm: Boolean, private val config: ((Realm, BearyImage, Boolean) -> Unit)?) : Realm.Transaction {

    override fun execute(realm: Realm?) {
        ref.element = ImageRealmHelper.buildImage(this.realm, json, needSaveToRealm) { realm, it -> config?.invoke(realm, it, true) }
    }
}
