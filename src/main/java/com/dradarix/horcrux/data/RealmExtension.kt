/*
 * Extension functions on Realm that look up model objects through the primary-key field name
 * recorded in the Realm schema. getPrimaryKey supplies that name, and the keyed lookups build an
 * equalTo query on it. fetchOrCreate builds on the string lookup: it creates the object when
 * nothing matches and runs an optional configuration step inside a transaction, reusing the
 * caller's transaction when one is already open.
 */
package com.dradarix.horcrux.data

import timber.log.Timber
import io.realm.Case
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults

/**
 * Yields null when the schema has no entry under the class's simple name or the class declares no
 * primary key.
 */
fun <T : RealmModel> Realm.getPrimaryKey(cls: Class<T>): String? {
    return schema.get(cls.simpleName)?.primaryKey
}

inline fun <reified T : RealmModel> Realm.fetchByPrimaryKey(
        value: String,
        case: Case = Case.SENSITIVE): T? {
    val primary = getPrimaryKey(T::class.java)
    return where(T::class.java).equalTo(primary, value, case).findFirst()
}

/**
 * The default primary uses !!, so calling this without a primary for a class lacking a key throws
 * NullPointerException; a null or any non-integer, non-String value throws
 * IllegalArgumentException.
 */
inline fun <reified T : RealmModel> Realm.fetchByPrimaryKey(
        primary: String = getPrimaryKey(T::class.java)!!,
        value: Any?): T? {
    return when (value) {
        is String -> where(T::class.java).equalTo(primary, value).findFirst()
        is Short -> where(T::class.java).equalTo(primary, value).findFirst()
        is Byte -> where(T::class.java).equalTo(primary, value).findFirst()
        is Int -> where(T::class.java).equalTo(primary, value).findFirst()
        is Long -> where(T::class.java).equalTo(primary, value).findFirst()
        else -> throw IllegalArgumentException("don't support primary value: $value")
    }
}

/**
 * No key is involved here: it runs find (findAll by default) over every T object, after configure
 * narrows the query when given.
 */
inline fun <reified T : RealmModel> Realm.fetchByPrimaryKey(
        noinline find: RealmQuery<T>.() -> RealmResults<T> = RealmQuery<T>::findAll,
        noinline configure: (RealmQuery<T>.() -> RealmQuery<T>)? = null): RealmResults<T> {
    Timber.v("querying: %s", T::class.java)
    val query = where(T::class.java)
    return find(if (configure != null) configure(query) else query)
}

/**
 * Returns the object whose primary key equals [value], creating it when missing.
 * [configuration] is applied inside a transaction; its flag tells whether the object was just created.
 */
inline fun <reified T : RealmModel> Realm.fetchOrCreate(value: String,
                                                        case: Case = Case.SENSITIVE,
                                                        noinline configuration: ((Realm, T, Boolean) -> T)? = null): T {
    val it = fetchByPrimaryKey<T>(value, case)
    if (it != null) {
        if (configuration == null) return it
        Timber.v("updating %s", it)
        // When the caller already holds a transaction, configuration runs inside it instead of
        // opening a nested one.
        return if (this.isInTransaction)
            configuration(this, it, false)
        else {
            // The result is captured from inside the transaction block, and result!! holds only
            // because executeTransaction runs that block synchronously before returning.
            var result: T? = null
            this.executeTransaction { realm ->
                result = configuration(realm, it, false)
            }
            result!!
        }
    } else {
        Timber.d("creating %s with primary: %s", T::class.java.simpleName, value)
        return if (this.isInTransaction) {
            // The new object is created with value as its primary key, and configuration receives
            // true to mark it as freshly created.
            val createdM = this.createObject(T::class.java, value)
            if (configuration != null) configuration(this, createdM, true) else createdM
        } else {
            var result: T? = null
            this.executeTransaction { realm ->
                val createdM = this.createObject(T::class.java, value)
                result = if (configuration != null) configuration(realm, createdM, true) else createdM
            }
            result!!
        }
    }
}
