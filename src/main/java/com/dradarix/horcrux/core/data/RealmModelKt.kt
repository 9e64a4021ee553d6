/*
 * Reports whether a possibly null Realm model is still usable, treating null as invalid.
 */
package com.dradarix.horcrux.core.data

import io.realm.RealmModel
import io.realm.RealmObject

fun RealmModel?.isValid() = when {
    this == null -> false
    this is RealmObject -> isValid
    else -> RealmObject.isValid(this)
}
