/*
 * Realm channel contract with a uid, three Member lists and an isMemberOf flag.
 */
package com.dradarix.horcrux.data.personal.model

import io.realm.RealmList
import io.realm.RealmModel

interface IChannel : RealmModel {

  var uid: String?
  var members: RealmList<Member>
  var hubots: RealmList<Member>
  var normalMembers: RealmList<Member>
  var isMemberOf: Boolean
}
