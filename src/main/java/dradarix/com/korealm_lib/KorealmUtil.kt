/*
 * Adds Realm helpers that run a block inside a write transaction without nesting one, copy a list
 * into a RealmList, and check whether a model object is still valid.
 */
package dradarix.com.korealm_lib

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject
import kotlin.io.use

public fun <T> Realm.safeExecuteTransaction(block: (Realm) -> T): T? {
    // Inside an open transaction the block runs directly, because Realm cannot begin a nested
    // transaction.
    return if (isInTransaction) {
        block(this)
    } else {
        var result: T? = null
        executeTransaction {
            result = block(this)
        }
        result
    }
}

// Runs the block in a transaction and closes the realm afterwards
public fun Realm.useWithTransaction(block: (Realm) -> Unit) = use {
    if (it.isInTransaction) {
        block(it)
    } else {
        it.executeTransaction { _ -> block(it) }
    }
}

public fun <T : RealmModel> List<T>.toRealmList(): RealmList<T> {
    val realmList = RealmList<T>()
    realmList.addAll(this)
    return realmList
}

public fun RealmModel?.checkValid(): Boolean {
    return if (this == null) {
        false
    } else if (this is RealmObject) {
        isValid
    } else {
        RealmObject.isValid(this)
    }
}
