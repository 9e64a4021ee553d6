/*
 * Turns a JSONObject into a BearyFile Realm model, either by building a new one or by finding a
 * stored one by primary key and patching it. createOrUpdate chooses between the two paths: it
 * looks the id up, hands off to create when nothing is found, and otherwise calls update followed
 * by its config callback. Each method works both inside a transaction the caller already holds and
 * outside one. Outside, it wraps its writes, callbacks included, in executeTransaction so that
 * they commit together. The needSaveToRealm flag picks between a managed object created in Realm
 * and a plain unmanaged BearyFile, and it is also passed on to BearyStringListTransformer for the
 * vcids list.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optBooleanOrNull
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optObject
import dradarix.com.korealm_lib.date.DateParser
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.transformer.BearyStringListTransformer
import io.realm.Realm
import org.json.JSONObject

/**
 * Stateless singleton: all state lives in the Realm passed to each call and in the model it
 * returns.
 */
object BearyFileConverter {
    /**
     * Only the primary key, isInactive, size and isPublic are required. If any of them reads as
     * null, the method logs and returns null before opening a transaction or writing anything.
     * Every other key is optional. All values are read into locals first, so a rejected json never
     * touches Realm. For example, a json holding the primary key, isInactive and size but no
     * isPublic key returns null. Adding isPublic gives a file whose name, width and height keep
     * the model's defaults.
     */
    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        then: ((Realm, BearyFile) -> Unit)? = null
    ): BearyFile? {
        if (json == null) {
            Logger.d("create BearyFile with null json")
            return null
        }

        // The primary key must be a String. A numeric id fails the as? String cast and is rejected
        // just like a missing key.
        val id = json.optObject(BearyFileKeys.primaryKey()) as? String
        if (id == null) {
            Logger.d("missing key '${BearyFileKeys.primaryKey()}'")
            return null
        }

        val commentsCount = json.optInteger(BearyFileKeys.commentsCount())

        val isInactive = json.optBooleanOrNull(BearyFileKeys.isInactive())
        // The checks run in the order id, isInactive, size, isPublic and stop at the first
        // failure, so each call logs at most one missing key.
        if (isInactive == null) {
            Logger.d("missing key '${BearyFileKeys.isInactive()}'")
            return null
        }

        val description = json.optObject(BearyFileKeys.description()) as? String

        val category = json.optObject(BearyFileKeys.category()) as? String

        val isDeleted = json.optBooleanOrNull(BearyFileKeys.isDeleted())

        // The raw value from optObject goes straight to DateParser, and its result is stored as
        // is, null included.
        val updated = DateParser.parse(json.optObject(BearyFileKeys.updated()))

        val uid = json.optObject(BearyFileKeys.uid()) as? String

        val name = json.optObject(BearyFileKeys.name()) as? String

        val width = json.optInteger(BearyFileKeys.width())

        val height = json.optInteger(BearyFileKeys.height())

        val orientation = json.optInteger(BearyFileKeys.orientation())

        val type = json.optObject(BearyFileKeys.type()) as? String

        val created = DateParser.parse(json.optObject(BearyFileKeys.created()))

        val mime = json.optObject(BearyFileKeys.mime()) as? String

        val imageUrl = json.optObject(BearyFileKeys.imageUrl()) as? String

        val previewUrl = json.optObject(BearyFileKeys.previewUrl()) as? String

        val size = json.optInteger(BearyFileKeys.size())
        if (size == null) {
            Logger.d("missing key '${BearyFileKeys.size()}'")
            return null
        }

        val title = json.optObject(BearyFileKeys.title()) as? String

        val filename = json.optObject(BearyFileKeys.filename()) as? String

        val isPublic = json.optBooleanOrNull(BearyFileKeys.isPublic())
        if (isPublic == null) {
            Logger.d("missing key '${BearyFileKeys.isPublic()}'")
            return null
        }

        val url = json.optObject(BearyFileKeys.url()) as? String

        val teamId = json.optObject(BearyFileKeys.teamId()) as? String

        val source = json.optObject(BearyFileKeys.source()) as? String

        val starId = json.optObject(BearyFileKeys.starId()) as? String

        val channelId = json.optObject(BearyFileKeys.channelId()) as? String

        // vcids is converted before the transaction branch below, with the same Realm and an
        // unchanged needSaveToRealm.
        val vcids = BearyStringListTransformer.transform(realm, json.optObject(BearyFileKeys.vcids()), needSaveToRealm)


        // Inside the caller's transaction the object is built directly and the caller owns the
        // commit. Realm's createObject with a primary key throws if a BearyFile with that id
        // already exists, so a json for a stored file has to go through createOrUpdate instead.
        if (realm.isInTransaction) {
            // With needSaveToRealm false this is a plain BearyFile that Realm does not manage, so
            // setting its fields writes nothing to the database.
            val file = if (needSaveToRealm) realm.createObject(BearyFile::class.java, id) else BearyFile().apply { this.id = id }
            // commentsCount, isDeleted, name, width, height and orientation are set only when they
            // were read as non-null, so a missing key keeps the model default. Every other
            // optional field is assigned directly, and a missing key stores null.
            commentsCount?.let { file.commentsCount = it }
            file.isInactive = isInactive
            file.description = description
            file.category = category
            isDeleted?.let { file.isDeleted = it }
            file.updated = updated
            file.uid = uid
            name?.let { file.name = it }
            width?.let { file.width = it }
            height?.let { file.height = it }
            orientation?.let { file.orientation = it }
            file.type = type
            file.created = created
            file.mime = mime
            file.imageUrl = imageUrl
            file.previewUrl = previewUrl
            file.size = size
            file.title = title
            file.filename = filename
            file.isPublic = isPublic
            file.url = url
            file.teamId = teamId
            file.source = source
            file.starId = starId
            file.channelId = channelId
            file.vcids = vcids

            // The callback runs after every field is set and before the return, so its changes
            // belong to the caller's transaction.
            then?.invoke(realm, file)
            return file
        } else {
            // executeTransaction runs the block synchronously and commits it. The result is
            // captured in file because the lambda cannot return a value. If the block throws,
            // Realm cancels the transaction and rethrows, so no partial BearyFile is committed.
            var file: BearyFile? = null
            realm.executeTransaction {
                // This branch opens a transaction even when needSaveToRealm is false. Its
                // assignments mirror the branch above one for one, so a field added to one branch
                // must also be added to the other.
                val newFile = if (needSaveToRealm) realm.createObject(BearyFile::class.java, id) else BearyFile().apply { this.id = id }
                commentsCount?.let { newFile.commentsCount = it }
                newFile.isInactive = isInactive
                newFile.description = description
                newFile.category = category
                isDeleted?.let { newFile.isDeleted = it }
                newFile.updated = updated
                newFile.uid = uid
                name?.let { newFile.name = it }
                width?.let { newFile.width = it }
                height?.let { newFile.height = it }
                orientation?.let { newFile.orientation = it }
                newFile.type = type
                newFile.created = created
                newFile.mime = mime
                newFile.imageUrl = imageUrl
                newFile.previewUrl = previewUrl
                newFile.size = size
                newFile.title = title
                newFile.filename = filename
                newFile.isPublic = isPublic
                newFile.url = url
                newFile.teamId = teamId
                newFile.source = source
                newFile.starId = starId
                newFile.channelId = channelId
                newFile.vcids = vcids

                // then runs inside the same block, so anything it writes commits together with the
                // new file.
                then?.invoke(realm, newFile)
                file = newFile
            }
            return file
        }
    }

    /**
     * Returns the stored or new BearyFile, or null for a null json, a non-String id, or a json
     * that create rejects. The Boolean passed to config is true when the object came from create
     * and false when an existing one was updated. An existing file is patched through update,
     * which checks no required keys, so a partial json can change a stored file that create would
     * refuse.
     */
    fun createOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, BearyFile, Boolean) -> Unit)? = null): BearyFile? {
        if (json == null) {
            return null
        }

        val id = json.optObject(BearyFileKeys.primaryKey()) as? String
        if (id == null) {
            Logger.d("can't find primary key '${BearyFileKeys.primaryKey()}' for $json")
            return null
        }

        // With nothing saved there is nothing to look up, so every call builds a fresh unmanaged
        // object and reports it to config as new.
        if (!needSaveToRealm) {
            return create(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
        }

        if (realm.isInTransaction) {
            // findFirst gives null when no stored BearyFile has this id in the
            // RealmFieldNames.id() field, and that result routes to create.
            val file = realm.where(BearyFile::class.java).equalTo(RealmFieldNames.id(), id).findFirst()
            return if (file == null) {
                create(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
            } else {
                // update's Boolean result is ignored here. config runs after the patch, in the
                // same transaction.
                update(realm, file, json, needSaveToRealm)
                config?.invoke(realm, file, false)
                file
            }
        } else {
            var file: BearyFile? = null
            // The lookup and the create or update share one write transaction, and Realm allows
            // one write transaction at a time, so another writer cannot insert the same id between
            // the query and createObject.
            realm.executeTransaction {
                val f = realm.where(BearyFile::class.java).equalTo(RealmFieldNames.id(), id).findFirst()
                if (f == null) {
                    // create sees realm.isInTransaction as true here, so it takes its
                    // in-transaction branch instead of opening a nested transaction.
                    file = create(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
                } else {
                    update(realm, f, json, needSaveToRealm)
                    config?.invoke(realm, f, false)
                    file = f
                }
            }
            return file
        }
    }

    // Only the keys present in json are written to obj.
    fun update(realm: Realm, obj: BearyFile, json: JSONObject?, needSaveToRealm: Boolean = true, forceSync: Boolean = false): Boolean {
        // Returns false only for a null json. A key read through optInteger or optBooleanOrNull
        // that yields null leaves its field unchanged, while a String key whose value is not a
        // String sets its field to null. So a present key with an unexpected value behaves
        // differently depending on the field's type.
        if (json == null) {
            return false
        }

        if (realm.isInTransaction) {
            // When isValidRealmModel(obj) is false, every key is skipped without any log.
            if (isValidRealmModel(obj)) {
                if (json.has(BearyFileKeys.commentsCount())) {
                    json.optInteger(BearyFileKeys.commentsCount())?.let { obj.commentsCount = it }
                }
                if (json.has(BearyFileKeys.isInactive())) {
                    json.optBooleanOrNull(BearyFileKeys.isInactive())?.let { obj.isInactive = it }
                }
                if (json.has(BearyFileKeys.description())) {
                    // There is no null guard here: a present key whose value is not a String, such
                    // as a number, clears the stored description.
                    obj.description = json.optObject(BearyFileKeys.description()) as? String
                }
                if (json.has(BearyFileKeys.category())) {
                    obj.category = json.optObject(BearyFileKeys.category()) as? String
                }
                if (json.has(BearyFileKeys.isDeleted())) {
                    json.optBooleanOrNull(BearyFileKeys.isDeleted())?.let { obj.isDeleted = it }
                }
                if (json.has(BearyFileKeys.updated())) {
                    obj.updated = DateParser.parse(json.optObject(BearyFileKeys.updated()))
                }
                if (json.has(BearyFileKeys.uid())) {
                    obj.uid = json.optObject(BearyFileKeys.uid()) as? String
                }
                if (json.has(BearyFileKeys.name())) {
                    // Unlike the other String fields, name is replaced only by an actual String,
                    // so a present non-String value keeps the old name.
                    json.optObject(BearyFileKeys.name())?.let { it as? String }?.let { obj.name = it }
                }
                if (json.has(BearyFileKeys.width())) {
                    json.optInteger(BearyFileKeys.width())?.let { obj.width = it }
                }
                if (json.has(BearyFileKeys.height())) {
                    json.optInteger(BearyFileKeys.height())?.let { obj.height = it }
                }
                if (json.has(BearyFileKeys.orientation())) {
                    json.optInteger(BearyFileKeys.orientation())?.let { obj.orientation = it }
                }
                if (json.has(BearyFileKeys.type())) {
                    obj.type = json.optObject(BearyFileKeys.type()) as? String
                }
                if (json.has(BearyFileKeys.created())) {
                    obj.created = DateParser.parse(json.optObject(BearyFileKeys.created()))
                }
                if (json.has(BearyFileKeys.mime())) {
                    obj.mime = json.optObject(BearyFileKeys.mime()) as? String
                }
                if (json.has(BearyFileKeys.imageUrl())) {
                    obj.imageUrl = json.optObject(BearyFileKeys.imageUrl()) as? String
                }
                if (json.has(BearyFileKeys.previewUrl())) {
                    obj.previewUrl = json.optObject(BearyFileKeys.previewUrl()) as? String
                }
                if (json.has(BearyFileKeys.size())) {
                    // size is required by create but optional here. A value that reads as null is
                    // ignored and the old size stays.
                    json.optInteger(BearyFileKeys.size())?.let { obj.size = it }
                }
                if (json.has(BearyFileKeys.title())) {
                    obj.title = json.optObject(BearyFileKeys.title()) as? String
                }
                if (json.has(BearyFileKeys.filename())) {
                    obj.filename = json.optObject(BearyFileKeys.filename()) as? String
                }
                if (json.has(BearyFileKeys.isPublic())) {
                    json.optBooleanOrNull(BearyFileKeys.isPublic())?.let { obj.isPublic = it }
                }
                if (json.has(BearyFileKeys.url())) {
                    obj.url = json.optObject(BearyFileKeys.url()) as? String
                }
                if (json.has(BearyFileKeys.teamId())) {
                    obj.teamId = json.optObject(BearyFileKeys.teamId()) as? String
                }
                if (json.has(BearyFileKeys.source())) {
                    obj.source = json.optObject(BearyFileKeys.source()) as? String
                }
                if (json.has(BearyFileKeys.starId())) {
                    obj.starId = json.optObject(BearyFileKeys.starId()) as? String
                }
                if (json.has(BearyFileKeys.channelId())) {
                    obj.channelId = json.optObject(BearyFileKeys.channelId()) as? String
                }
                if (json.has(BearyFileKeys.vcids())) {
                    // When the key is present, the stored list is replaced by whatever the
                    // transformer returns for the new value.
                    obj.vcids = BearyStringListTransformer.transform(realm, json.optObject(BearyFileKeys.vcids()), needSaveToRealm)
                }
            }
        } else {
            // These are the same per-key writes as the branch above, wrapped in
            // executeTransaction. Keep both branches in step when adding a field.
            realm.executeTransaction {
                if (isValidRealmModel(obj)) {
                    if (json.has(BearyFileKeys.commentsCount())) {
                        json.optInteger(BearyFileKeys.commentsCount())?.let { obj.commentsCount = it }
                    }
                    if (json.has(BearyFileKeys.isInactive())) {
                        json.optBooleanOrNull(BearyFileKeys.isInactive())?.let { obj.isInactive = it }
                    }
                    if (json.has(BearyFileKeys.description())) {
                        obj.description = json.optObject(BearyFileKeys.description()) as? String
                    }
                    if (json.has(BearyFileKeys.category())) {
                        obj.category = json.optObject(BearyFileKeys.category()) as? String
                    }
                    if (json.has(BearyFileKeys.isDeleted())) {
                        json.optBooleanOrNull(BearyFileKeys.isDeleted())?.let { obj.isDeleted = it }
                    }
                    if (json.has(BearyFileKeys.updated())) {
                        obj.updated = DateParser.parse(json.optObject(BearyFileKeys.updated()))
                    }
                    if (json.has(BearyFileKeys.uid())) {
                        obj.uid = json.optObject(BearyFileKeys.uid()) as? String
                    }
                    if (json.has(BearyFileKeys.name())) {
                        json.optObject(BearyFileKeys.name())?.let { it as? String }?.let { obj.name = it }
                    }
                    if (json.has(BearyFileKeys.width())) {
                        json.optInteger(BearyFileKeys.width())?.let { obj.width = it }
                    }
                    if (json.has(BearyFileKeys.height())) {
                        json.optInteger(BearyFileKeys.height())?.let { obj.height = it }
                    }
                    if (json.has(BearyFileKeys.orientation())) {
                        json.optInteger(BearyFileKeys.orientation())?.let { obj.orientation = it }
                    }
                    if (json.has(BearyFileKeys.type())) {
                        obj.type = json.optObject(BearyFileKeys.type()) as? String
                    }
                    if (json.has(BearyFileKeys.created())) {
                        obj.created = DateParser.parse(json.optObject(BearyFileKeys.created()))
                    }
                    if (json.has(BearyFileKeys.mime())) {
                        obj.mime = json.optObject(BearyFileKeys.mime()) as? String
                    }
                    if (json.has(BearyFileKeys.imageUrl())) {
                        obj.imageUrl = json.optObject(BearyFileKeys.imageUrl()) as? String
                    }
                    if (json.has(BearyFileKeys.previewUrl())) {
                        obj.previewUrl = json.optObject(BearyFileKeys.previewUrl()) as? String
                    }
                    if (json.has(BearyFileKeys.size())) {
                        json.optInteger(BearyFileKeys.size())?.let { obj.size = it }
                    }
                    if (json.has(BearyFileKeys.title())) {
                        obj.title = json.optObject(BearyFileKeys.title()) as? String
                    }
                    if (json.has(BearyFileKeys.filename())) {
                        obj.filename = json.optObject(BearyFileKeys.filename()) as? String
                    }
                    if (json.has(BearyFileKeys.isPublic())) {
                        json.optBooleanOrNull(BearyFileKeys.isPublic())?.let { obj.isPublic = it }
                    }
                    if (json.has(BearyFileKeys.url())) {
                        obj.url = json.optObject(BearyFileKeys.url()) as? String
                    }
                    if (json.has(BearyFileKeys.teamId())) {
                        obj.teamId = json.optObject(BearyFileKeys.teamId()) as? String
                    }
                    if (json.has(BearyFileKeys.source())) {
                        obj.source = json.optObject(BearyFileKeys.source()) as? String
                    }
                    if (json.has(BearyFileKeys.starId())) {
                        obj.starId = json.optObject(BearyFileKeys.starId()) as? String
                    }
                    if (json.has(BearyFileKeys.channelId())) {
                        obj.channelId = json.optObject(BearyFileKeys.channelId()) as? String
                    }
                    if (json.has(BearyFileKeys.vcids())) {
                        obj.vcids = BearyStringListTransformer.transform(realm, json.optObject(BearyFileKeys.vcids()), needSaveToRealm)
                    }
                }
            }
        }
        // true only tells the caller that json was non-null, whether or not the model check passed
        // and anything was written.
        return true
    }

}
