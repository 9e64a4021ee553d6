/*
 * Realm helpers that copy a collection into a new RealmList and check that a model is non-null and
 * still valid.
 */
@file:JvmName("RealmUtilsKt")
package dradarix.com.korealm_lib

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject

fun <T : RealmModel> Collection<T>.toRealmList(): RealmList<T> {
    val realmList = RealmList<T>()
    realmList.addAll(this)
    return realmList
}

fun isValidRealmModel(model: RealmModel?): Boolean {
    // Models that implement RealmModel without extending RealmObject are checked through the
    // static RealmObject.isValid.
    return model != null && if (model is RealmObject) (model.isValid) else (RealmObject.isValid(model))
}
