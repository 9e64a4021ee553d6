/*
 * Turns a JSON object into a TeamPermission Realm object, or updates an existing one in place.
 * create reads the optional local ID and builds fourteen permission items through
 * TeamPermissionItemMapper, one per TeamPermissionJsonKeys entry. It then sets them on the parent
 * inside a write transaction, using the caller's transaction if there is one and opening its own
 * otherwise. update walks the parent's existing child items and hands each its JSON sub-object
 * through updateValue. Both methods repeat the same body in their in-transaction and
 * out-of-transaction branches, so a new permission field must be added in both places.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optJsonObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.TeamPermission
import io.realm.Realm
import org.json.JSONObject

/**
 * Stateless singleton: every call gets its Realm and JSON as arguments, and nothing is kept
 * between calls.
 */
object TeamPermissionMapper {

    /**
     * The create flag picks between a Realm-managed object and an unmanaged one, and the same flag
     * is passed to every child item mapper call. The callback runs after all fields are set but
     * before the transaction commits, so any writes it makes commit together with the new object.
     * Returns null only when json is null or when the transaction branch leaves result unset.
     */
    fun create(realm: Realm, json: JSONObject?, create: Boolean = true, callback: ((Realm, TeamPermission) -> Unit)? = null): TeamPermission? {
        // A null JSON is logged and rejected before any item is built, so no child objects are
        // created for it.
        if (json == null) {
            Logger.d("create TeamPermission with null json")
            return null
        }

        // optInteger returns a nullable value, and a missing or unreadable local ID leaves the
        // model's default in place instead of failing. For example, JSON carrying the localId key
        // as 5 sets localID to 5, while JSON without that key keeps whatever TeamPermission starts
        // with.
        val localID = json.optInteger(TeamPermissionJsonKeys.localId())
        // All fourteen items are built before the branch on isInTransaction, so both branches
        // reuse the same values. In the non-transaction path these calls therefore run before this
        // method opens its own transaction.
        val channelPublicCreate = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicCreate()), create)
        val robotEditAndDelete = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.robotEditAndDelete()), create)
        val channelDelete = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelDelete()), create)
        val channelPublicInviteKick = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicInviteKick()), create)
        val channelPrivateCreate = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateCreate()), create)
        val channelPrivateInviteKick = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateInviteKick()), create)
        val messageEdit = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.messageEdit()), create)
        val teamInvite = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.teamInvite()), create)
        val channelInfosEdit = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelInfosEdit()), create)
        val channelArchive = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.channelArchive()), create)
        val robotCreate = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.robotCreate()), create)
        val messageDelete = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.messageDelete()), create)
        val generalChannelSendMessage = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelSendMessage()), create)
        val generalChannelMentionAll = TeamPermissionItemMapper.create(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelMentionAll()), create)

        // Realm only allows createObject and changes to managed objects inside a write
        // transaction. Joining the caller's open transaction avoids nesting, and Realm rejects a
        // nested beginTransaction.
        if (realm.isInTransaction) {
            // With create false the object is a plain unmanaged instance, so its fields change
            // only in memory and nothing is written to the database.
            val model = if (create) realm.createObject(TeamPermission::class.java) else TeamPermission()

            // Assigned only when the JSON value was non-null, matching how the value was read.
            localID?.let { model.localID = it }
            model.channelPublicCreate = channelPublicCreate
            model.robotEditAndDelete = robotEditAndDelete
            model.channelDelete = channelDelete
            model.channelPublicInviteKick = channelPublicInviteKick
            model.channelPrivateCreate = channelPrivateCreate
            model.channelPrivateInviteKick = channelPrivateInviteKick
            model.messageEdit = messageEdit
            model.teamInvite = teamInvite
            model.channelInfosEdit = channelInfosEdit
            model.channelArchive = channelArchive
            model.robotCreate = robotCreate
            model.messageDelete = messageDelete
            model.generalChannelSendMessage = generalChannelSendMessage
            model.generalChannelMentionAll = generalChannelMentionAll

            // The callback receives the same Realm and the fully populated model, so it can link
            // or adjust the object within the caller's transaction.
            if (callback != null) {
                callback(realm, model)
            }

            // A managed model returned here is tied to the caller's Realm instance and its thread.
            return model
        } else {
            // Not in a transaction: assemble the object inside one, reusing the items built above
            var result: TeamPermission? = null
            // executeTransaction runs the block synchronously, commits when the block returns and
            // cancels the transaction if it throws. Because of that, result is filled in by the
            // time the call returns.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(transactionRealm: Realm) {
                    // Inside executeTransaction, Realm passes the same instance as
                    // transactionRealm, so calling createObject on realm here writes in the
                    // transaction that was just opened.
                    val model = if (create) realm.createObject(TeamPermission::class.java) else TeamPermission()

                    localID?.let { model.localID = it }
                    model.channelPublicCreate = channelPublicCreate
                    model.robotEditAndDelete = robotEditAndDelete
                    model.channelDelete = channelDelete
                    model.channelPublicInviteKick = channelPublicInviteKick
                    model.channelPrivateCreate = channelPrivateCreate
                    model.channelPrivateInviteKick = channelPrivateInviteKick
                    model.messageEdit = messageEdit
                    model.teamInvite = teamInvite
                    model.channelInfosEdit = channelInfosEdit
                    model.channelArchive = channelArchive
                    model.robotCreate = robotCreate
                    model.messageDelete = messageDelete
                    model.generalChannelSendMessage = generalChannelSendMessage
                    model.generalChannelMentionAll = generalChannelMentionAll

                    if (callback != null) {
                        callback(realm, model)
                    }

                    // Assigned last, after the callback, so an exception from the callback leaves
                    // result null and the write is rolled back.
                    result = model
                }
            })
            // Reaching this line means the transaction committed. A managed object returned here
            // is already persisted.
            return result
        }
    }

    /**
     * Changes obj in place from json and never adds or removes child items. The create and
     * updateChildren flags are only forwarded to each child's updateValue. Returns false only for
     * a null json, and true otherwise, even when obj fails isValidRealmModel and nothing is
     * changed.
     */
    fun update(realm: Realm, obj: TeamPermission, json: JSONObject?, create: Boolean, updateChildren: Boolean): Boolean {
        // Returning before any transaction work means a null json opens no transaction and changes
        // nothing.
        if (json == null) {
            return false
        }

        // Same rule as in create: join the caller's transaction if one is open, otherwise open a
        // synchronous one of our own below.
        if (realm.isInTransaction) {
            // Every write below is skipped when isValidRealmModel rejects obj, and the method
            // still returns true in that case.
            if (isValidRealmModel(obj)) {
                // The has check plus the nullable read mean localID changes only when the key
                // exists and yields an integer. A present but unreadable value leaves the stored
                // ID unchanged.
                if (json.has(TeamPermissionJsonKeys.localId())) {
                    json.optInteger(TeamPermissionJsonKeys.localId())?.let { obj.localID = it }
                }

                // Children are visited only when updateChildren is true and the existing child is
                // non-null. A child that is null on obj stays null even when the JSON has data for
                // it, because this method never calls TeamPermissionItemMapper.create.
                if (updateChildren) {
                    // The child's JSON sub-object is passed as optJsonObject returns it, so
                    // updateValue decides what an absent key means. The same updateChildren value
                    // goes down one level.
                    obj.channelPublicCreate?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicCreate()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.robotEditAndDelete?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.robotEditAndDelete()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.channelDelete?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelDelete()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.channelPublicInviteKick?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicInviteKick()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.channelPrivateCreate?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateCreate()), create, updateChildren)
                    }
                }
                // Each child is handled independently, so if one updateValue throws, the children
                // before it have already been changed. In this branch, rolling those changes back
                // is up to the caller's transaction.
                if (updateChildren) {
                    obj.channelPrivateInviteKick?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateInviteKick()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.messageEdit?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.messageEdit()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.teamInvite?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.teamInvite()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.channelInfosEdit?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelInfosEdit()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.channelArchive?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelArchive()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.robotCreate?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.robotCreate()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.messageDelete?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.messageDelete()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.generalChannelSendMessage?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelSendMessage()), create, updateChildren)
                    }
                }
                if (updateChildren) {
                    obj.generalChannelMentionAll?.run {
                        this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelMentionAll()), create, updateChildren)
                    }
                }
            }
        } else {
            var unit: Unit? = null
            // The block mirrors the in-transaction branch line for line, but here a throwing
            // updateValue cancels the whole transaction, including the localID change.
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(transactionRealm: Realm) {
                    // Validity is checked inside the transaction, just before the writes that
                    // depend on it.
                    if (isValidRealmModel(obj)) {
                        if (json.has(TeamPermissionJsonKeys.localId())) {
                            json.optInteger(TeamPermissionJsonKeys.localId())?.let { obj.localID = it }
                        }

                        if (updateChildren) {
                            obj.channelPublicCreate?.run {
                                // Uses realm rather than transactionRealm, but both refer to the
                                // same instance during executeTransaction.
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicCreate()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.robotEditAndDelete?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.robotEditAndDelete()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelDelete?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelDelete()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelPublicInviteKick?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPublicInviteKick()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelPrivateCreate?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateCreate()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelPrivateInviteKick?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelPrivateInviteKick()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.messageEdit?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.messageEdit()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.teamInvite?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.teamInvite()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelInfosEdit?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelInfosEdit()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.channelArchive?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.channelArchive()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.robotCreate?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.robotCreate()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.messageDelete?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.messageDelete()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.generalChannelSendMessage?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelSendMessage()), create, updateChildren)
                            }
                        }
                        if (updateChildren) {
                            obj.generalChannelMentionAll?.run {
                                this.updateValue(realm, json.optJsonObject(TeamPermissionJsonKeys.generalChannelMentionAll()), create, updateChildren)
                            }
                        }
                    }
                    unit = Unit
                }
            })
        }
        // Reached after the in-transaction branch or after the synchronous transaction has
        // committed, so true means no exception escaped. It does not mean that any field was
        // changed.
        return true
    }
}
