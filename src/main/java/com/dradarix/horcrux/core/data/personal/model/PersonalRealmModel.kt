/*
 * Marker interface with no members of its own that extends RealmModel.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmModel

interface PersonalRealmModel : RealmModel
