/*
 * Realm transaction used by ImageRealmHelper.updateImage when no transaction is open. It applies
 * the height, width and url keys present in json to an existing BearyImage, changes nothing if the
 * object is not valid, and then sets the Ref holder to Unit.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ImageUpdateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<Unit?>, private val obj: BearyImage, private val json: JSONObject) : Realm.Transaction {

    override fun execute(realm: Realm?) {
        if (obj.isValidRealmModel()) {
            if (json.has(ImageKeys.height)) json.optInteger(ImageKeys.height)?.let { obj.height = it }
            if (json.has(ImageKeys.width)) json.optInteger(ImageKeys.width)?.let { obj.width = it }
            if (json.has(ImageKeys.url)) obj.url = json.optObject(ImageKeys.url) as? String
        }

        ref.element = Unit
    }
}
