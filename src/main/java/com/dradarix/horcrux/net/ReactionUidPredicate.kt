/*
 * A function object that returns true when a BearyString's string equals uid. It is used to match
 * one user's entry within a Reaction's uids.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.BearyString

class ReactionUidPredicate(val item: com.dradarix.horcrux.data.personal.model.Reaction,
                           val reactionName: kotlin.String,
                           val realmInstance: io.realm.Realm, val uid: kotlin.String) : Function1<BearyString, Boolean> { override fun invoke(it: BearyString): Boolean {val oldValue = it.string == uid
 return oldValue}
}
