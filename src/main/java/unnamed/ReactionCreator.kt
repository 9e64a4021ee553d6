/*
 * Turns a JSON object into a Reaction, either managed by Realm or detached, and makes sure any
 * Realm write happens inside a transaction. createOrExecute is the entry point: it opens a
 * transaction if needed and forwards to createReaction, which reads the reaction text and uid list
 * and builds the object.
 */
package unnamed

import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.data.transformer.BearyStringListTransformer
import io.realm.Realm
import org.json.JSONObject

object ReactionCreator {
    // Builds a Reaction from json, opening a transaction first when none is running.
    fun createOrExecute(realm: Realm, json: JSONObject?,
                        needSaveToRealm: Boolean = true,
                        config: ((Realm, Reaction, Boolean) -> Unit)? = null): Reaction?{
        if (json == null) return null
        return if (realm.isInTransaction) {
            // The caller's config always gets true as its third argument, whichever branch runs.
            createReaction(realm, json, needSaveToRealm ) { r, obj -> config?.invoke(r, obj, true) }
        } else {
            // executeTransaction returns nothing, so the lambda stores the object in this captured
            // variable.
            var result: Reaction? = null
            realm.executeTransaction {
                result = createReaction(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
            }
            result
        }
    }

    // Returns null when json is null or has no reaction text.
    fun createReaction(realm: Realm,
                       json: JSONObject?,
                       needSaveToRealm: Boolean,
                       configure: ((Realm, Reaction) -> Unit)?): Reaction? {
        if (json == null) {
            Logger.d("create Reaction with null json")
            return null
        }

        // A present value that is not a String is treated like a missing key and also yields null.
        val reactionText: String = json.optObject(ReactionWireKeys.reaction) as? String ?: run {
            Logger.d("missing key '${ReactionWireKeys.reaction}'")
            return null
        }
        val uids = BearyStringListTransformer.transform(realm, json.optObject(ReactionWireKeys.uids), needSaveToRealm)

        if (realm.isInTransaction) {
            // Realm's createObject needs an open transaction; otherwise a plain, unmanaged
            // Reaction is filled in.
            val reaction = if (needSaveToRealm) realm.createObject<Reaction>(Reaction::class.java) else Reaction()
            reaction.reaction = reactionText
            reaction.uids = uids
            configure?.invoke(realm, reaction)
            return reaction
        } else {
            var result: Reaction? = null
            // Same steps as the branch above, wrapped in a transaction started here.
            realm.executeTransaction {
                val reaction = if (needSaveToRealm) realm.createObject<Reaction>(Reaction::class.java) else Reaction()
                reaction.reaction = reactionText
                reaction.uids = uids
                configure?.invoke(realm, reaction)
                result = reaction
            }
            return result
        }
    }
}
