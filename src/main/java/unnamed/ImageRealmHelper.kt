/*
 * Creates and updates BearyImage objects from JSON, either managed in Realm or unmanaged. Each
 * function branches on realm.isInTransaction. With a transaction open it works directly; otherwise
 * it runs one of the Image*Transaction classes, which repeat the same steps, and reads the result
 * back through a Ref holder. saveImage moves the JSON parsing inside the transaction, while
 * buildImage parses first and opens a transaction only to create the object.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object ImageRealmHelper {

    /**
     * Returns null for null json; otherwise returns the result of buildImage, run either directly
     * or inside ImageCreateWithConfigTransaction.
     */
    fun saveImage(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, BearyImage, Boolean) -> Unit)? = null): BearyImage? {
        if (json == null) {
            return null
        }

        return when {
            realm.isInTransaction -> buildImage(realm, json, needSaveToRealm) { realm, it -> config?.invoke(realm, it, true) }
            else -> {
                // Holds the image created inside the transaction
                val ref = Ref.ObjectRef<BearyImage?>()
                ref.element = null
                realm.executeTransaction(ImageCreateWithConfigTransaction(realm, ref, json, needSaveToRealm, config))
                ref.element
            }
        }
    }

    fun buildImage(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, block: ((Realm, BearyImage) -> Unit)? = null): BearyImage? {
        if (json == null) {
            Logger.d("create BearyImage with null json")
            return null
        }

        // A null from optInteger means the field is not set below, so the model keeps its default.
        val height: Int? = json.optInteger(ImageKeys.height)
        val width: Int? = json.optInteger(ImageKeys.width)
        // A url value that is not a String becomes null.
        val url: String? = json.optObject(ImageKeys.url) as? String

        return when {
            realm.isInTransaction -> {
                val obj: BearyImage = if (needSaveToRealm) realm.createObject(BearyImage::class.java) else BearyImage()
                if (height != null) obj.height = height
                if (width != null) obj.width = width
                obj.url = url

                block?.invoke(realm, obj)

                obj
            }
            else -> {
                // Holds the image created inside the transaction
                val ref = Ref.ObjectRef<BearyImage?>()
                ref.element = null
                realm.executeTransaction(ImageCreateTransaction(realm, ref, needSaveToRealm, height, width, url, block))
                ref.element
            }
        }
    }

    // Applies only the keys present in json, and only to a valid object
    fun updateImage(realm: Realm, obj: BearyImage, json: JSONObject?, needSaveToRealm: Boolean, notifyChanges: Boolean): Boolean {
        if (json == null) {
            return false
        }

        when {
            realm.isInTransaction -> {
                // If isValidRealmModel is false nothing is written, yet the function still returns
                // true.
                if (obj.isValidRealmModel()) {
                    // A present height key whose optInteger result is null leaves height
                    // unchanged, while a present url key holding a value that is not a String
                    // clears url to null.
                    if (json.has(ImageKeys.height)) json.optInteger(ImageKeys.height)?.let { obj.height = it }
                    if (json.has(ImageKeys.width)) json.optInteger(ImageKeys.width)?.let { obj.width = it }
                    if (json.has(ImageKeys.url)) obj.url = json.optObject(ImageKeys.url) as? String
                }
            }
            else -> {
                val ref = Ref.ObjectRef<Unit?>()
                ref.element = null
                // ImageUpdateTransaction repeats the same validity check and key-by-key updates
                // inside a new transaction.
                realm.executeTransaction(ImageUpdateTransaction(realm, ref, obj, json))
                ref.element
            }
        }

        return true
    }
}
