/*
 * Wraps one string as a Realm object. The default gives Realm its no-arg constructor.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmObject

open class BearyString(var string: String = ""): RealmObject()
